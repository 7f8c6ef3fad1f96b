/*
 * Wraps the act_main layout so callers get its root and twelve child views as typed final fields
 * instead of looking each up by id. Either inflate overload builds the view tree and hands its
 * root to bind. bind fetches every required child in a fixed order and fails at the first one that
 * is absent. The constructor runs only after all lookups succeed, so no field of a returned
 * binding is null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout;
import com.quavolio.commerce.control.MainWebView;

/**
 * View binding for the act_main layout (ActMainBase): the main WebView and its progress bar inside
 * mainContent, the wing-menu WebView, the popup window layer, the extern-web fragment container,
 * the voice widget, the purchase spinner and the intro board.
 */
public final class ActMainBinding {
  /**
   * Outermost view of the layout. bind casts it to FrameLayout, so a layout whose root is another
   * type fails there with a ClassCastException.
   */
  private final FrameLayout rootView;

  public final FrameLayout mainContent;

  /**
   * Typed as MainWebView, not WebView. The assignment from findChildViewById casts, so a plain
   * WebView under this id would throw ClassCastException in bind.
   */
  public final MainWebView webView;

  public final ProgressBar progressBar;

  public final FrameLayout wingLayout;

  public final WebView wingWebView;

  public final FrameLayout popupLayout;

  public final FrameLayout popupContainer;

  public final FrameLayout externContainer;

  public final VoiceRecognitionWidgetLayout voiceWidget;

  public final ProgressBar purchaseProgress;

  public final RelativeLayout flIntroboard;

  public final ImageView ivIntroboard;

  private ActMainBinding(FrameLayout rootView,
      FrameLayout mainContent,
      MainWebView webView,
      ProgressBar progressBar,
      FrameLayout wingLayout,
      WebView wingWebView,
      FrameLayout popupLayout,
      FrameLayout popupContainer,
      FrameLayout externContainer,
      VoiceRecognitionWidgetLayout voiceWidget,
      ProgressBar purchaseProgress,
      RelativeLayout flIntroboard,
      ImageView ivIntroboard) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.webView = webView;
    this.progressBar = progressBar;
    this.wingLayout = wingLayout;
    this.wingWebView = wingWebView;
    this.popupLayout = popupLayout;
    this.popupContainer = popupContainer;
    this.externContainer = externContainer;
    this.voiceWidget = voiceWidget;
    this.purchaseProgress = purchaseProgress;
    this.flIntroboard = flIntroboard;
    this.ivIntroboard = ivIntroboard;
  }

  /**
   * Returns the same root that bind received: the view to set as content or add to a parent.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent.
   */
  public static ActMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called on it.
   */
  public static ActMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passes false here even when attaching, so inflate returns the layout's own root rather than
    // parent. The parent still supplies layout params, and the add is done by hand below.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActMainBinding bind(View rootView) {
    // Holds the id being looked up; after a break it still names the view that was missing.
    int id;
    // Any null lookup breaks out of this block to the throw below. The block cannot fall off its
    // end because it ends in a return.
    missingId: {
      id = R.id.mainContent;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.webView;
      MainWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wingLayout;
      FrameLayout wingLayout = ViewBindings.findChildViewById(rootView, id);
      if (wingLayout == null) {
        break missingId;
      }

      id = R.id.wingWebView;
      WebView wingWebView = ViewBindings.findChildViewById(rootView, id);
      if (wingWebView == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      FrameLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popupContainer;
      FrameLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.externContainer;
      FrameLayout externContainer = ViewBindings.findChildViewById(rootView, id);
      if (externContainer == null) {
        break missingId;
      }

      id = R.id.voiceWidget;
      VoiceRecognitionWidgetLayout voiceWidget = ViewBindings.findChildViewById(rootView, id);
      if (voiceWidget == null) {
        break missingId;
      }

      id = R.id.purchaseProgress;
      ProgressBar purchaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProgress == null) {
        break missingId;
      }

      id = R.id.flIntroboard;
      RelativeLayout flIntroboard = ViewBindings.findChildViewById(rootView, id);
      if (flIntroboard == null) {
        break missingId;
      }

      id = R.id.ivIntroboard;
      ImageView ivIntroboard = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroboard == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new ActMainBinding((FrameLayout) rootView, mainContent, webView, progressBar,
          wingLayout, wingWebView, popupLayout, popupContainer, externContainer, voiceWidget,
          purchaseProgress, flIntroboard, ivIntroboard);
    }
    // getResourceName gives the package:type/entry form, so a missing progressBar yields "Missing
    // required view with ID: " followed by a name ending in ":id/progressBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
