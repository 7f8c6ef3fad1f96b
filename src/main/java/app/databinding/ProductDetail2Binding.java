/*
 * Binds the product_detail_2 layout: four buttons, three edit fields, a nested layout, two of the
 * app's custom controls, seven text views and an included option panel. The inflate overloads
 * inflate R.layout.product_detail_2 and hand the root to bind. bind checks the nineteen children
 * in a fixed order and stops at the first one that is missing. The option panel is wrapped in its
 * own ProductDetailPanelBinding, so callers reach its children through optionPanel rather than
 * through separate fields here. After construction, every field is final and non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;
import com.quavolio.commerce.control.AutoResizeTextView;
import com.quavolio.commerce.control.ProductImage;

public final class ProductDetail2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final EditText firstEdit;

  @NonNull
  public final EditText secondEdit;

  @NonNull
  public final EditText thirdEdit;

  @NonNull
  public final LinearLayout layout;

  /**
   * Typed as the app's own control class. The generic result of findChildViewById is cast on
   * assignment, so a view of another class under this id throws ClassCastException during bind.
   */
  @NonNull
  public final ProductImage productImage;

  @NonNull
  public final AutoResizeTextView autoTextView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  /**
   * A nested binding rather than a View. Its children are reached as optionPanel's fields, and its
   * root view belongs to that binding.
   */
  @NonNull
  public final ProductDetailPanelBinding optionPanel;

  private ProductDetail2Binding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull EditText firstEdit, @NonNull EditText secondEdit, @NonNull EditText thirdEdit,
      @NonNull LinearLayout layout, @NonNull ProductImage productImage,
      @NonNull AutoResizeTextView autoTextView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText,
      @NonNull ProductDetailPanelBinding optionPanel) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.thirdEdit = thirdEdit;
    this.layout = layout;
    this.productImage = productImage;
    this.autoTextView = autoTextView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.optionPanel = optionPanel;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ProductDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies only layout parameters for the root. Attachment happens in
    // the next step, and only when the flag is set.
    View root = inflater.inflate(R.layout.product_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetail2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run in the order of the statements below, which decides which id is reported when
    // several views are missing. For example, with detailThirdText and optionPanel both absent,
    // the detailThirdText check breaks first. The message then names detailThirdText, and the
    // panel is never bound.
    missingId: {
      id = R.id.detailFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // The field named secondButton is filled from R.id.firstButton. The field name and the id
      // differ, so look up this pairing before editing the layout.
      id = R.id.firstButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourthButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.firstEdit;
      EditText firstEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = R.id.secondEdit;
      EditText secondEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = R.id.thirdEdit;
      EditText thirdEdit = ViewBindings.findChildViewById(rootView, id);
      if (thirdEdit == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.productImage;
      ProductImage productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.autoTextView;
      AutoResizeTextView autoTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoTextView == null) {
        break missingId;
      }

      id = R.id.detailFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.detailSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.detailThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.detailFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.detailFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.detailSixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.detailSeventhText;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.optionPanel;
      // Looked up as a plain View, because only the included layout's root is needed here. Its
      // typed children are found by the nested bind below.
      View optionPanel = ViewBindings.findChildViewById(rootView, id);
      if (optionPanel == null) {
        break missingId;
      }
      // The included option panel is bound by ProductDetailPanelBinding, which checks its own
      // children.
      ProductDetailPanelBinding binding_optionPanel = ProductDetailPanelBinding.bind(optionPanel);

      // The root is cast to LinearLayout only after every lookup has succeeded, so a missing child
      // is reported even when the root has another type.
      return new ProductDetail2Binding((LinearLayout) rootView, firstButton, secondButton,
          thirdButton, fourthButton, firstEdit, secondEdit, thirdEdit, layout, productImage,
          autoTextView, firstText, secondText, thirdText, fourthText, fifthText, sixthText,
          seventhText, binding_optionPanel);
    }
    // The label and this local share the name missingId. The label is out of scope here, so this
    // refers only to the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
