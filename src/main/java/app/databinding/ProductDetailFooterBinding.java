/*
 * Gives typed access to the scan-result title bar: a scan button, the title text and a back
 * button. inflate creates the tree without attaching, adds it to parent only when asked and hands
 * the root to bind. bind looks the three views up in that order and builds the binding only after
 * all are found, so its public fields are never null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * View binding for the title bar of the ISBN-scan result (layout product_detail_footer): a back
 * button, the title text and a scan-again button.
 */
public final class ProductDetailFooterBinding {
  private final RelativeLayout rootView;

  public final Button scanButton;

  public final TextView titleText;

  public final ImageView backButton;

  private ProductDetailFooterBinding(RelativeLayout rootView, Button scanButton,
      TextView titleText, ImageView backButton) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.titleText = titleText;
    this.backButton = backButton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProductDetailFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes the returned view this bar's root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.product_detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductDetailFooterBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // This is looked up first, so when several views are missing the message names scanButton.
      id = R.id.scanButton;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // backButton is an ImageView here while scanButton is a Button. A view of another type under
      // either id throws ClassCastException on assignment.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new ProductDetailFooterBinding((RelativeLayout) rootView, scanButton, titleText,
          backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
