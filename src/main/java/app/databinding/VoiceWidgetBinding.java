package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

/**
 * Holds the views of the voice_guide_search_activity layout (the keyboard search screen), whose
 * root is a FrameLayout.
 */
public final class VoiceWidgetBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnClearSearch;

  private VoiceWidgetBinding(@NonNull FrameLayout rootView, @NonNull Button btnClearSearch) {
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML take effect only once
   * it is added to a parent.
   */
  @NonNull
  public static VoiceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.voice_guide_search_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceWidgetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClearSearch;
      Button btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSearch == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new VoiceWidgetBinding((FrameLayout) rootView, btnClearSearch);
    }
    // Reached only through a break, so id is the view that was not found, printed in the form
    // package:id/btnClearSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
