/*
 * Turns the add-contact layout into one object holding typed, non-null references to its button,
 * email field, error text, processing overlay and included toolbar. Both inflate overloads end in
 * bind. bind resolves each child by id and only then calls the private constructor, so no binding
 * exists with a view left unset. The root LinearLayout stays private and is handed out through
 * getRoot, usually as a fragment's content view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

@SuppressWarnings("checkstyle:RedundantModifier") public final class FragmentAddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final FrameLayout viewProcessing;

  private FragmentAddContactBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull EditText etEmail, @NonNull ToolbarDefaultBinding includeToolbar,
      @NonNull TextView tvError, @NonNull FrameLayout viewProcessing) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etEmail = etEmail;
    this.includeToolbar = includeToolbar;
    this.tvError = tvError;
    this.viewProcessing = viewProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build matching layout params. Attaching is left to the
    // flag below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddContactBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // id always holds the lookup in progress, so a break leaves it on the failing view. For
    // example, if btn_add is found and et_email is not, et_email is reported and the later ids are
    // never checked.
    missingId: {
      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_processing;
      FrameLayout viewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessing == null) {
        break missingId;
      }

      // If the given root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentAddContactBinding((LinearLayout) rootView, btnAdd, etEmail,
          binding_includeToolbar, tvError, viewProcessing);
    }
    // getResourceName gives the "package:type/entry" form, so the message ends in something like
    // ":id/et_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
