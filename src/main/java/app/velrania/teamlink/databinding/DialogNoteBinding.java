/*
 * Binds the dialog_note layout and exposes its two required LinearLayout children, view_delete and
 * view_share, alongside the LinearLayout root. inflate creates the layout and calls bind. bind
 * looks up view_delete first and view_share second, and throws on the first one missing. A layout
 * lacking both views therefore reports only view_delete.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewShare;

  private DialogNoteBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewDelete,
      @NonNull LinearLayout viewShare) {
    this.rootView = rootView;
    this.viewDelete = viewDelete;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root stays the LinearLayout that bind expects. parent only
    // lends layout parameters.
    View root = inflater.inflate(R.layout.dialog_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_delete;
      LinearLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      // Reached only when view_delete was found. If view_share is missing, id now holds
      // R.id.view_share for the message below.
      id = R.id.view_share;
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      return new DialogNoteBinding((LinearLayout) rootView, viewDelete, viewShare);
    }
    // The message reads "Missing required view with ID: " followed by the resource name, for
    // example one ending in id/view_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
