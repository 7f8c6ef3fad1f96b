/*
 * Binds the web_container layout: an included header panel, exposed as a FooterBinding, and a
 * WebView under a LinearLayout root. The inflate overloads inflate R.layout.web_container and pass
 * the root to bind. bind finds the panel and binds its children first, then finds the WebView. A
 * missing view at either level throws before the binding is constructed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class WebContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FooterBinding headerPanel;

  @NonNull
  public final WebView webView;

  private WebContainerBinding(@NonNull LinearLayout rootView, @NonNull FooterBinding headerPanel,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerPanel = headerPanel;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WebContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.web_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.headerPanel;
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      // The panel is bound before the WebView is looked up. If both a panel child and the WebView
      // are missing, the nested bind's exception is the one thrown.
      FooterBinding binding_headerPanel = FooterBinding.bind(headerPanel);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebContainerBinding((LinearLayout) rootView, binding_headerPanel, webView);
    }
    // Names only views looked up directly in this method. Failures inside the header panel surface
    // from FooterBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
