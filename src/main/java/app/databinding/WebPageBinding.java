/*
 * Binds the web_page layout: a frame layout, an included header panel, the app's NonLeakingWebView
 * and a popup area. The popup area consists of a layout, an included title bar and a container.
 * The inflate overloads inflate R.layout.web_page and delegate to bind. bind resolves the children
 * in order, wrapping the two included layouts in their own bindings, and throws at the first
 * missing view. The root LinearLayout also serves as contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;
import com.quavolio.commerce.control.NonLeakingWebView;

public final class WebPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound from R.id.pageHeaderPanel through IncludedHeaderBinding, which checks the panel's own
   * children during this class's bind.
   */
  @NonNull
  public final IncludedHeaderBinding headerPanel;

  /**
   * Not a separate child. bind assigns the root itself here, so contentLayout and getRootView()
   * return the same object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NonLeakingWebView webView;

  // A popup window that the page opens is shown in popupContainer (CustomChromeClient), inside
  // popupLayout, which covers the page and has a close bar (popupTitleBar).
  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final PopupTitleBarBinding popupTitleBar;

  @NonNull
  public final FrameLayout popupContainer;

  private WebPageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull IncludedHeaderBinding headerPanel, @NonNull LinearLayout contentLayout,
      @NonNull NonLeakingWebView webView, @NonNull LinearLayout popupLayout,
      @NonNull PopupTitleBarBinding popupTitleBar, @NonNull FrameLayout popupContainer) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.headerPanel = headerPanel;
    this.contentLayout = contentLayout;
    this.webView = webView;
    this.popupLayout = popupLayout;
    this.popupTitleBar = popupTitleBar;
    this.popupContainer = popupContainer;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout's root. If requested,
    // attachment follows through addView on parent.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.pageHeaderPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      // A missing child inside the header panel throws from this nested call, so later views such
      // as the WebView are never checked.
      IncludedHeaderBinding binding_headerPanel = IncludedHeaderBinding.bind(headerPanel);

      // Takes the root without a lookup. The cast fails here, before the WebView check, if the
      // root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.pageWebView;
      NonLeakingWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      LinearLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popupTitleBar;
      View popupTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleBar == null) {
        break missingId;
      }
      // The title bar is bound before popupContainer is looked up, so an error inside the title
      // bar is reported ahead of a missing container.
      PopupTitleBarBinding binding_popupTitleBar = PopupTitleBarBinding.bind(popupTitleBar);

      id = R.id.popupContainer;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      // contentLayout and the first argument are the same root view.
      return new WebPageBinding((LinearLayout) rootView, frameLayout, binding_headerPanel,
          contentLayout, webView, popupLayout, binding_popupTitleBar, popupContainer);
    }
    // Reports only ids checked in this method. Errors inside the two included layouts come from
    // their own bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
