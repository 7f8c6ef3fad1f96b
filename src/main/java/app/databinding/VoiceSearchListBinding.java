/*
 * Binds the voice_search_list layout, under a RelativeLayout root, to an expandable list, an
 * image, a divider and the app's voice recognition widget layout. The inflate overloads inflate
 * R.layout.voice_search_list and delegate to bind. bind looks each child up by id, throws a
 * NullPointerException naming the first missing one, and otherwise builds the binding. getRootView
 * returns the RelativeLayout that bind cast the root to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;
import com.quavolio.commerce.cardView.VoiceRecognitionWidgetLayout;

public final class VoiceSearchListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView listView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Assigned from the generic lookup with an implicit cast, so a view of another class under
   * R.id.voiceLayout throws ClassCastException during bind.
   */
  @NonNull
  public final VoiceRecognitionWidgetLayout voiceLayout;

  private VoiceSearchListBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView listView, @NonNull ImageView imageView, @NonNull View divider,
      @NonNull VoiceRecognitionWidgetLayout voiceLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.imageView = imageView;
    this.divider = divider;
    this.voiceLayout = voiceLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static VoiceSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view only if asked, so bind always
    // receives the new root.
    View root = inflater.inflate(R.layout.voice_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceSearchListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.listView;
      ExpandableListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A divider absent from the layout stops binding, like any other required view.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.voiceLayout;
      VoiceRecognitionWidgetLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      // The cast runs last, so missing children are reported before any root-type mismatch.
      return new VoiceSearchListBinding((RelativeLayout) rootView, listView, imageView, divider,
          voiceLayout);
    }
    // The id left over from the failed lookup becomes the message, for example the name of
    // listImageView if only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
