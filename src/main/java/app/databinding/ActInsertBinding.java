package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * View binding for the listing-done screen (layout act_insert): the title bar as a FooterBinding
 * named header, and the detail, used-section and home buttons. ActInsert switches on the buttons'
 * ids by number, so those ids are pinned in values/public_shop.xml.
 */
public final class ActInsertBinding {
  private final LinearLayout rootView;

  public final FooterBinding header;

  public final Button detailButton;

  public final Button usedButton;

  public final Button homeButton;

  private ActInsertBinding(LinearLayout rootView, FooterBinding header, Button detailButton,
      Button usedButton, Button homeButton) {
    this.rootView = rootView;
    this.header = header;
    this.detailButton = detailButton;
    this.usedButton = usedButton;
    this.homeButton = homeButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActInsertBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActInsertBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached, so parent only supplies layout params. The attach happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.act_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActInsertBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound as a FooterBinding, which throws for its own missing children before
      // any button is looked up.
      FooterBinding binding_header = FooterBinding.bind(header);

      id = R.id.insertDetailButton;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.insertUsedButton;
      Button usedButton = ViewBindings.findChildViewById(rootView, id);
      if (usedButton == null) {
        break missingId;
      }

      id = R.id.insertHomeButton;
      Button homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActInsertBinding((LinearLayout) rootView, binding_header, detailButton,
          usedButton, homeButton);
    }
    // id still holds the lookup that failed, so getResourceName names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
