/*
 * Wraps the dialog_room_action layout so callers get typed references to its delete, edit and
 * share rows instead of looking each one up by id. A caller gets an instance from inflate, which
 * builds the view tree and hands it to bind, or calls bind directly on a tree that is already
 * inflated. bind resolves every child and fails at once if any of them is absent. The fields are
 * final and set once, so an instance stays tied to that one view tree.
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

public final class DialogRoomActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewEdit;

  @NonNull
  public final LinearLayout viewShare;

  private DialogRoomActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewDelete,
      @NonNull LinearLayout viewEdit, @NonNull LinearLayout viewShare) {
    this.rootView = rootView;
    this.viewDelete = viewDelete;
    this.viewEdit = viewEdit;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // the next step, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_room_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break from this labeled block skips the constructor call and lands on the throw below,
    // with id still holding the lookup that failed. For example, if view_edit is absent, the
    // message names view_edit and view_share is never searched.
    missingId: {
      id = R.id.view_delete;
      LinearLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.view_edit;
      LinearLayout viewEdit = ViewBindings.findChildViewById(rootView, id);
      if (viewEdit == null) {
        break missingId;
      }

      id = R.id.view_share;
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new DialogRoomActionBinding((LinearLayout) rootView, viewDelete, viewEdit, viewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
