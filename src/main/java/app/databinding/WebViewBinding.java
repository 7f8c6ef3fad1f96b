/*
 * Inflates and binds the web_view layout, whose FrameLayout root is the only view kept, so bind()
 * does no child lookups and only checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavolio.commerce.R;

/**
 * Holds the web_view layout, which is only a root: the web clients (MainWebViewClient,
 * ExternWebViewClient, MainChromeClient) inflate it and read no views of it.
 */
public final class WebViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WebViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching happens separately so
    // bind() gets the layout root.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root fails here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout root to be a FrameLayout.
    return new WebViewBinding((FrameLayout) rootView);
  }
}
