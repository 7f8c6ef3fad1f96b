/*
 * Turns an inflated close_dialog tree into a typed holder of its root and close button. Both
 * inflate overloads end in bind, which throws rather than return a binding without the button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * View binding for the close_dialog layout (PopupDialog): a full-screen root and its close button.
 */
public final class CloseDialogBinding {
  private final FrameLayout rootView;

  public final Button btnClose;

  private CloseDialogBinding(FrameLayout rootView, Button btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CloseDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CloseDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root, which bind needs; attaching is
    // done on the next lines.
    View root = inflater.inflate(R.layout.close_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CloseDialogBinding bind(View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the missing-view error can only name btn_close.
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new CloseDialogBinding((FrameLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
