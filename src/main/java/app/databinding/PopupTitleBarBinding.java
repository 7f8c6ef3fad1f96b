/*
 * Gives the popup_title_bar layout a typed holder with its close button. inflate builds the tree
 * unattached, adds it to parent only on request and hands the root to bind. bind looks up the
 * button and throws a NullPointerException naming it when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * Holds the views of the popup_title_bar layout, the bar above a popup window on the sub-web
 * screen: a close button.
 */
public final class PopupTitleBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  private PopupTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.btnClose = btnClose;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the bar's root instead of parent, while parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.popup_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id here is btnClose, not the btn_close of CloseDialogBinding; each lookup searches
      // only this root's tree.
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      return new PopupTitleBarBinding((RelativeLayout) rootView, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
