/*
 * Binds the web_section layout: a frame layout, an included header panel exposed as a
 * FooterBinding, and the app's NonLeakingWebView. The LinearLayout root is also exposed as
 * contentLayout. Only the three-argument inflate exists, so callers always pass a parent, possibly
 * null, and an attach flag. bind looks up the children in order, binds the header panel's children
 * through FooterBinding, and throws a named NullPointerException at the first missing view.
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

public final class WebSectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FooterBinding headerPanel;

  @NonNull
  public final NonLeakingWebView webView;

  /**
   * Holds the same object as the private root. bind takes it from the root and does not look it
   * up.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private WebSectionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull FooterBinding headerPanel, @NonNull NonLeakingWebView webView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.headerPanel = headerPanel;
    this.webView = webView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WebSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives only layout parameters here. Attachment is a separate addView, done only
    // when the flag is true.
    View root = inflater.inflate(R.layout.web_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      // FooterBinding.bind throws on its own if a panel child is missing, which happens before the
      // WebView is checked.
      FooterBinding binding_headerPanel = FooterBinding.bind(headerPanel);

      id = R.id.sectionWebView;
      NonLeakingWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Taking the root is done after all lookups, so a non-LinearLayout root fails here with
      // ClassCastException only once every child has been found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new WebSectionBinding((LinearLayout) rootView, frameLayout, binding_headerPanel,
          webView, contentLayout);
    }
    // Covers only the frame layout, the panel root and the WebView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
