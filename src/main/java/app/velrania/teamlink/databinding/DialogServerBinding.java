/*
 * Binds the dialog_server layout, which has a FrameLayout root holding one EditText. inflate
 * produces the tree and forwards it to bind. bind looks up the EditText and returns a binding
 * whose getRoot yields the FrameLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogServerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etServer;

  private DialogServerBinding(@NonNull FrameLayout rootView, @NonNull EditText etServer) {
    this.rootView = rootView;
    this.etServer = etServer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; it must be non-null if
    // attachToParent is true, because the root is added to it by hand.
    View root = inflater.inflate(R.layout.dialog_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerBinding bind(@NonNull View rootView) {
    int id = R.id.et_server;
    EditText etServer = ViewBindings.findChildViewById(rootView, id);
    if (etServer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, unlike the LinearLayout roots of the other dialog bindings;
    // any other root type fails this cast.
    return new DialogServerBinding((FrameLayout) rootView, etServer);
  }
}
