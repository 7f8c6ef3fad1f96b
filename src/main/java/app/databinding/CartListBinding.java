/*
 * Binds the cart_list layout, whose root is a ConstraintLayout, to typed fields for its panels,
 * RecyclerView, select-all checkbox, four text views, divider and a nested footer binding. The
 * inflate overloads create the view and hand it to bind, and bind can also be called directly on a
 * view inflated elsewhere. bind resolves the ten children in a fixed order and stops at the first
 * absent one, throwing a NullPointerException with its resource name. As a result, every view
 * looked up here is non-null in a returned instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class CartListBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout topPanel;

  public final RelativeLayout sidePanel;

  public final RecyclerView recyclerView;

  public final CheckBox selectAllBox;

  public final TextView titleText;

  public final TextView priceText;

  public final TextView countText;

  public final TextView statusText;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  public final View divider;

  public final FooterBinding footer;

  private CartListBinding(ConstraintLayout rootView, LinearLayout topPanel,
      RelativeLayout sidePanel, RecyclerView recyclerView, CheckBox selectAllBox,
      TextView titleText, TextView priceText, TextView countText, TextView statusText, View divider,
      FooterBinding footer) {
    this.rootView = rootView;
    this.topPanel = topPanel;
    this.sidePanel = sidePanel;
    this.recyclerView = recyclerView;
    this.selectAllBox = selectAllBox;
    this.titleText = titleText;
    this.priceText = priceText;
    this.countText = countText;
    this.statusText = statusText;
    this.divider = divider;
    this.footer = footer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the caller must attach getRoot() itself.
   */
  public static CartListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CartListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; addView below does the attaching and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CartListBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A break from this block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.cartListTopPanel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.cartListSidePanel;
      RelativeLayout sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = R.id.cartListRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cartListSelectAllBox;
      CheckBox selectAllBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllBox == null) {
        break missingId;
      }

      id = R.id.cartListTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cartListPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.cartListCountText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.cartListStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.cartListDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Unlike the banner, header, keypad and summary layouts, the footer here is found under
      // cartListFooter rather than footer, though it is still bound with FooterBinding.
      id = R.id.cartListFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // Casting only after all lookups means a wrong root type yields ClassCastException, not the
      // missing-view message.
      return new CartListBinding((ConstraintLayout) rootView, topPanel, sidePanel, recyclerView,
          selectAllBox, titleText, priceText, countText, statusText, divider, binding_footer);
    }
    // id holds the id of the failed lookup; if only the divider is absent, the message ends in
    // id/cartListDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
