/*
 * Binds the text_web layout: two text views, two linear layouts and a WebView under a LinearLayout
 * root. The inflate overloads inflate R.layout.text_web and pass the root to bind. bind resolves
 * the five children in order and aborts with a named NullPointerException at the first missing
 * one. The resulting instance exposes final, non-null references, so callers can configure the
 * WebView and texts without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class TextWebBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  /**
   * Resolved from R.id.textWebView, not R.id.webView. Renaming either id requires changing the
   * lookup in bind.
   */
  @NonNull
  public final WebView webView;

  private TextWebBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TextWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is always the layout's own root,
    // the view bind expects.
    View root = inflater.inflate(R.layout.text_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWebBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order is two texts, two layouts, then the WebView. When several views are absent,
    // the earliest one in that order is the one reported.
    missingId: {
      id = R.id.firstButton;
      // The text view for firstText is looked up under R.id.firstButton, so the layout must give a
      // TextView that id.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.textWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout with a different root class fails with
      // ClassCastException after every child is found.
      return new TextWebBinding((LinearLayout) rootView, firstText, secondText, firstLayout,
          secondLayout, webView);
    }
    // Reached only by a break. The local string reuses the label's name, but the label is already
    // out of scope here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
