/*
 * Binds the header layout, a LinearLayout root holding a title text and a nested footer, to typed
 * fields; inflate creates the view and calls bind, which checks the title and then the footer and
 * throws a NullPointerException naming whichever is absent first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class HeaderBinding {
  private final LinearLayout rootView;

  public final TextView titleText;

  public final FooterBinding footer;

  private HeaderBinding(LinearLayout rootView, TextView titleText, FooterBinding footer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.footer = footer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the caller attaches getRoot() itself.
   */
  public static HeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    // A true attachToParent with a null parent fails here in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Same footer id as the banner, keypad and summary layouts use.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after both
      // lookups have passed.
      return new HeaderBinding((LinearLayout) rootView, titleText, binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
