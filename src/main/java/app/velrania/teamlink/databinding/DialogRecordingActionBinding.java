/*
 * Binds the dialog_recording_action layout: a LinearLayout root holding two LinearLayout views
 * found under view_delete and view_share. inflate creates the tree, and bind checks both ids in
 * that order. It returns a binding only when both are present and otherwise throws a
 * NullPointerException naming the first missing id.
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

public final class DialogRecordingActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private DialogRecordingActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewDelete, @NonNull LinearLayout viewShare) {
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
  public static DialogRecordingActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recording_action, parent, false);
    // A non-null parent is required when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordingActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // If view_delete is missing, the error names it even when view_share is missing too, because
      // the second lookup never runs.
      id = R.id.view_delete;
      LinearLayout viewDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewDelete == null) {
        break missingId;
      }

      id = R.id.view_share;
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DialogRecordingActionBinding((LinearLayout) rootView, viewDelete, viewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
