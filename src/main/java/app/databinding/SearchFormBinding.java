/*
 * Binds the search_form layout: a submit button, an input field, a title and an included header
 * panel. The header panel is exposed as a nested FooterBinding rather than a raw view. The inflate
 * overloads inflate R.layout.search_form and pass the root to bind. bind finds the three plain
 * views, then the panel, then binds the panel's own children through FooterBinding.bind. A failure
 * at either level throws before this binding is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quavolio.commerce.R;

public final class SearchFormBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView titleText;

  /**
   * The panel's children are reached through this nested binding, whose own bind checked them
   * during this class's bind.
   */
  @NonNull
  public final FooterBinding headerPanel;

  private SearchFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull EditText inputText, @NonNull TextView titleText, @NonNull FooterBinding headerPanel) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputText = inputText;
    this.titleText = titleText;
    this.headerPanel = headerPanel;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. The view joins parent only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.search_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.headerPanel;
      // Kept as a plain View because only the included layout's root is needed. FooterBinding
      // resolves the typed children inside it.
      View headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }
      // If a view inside the panel is missing, FooterBinding.bind throws its own exception from
      // here. The error path below never runs for that case.
      FooterBinding binding_headerPanel = FooterBinding.bind(headerPanel);

      return new SearchFormBinding((LinearLayout) rootView, submitButton, inputText, titleText,
          binding_headerPanel);
    }
    // Covers only the four ids checked in this method. Missing views inside the panel are reported
    // by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
