/*
 * Binds the product_detail layout to typed fields: a LinearLayout root holding four buttons, two
 * images, four row containers, a custom ProductImage view, six text views and a nested
 * ProductDetailFooterBinding. The inflate overloads create the view and pass it to bind. bind
 * resolves each child by id in field order and builds the object only after all are found. The
 * first id that yields no view is turned into its resource name and thrown in a
 * NullPointerException, so bind never returns a partly filled instance. The fields are final, so
 * an instance describes one view tree for its whole life.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavolio.commerce.R;
import com.quavolio.commerce.control.ProductImage;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for the product_detail layout. It holds four buttons, two images, four row
 * containers, a ProductImage, six texts and a ProductDetailFooterBinding rather than the plain
 * FooterBinding.
 */
public final class ProductDetailBinding {
  /**
   * Returned by getRoot; the same view given to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final ImageView mainImage;

  public final ImageView thumbImage;

  public final LinearLayout topRow;

  /**
   * Looked up under bottomTemplate, not a middle id; see bind.
   */
  public final LinearLayout middleRow;

  /**
   * Looked up under extraTemplate.
   */
  public final LinearLayout bottomRow;

  public final LinearLayout extraRow;

  /**
   * Declared as a ProductImage rather than a plain ImageView, so a view of another class under
   * productDetailImage throws ClassCastException in bind.
   */
  public final ProductImage productImage;

  public final TextView titleText;

  public final TextView priceText;

  public final TextView discountText;

  public final TextView ratingText;

  public final TextView descriptionText;

  public final TextView stockText;

  /**
   * Typed as ProductDetailFooterBinding, unlike the FooterBinding that the other bindings use.
   */
  public final ProductDetailFooterBinding footer;

  private ProductDetailBinding(LinearLayout rootView, Button firstButton, Button secondButton,
      Button thirdButton, Button fourthButton, ImageView mainImage, ImageView thumbImage,
      LinearLayout topRow, LinearLayout middleRow, LinearLayout bottomRow, LinearLayout extraRow,
      ProductImage productImage, TextView titleText, TextView priceText, TextView discountText,
      TextView ratingText, TextView descriptionText, TextView stockText,
      ProductDetailFooterBinding footer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.mainImage = mainImage;
    this.thumbImage = thumbImage;
    this.topRow = topRow;
    this.middleRow = middleRow;
    this.bottomRow = bottomRow;
    this.extraRow = extraRow;
    this.productImage = productImage;
    this.titleText = titleText;
    this.priceText = priceText;
    this.discountText = discountText;
    this.ratingText = ratingText;
    this.descriptionText = descriptionText;
    this.stockText = stockText;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; attaching happens below and requires a non-null parent
   * when attachToParent is true.
   */
  public static ProductDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductDetailBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The four buttons are checked first, so a layout missing both detailCartButton and
      // productDetailTitle reports detailCartButton.
      id = R.id.detailGalleryButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.detailLikeButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.detailCartButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.detailBuyButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.detailMainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.detailThumbnail;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.productDetailTopTemplate;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      // Ids and field names differ here: middleRow comes from bottomTemplate and bottomRow from
      // extraTemplate, the same ids that BannerBinding binds to its bottomRow and extraRow;
      // changing either side changes which view a caller gets.
      id = R.id.bottomTemplate;
      LinearLayout middleRow = ViewBindings.findChildViewById(rootView, id);
      if (middleRow == null) {
        break missingId;
      }

      id = R.id.extraTemplate;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      // Only this row and the top row are found under productDetail-prefixed ids.
      id = R.id.productDetailExtraTemplate;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = R.id.productDetailImage;
      ProductImage productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.productDetailPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.productDetailDiscount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.productDetailRating;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.productDetailDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.productDetailStock;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      // The footer uses its own id and a different binding class from the other layouts.
      // ProductDetailFooterBinding.bind applies its own required-view checks.
      id = R.id.productDetailFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ProductDetailFooterBinding binding_footer = ProductDetailFooterBinding.bind(footer);

      // The cast runs after every lookup, so a root of another type raises ClassCastException
      // instead of the missing-view message.
      return new ProductDetailBinding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, mainImage, thumbImage, topRow, middleRow, bottomRow, extraRow,
          productImage, titleText, priceText, discountText, ratingText, descriptionText, stockText,
          binding_footer);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
