/*
 * Binds the summary layout, a LinearLayout root with two panels, four labels and a nested footer,
 * to typed fields. inflate creates the view and calls bind. bind looks up the seven children in
 * field order and throws a NullPointerException naming the first one absent, so every looked-up
 * view in a returned instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class SummaryBinding {
  private final LinearLayout rootView;

  public final LinearLayout leftPanel;

  public final LinearLayout rightPanel;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final FooterBinding footer;

  private SummaryBinding(LinearLayout rootView, LinearLayout leftPanel, LinearLayout rightPanel,
      TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
      FooterBinding footer) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached for the caller to add.
   */
  public static SummaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent, but the view is added only by the check below; a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SummaryBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Panels are checked before labels, so a layout missing both summaryRightPanel and
      // summaryLabelFour reports the panel.
      id = R.id.summaryLeftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.summaryRightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.summaryLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.summaryLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.summaryLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.summaryLabelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // Uses the shared footer id that the banner, header and keypad bindings also look up.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // The root type is checked only here, after all lookups, by the cast to LinearLayout.
      return new SummaryBinding((LinearLayout) rootView, leftPanel, rightPanel, labelOne, labelTwo,
          labelThree, labelFour, binding_footer);
    }
    // id still holds the last lookup tried, which after a break is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
