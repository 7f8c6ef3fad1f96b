/*
 * Inflates and binds the product_detail_panel layout: inflate() builds the view tree, adds it to
 * the parent only when asked, then hands the root to bind(), which looks up the one required
 * button and keeps it with the LinearLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * View binding for the title panel included in product_detail_2 (layout product_detail_panel). Its
 * button has its own id, panelFirstButton, so it is never confused with the form's firstButton.
 */
public final class ProductDetailPanelBinding {
  private final LinearLayout rootView;

  public final Button firstButton;

  private ProductDetailPanelBinding(LinearLayout rootView, Button firstButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductDetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means bind() receives the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.product_detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductDetailPanelBinding bind(View rootView) {
    int id;
    // When the button is absent, the block is left early so its id can be reported by resource
    // name.
    missingId: {
      id = R.id.panelFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ProductDetailPanelBinding((LinearLayout) rootView, firstButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
