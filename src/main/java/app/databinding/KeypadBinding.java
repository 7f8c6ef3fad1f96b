/*
 * Binds the keypad layout to public final fields: a LinearLayout root holding eleven buttons, a
 * checkbox, thirteen labels, a panel and a nested footer. inflate creates the view and calls bind,
 * and bind can also wrap a view inflated elsewhere. bind looks up each child in field order,
 * except container, which is the root itself rather than a looked-up child. It throws a
 * NullPointerException naming the first id it fails to find. Nothing changes after construction,
 * so callers read the fields directly for as long as the view tree lives.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class KeypadBinding {
  /**
   * Same object as container; both are the root passed to bind.
   */
  private final LinearLayout rootView;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final Button fourthButton;

  public final Button fifthButton;

  public final Button sixthButton;

  public final Button seventhButton;

  public final Button eighthButton;

  public final Button ninthButton;

  /**
   * The only CheckBox; it is looked up between the ninth and tenth buttons, so its absence is
   * reported before a missing tenth or eleventh button.
   */
  public final CheckBox toggleBox;

  public final Button tenthButton;

  public final Button eleventhButton;

  /**
   * Not looked up: bind assigns the root view here, so getRoot() and container return the same
   * LinearLayout.
   */
  public final LinearLayout container;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final TextView labelSix;

  public final TextView labelSeven;

  public final TextView labelEight;

  public final TextView labelNine;

  public final TextView labelTen;

  public final TextView labelEleven;

  public final TextView labelTwelve;

  public final TextView labelThirteen;

  public final RelativeLayout panel;

  /**
   * Bound by FooterBinding.bind from the child with id footer, only after every other lookup has
   * passed.
   */
  public final FooterBinding footer;

  /**
   * Arguments follow the field order; because many share a type, swapping two at the call site
   * would still compile and give a field the wrong view.
   */
  private KeypadBinding(LinearLayout rootView, Button firstButton, Button secondButton,
      Button thirdButton, Button fourthButton, Button fifthButton, Button sixthButton,
      Button seventhButton, Button eighthButton, Button ninthButton, CheckBox toggleBox,
      Button tenthButton, Button eleventhButton, LinearLayout container, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive,
      TextView labelSix, TextView labelSeven, TextView labelEight, TextView labelNine,
      TextView labelTen, TextView labelEleven, TextView labelTwelve, TextView labelThirteen,
      RelativeLayout panel, FooterBinding footer) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.eighthButton = eighthButton;
    this.ninthButton = ninthButton;
    this.toggleBox = toggleBox;
    this.tenthButton = tenthButton;
    this.eleventhButton = eleventhButton;
    this.container = container;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
    this.labelTwelve = labelTwelve;
    this.labelThirteen = labelThirteen;
    this.panel = panel;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so getRoot() must be added to a container by the caller.
   */
  public static KeypadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static KeypadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives parent only for layout params; attaching happens next and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KeypadBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The buttons are checked one to eleven, with the toggle box between nine and ten; a layout
      // lacking buttons Three and Seven reports keypadButtonThree.
      id = R.id.keypadButtonOne;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonTwo;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonThree;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonFour;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonFive;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonSix;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonSeven;
      Button seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonEight;
      Button eighthButton = ViewBindings.findChildViewById(rootView, id);
      if (eighthButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonNine;
      Button ninthButton = ViewBindings.findChildViewById(rootView, id);
      if (ninthButton == null) {
        break missingId;
      }

      id = R.id.keypadToggleBox;
      CheckBox toggleBox = ViewBindings.findChildViewById(rootView, id);
      if (toggleBox == null) {
        break missingId;
      }

      id = R.id.keypadButtonTen;
      Button tenthButton = ViewBindings.findChildViewById(rootView, id);
      if (tenthButton == null) {
        break missingId;
      }

      id = R.id.keypadButtonEleven;
      Button eleventhButton = ViewBindings.findChildViewById(rootView, id);
      if (eleventhButton == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, before any label is checked, and a missing label is then never
      // reported.
      LinearLayout container = (LinearLayout) rootView;

      // The thirteen labels use ids labelView1 to labelView13, with no keypad prefix, and map in
      // order to labelOne through labelThirteen.
      id = R.id.labelView1;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelView2;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelView3;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelView4;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelView5;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelView6;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelView7;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelView8;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.labelView9;
      TextView labelNine = ViewBindings.findChildViewById(rootView, id);
      if (labelNine == null) {
        break missingId;
      }

      id = R.id.labelView10;
      TextView labelTen = ViewBindings.findChildViewById(rootView, id);
      if (labelTen == null) {
        break missingId;
      }

      id = R.id.labelView11;
      TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
      if (labelEleven == null) {
        break missingId;
      }

      id = R.id.labelView12;
      TextView labelTwelve = ViewBindings.findChildViewById(rootView, id);
      if (labelTwelve == null) {
        break missingId;
      }

      id = R.id.labelView13;
      TextView labelThirteen = ViewBindings.findChildViewById(rootView, id);
      if (labelThirteen == null) {
        break missingId;
      }

      // The typed assignment means a view of another class under this id throws ClassCastException
      // rather than producing null and the missing-view message.
      id = R.id.keypadPanel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only once every lookup, the footer's included, has succeeded.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // The root is cast again here; the earlier cast to container has already shown that it
      // succeeds.
      return new KeypadBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton,
          fourthButton, fifthButton, sixthButton, seventhButton, eighthButton, ninthButton,
          toggleBox, tenthButton, eleventhButton, container, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven,
          labelTwelve, labelThirteen, panel, binding_footer);
    }
    // Only a break reaches this; getResourceName renders the stored id as package:type/entry, for
    // example ending in id/labelView7 when that label is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
