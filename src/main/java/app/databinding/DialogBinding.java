/*
 * Wraps the dialog layout's root as a FrameLayout with no child lookups; inflate builds the tree,
 * and bind only checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavolio.commerce.R;

/**
 * Holds the dialog layout, which is only a root: MainWebViewClient inflates it and read no views of it.
 */
public final class DialogBinding {
  @NonNull
  private final FrameLayout rootView;

  private DialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is caught here and reported by its
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Nothing inside the root is required, so any FrameLayout-rooted view binds.
    return new DialogBinding((FrameLayout) rootView);
  }
}
