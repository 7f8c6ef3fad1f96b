/*
 * Wraps an inflated banner layout, whose root is a FrameLayout, in an object that exposes its
 * buttons, images, rows, caption, flipper and nested footer binding as final fields. Callers
 * either use one of the inflate overloads, which end in bind, or pass an already inflated view
 * straight to bind. bind looks up each child in a fixed order and builds the object only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first absent id.
 * The fields never change after construction, so an instance stays tied to the view tree it was
 * bound from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class BannerBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to FrameLayout.
   */
  private final FrameLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final LinearLayout topRow;

  public final LinearLayout middleRow;

  public final LinearLayout bottomRow;

  public final LinearLayout extraRow;

  public final TextView captionText;

  public final ViewFlipper flipper;

  /**
   * Nested binding built from the child with id footer, so its fields refer to views inside this
   * banner.
   */
  public final FooterBinding footer;

  private BannerBinding(FrameLayout rootView, Button firstButton, Button secondButton,
      Button thirdButton, ImageView leftImage, ImageView rightImage, LinearLayout topRow,
      LinearLayout middleRow, LinearLayout bottomRow, LinearLayout extraRow, TextView captionText,
      ViewFlipper flipper, FooterBinding footer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.topRow = topRow;
    this.middleRow = middleRow;
    this.bottomRow = bottomRow;
    this.extraRow = extraRow;
    this.captionText = captionText;
    this.flipper = flipper;
    this.footer = footer;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-derived layout
   * params and the caller must add getRoot() itself.
   */
  public static BannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the view is added afterwards only on request, and a true attachToParent with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BannerBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so if both the flip button and the caption are absent, the
      // error names bannerFlipButton because it is checked first.
      id = R.id.bannerFlipButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.bannerSlideToggle;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.bannerFoldToggle;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.bannerLeftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.bannerRightImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.bannerTopTemplate;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.bannerMiddleTemplate;
      LinearLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      // bottomTemplate and extraTemplate carry no banner prefix; ProductDetailBinding looks up the
      // same two ids.
      id = R.id.bottomTemplate;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.extraTemplate;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = R.id.bannerCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.bannerCarouselView;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Footer children are bound by FooterBinding.bind before this object exists, so anything
      // that fails there surfaces before the root cast below.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // The cast runs only after every lookup succeeds, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new BannerBinding((FrameLayout) rootView, firstButton, secondButton, thirdButton,
          leftImage, rightImage, topRow, middleRow, bottomRow, extraRow, captionText, flipper,
          binding_footer);
    }
    // Reached only by a break; getResourceName turns the numeric id into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
