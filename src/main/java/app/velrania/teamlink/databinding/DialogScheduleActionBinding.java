/*
 * Binds the dialog_schedule_action layout and exposes its five action rows: delete, edit, edit
 * current, edit recurring and share. An instance is created through inflate, which always routes
 * to bind, or through bind on an existing tree. bind checks the rows one by one in a fixed order.
 * It either returns a binding in which every field is non-null or throws, so callers never see a
 * partly filled instance.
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

public final class DialogScheduleActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewEdit;

  @NonNull
  public final LinearLayout viewEditCurrent;

  @NonNull
  public final LinearLayout viewEditRecurring;

  @NonNull
  public final LinearLayout viewShare;

  private DialogScheduleActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewDelete, @NonNull LinearLayout viewEdit,
      @NonNull LinearLayout viewEditCurrent, @NonNull LinearLayout viewEditRecurring,
      @NonNull LinearLayout viewShare) {
    // The constructor is private, so bind is the only way in, and bind passes only views it has
    // already checked to be non-null.
    this.rootView = rootView;
    this.viewDelete = viewDelete;
    this.viewEdit = viewEdit;
    this.viewEditCurrent = viewEditCurrent;
    this.viewEditRecurring = viewEditRecurring;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScheduleActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScheduleActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a null parent is acceptable only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_schedule_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScheduleActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The lookup order decides which id is reported when several rows are missing. With both
    // view_edit_current and view_share absent, the search stops at view_edit_current and the
    // message names only that one.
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

      id = R.id.view_edit_current;
      LinearLayout viewEditCurrent = ViewBindings.findChildViewById(rootView, id);
      if (viewEditCurrent == null) {
        break missingId;
      }

      id = R.id.view_edit_recurring;
      LinearLayout viewEditRecurring = ViewBindings.findChildViewById(rootView, id);
      if (viewEditRecurring == null) {
        break missingId;
      }

      id = R.id.view_share;
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      return new DialogScheduleActionBinding((LinearLayout) rootView, viewDelete, viewEdit,
          viewEditCurrent, viewEditRecurring, viewShare);
    }
    // This line is reached only through a break, so id holds the last value assigned, which is the
    // id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
