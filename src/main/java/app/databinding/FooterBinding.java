/*
 * Gives typed access to the title bar layout's back button, title text and menu button. It has
 * only the three-argument inflate. bind is also called directly on an already inflated bar, as
 * ActInsertBinding does for its header.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * View binding for the title bar layout that screens include as their header or footer: a back
 * button, the title text and a menu button.
 */
public final class FooterBinding {
  private final RelativeLayout rootView;

  public final ImageView backButton;

  public final TextView titleText;

  public final ImageView btnMenu;

  private FooterBinding(RelativeLayout rootView, ImageView backButton, TextView titleText,
      ImageView btnMenu) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.btnMenu = btnMenu;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the bar's own root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterBinding bind(View rootView) {
    int id;
    // Lookups run back button, then title, then menu. When several views are missing, only the
    // first in that order is named in the message.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      return new FooterBinding((RelativeLayout) rootView, backButton, titleText, btnMenu);
    }
    // Here id is the id of the first view not found, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
