/*
 * Binds the product_option layout: two buttons, an image, four radio buttons and their radio
 * group, all under a LinearLayout root. The inflate overloads inflate R.layout.product_option and
 * pass the root to bind, which resolves each child by id in declaration order. If every child is
 * found, bind returns a fully populated instance. Otherwise it throws a NullPointerException that
 * names the first absent view. Fields are final, so a binding always refers to the views of one
 * inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class ProductOptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final RadioButton fourthRadio;

  /**
   * Held alongside the four radio buttons. Those buttons are found by their own ids rather than
   * through the group, so each one is reachable even without walking the group's children.
   */
  @NonNull
  public final RadioGroup radioGroup;

  private ProductOptionBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ImageView imageView, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioButton thirdRadio,
      @NonNull RadioButton fourthRadio, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.fourthRadio = fourthRadio;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ProductOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach the view itself. Attachment, if requested, is a
    // separate addView on parent, after which bind runs on the same root.
    View root = inflater.inflate(R.layout.product_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null from any lookup breaks straight to the shared error path. Nothing is constructed
    // until every lookup has returned a view.
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.firstRadio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.secondRadio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.thirdRadio;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.fourthRadio;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      // The group is checked last. If a radio button and the group are both missing, the message
      // names the radio button.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast means the layout's root must be a LinearLayout, or this line throws
      // ClassCastException.
      return new ProductOptionBinding((LinearLayout) rootView, firstButton, secondButton, imageView,
          firstRadio, secondRadio, thirdRadio, fourthRadio, radioGroup);
    }
    // getResourceName turns the numeric id into its resource name for the message. An id with no
    // resource entry makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
