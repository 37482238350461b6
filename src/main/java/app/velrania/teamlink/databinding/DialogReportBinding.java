/*
 * Binds the dialog_report layout to a LinearLayout root and two LinearLayout views under
 * view_delete and view_share. The fields, ids and lookup order match the recording action binding,
 * but this class inflates R.layout.dialog_report. bind returns a binding only when both views
 * exist and otherwise throws a NullPointerException naming the first missing id.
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

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewDelete;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * Private; only bind constructs it, after both lookups succeed.
   */
  private DialogReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewDelete,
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
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Only the first missing id is reported; view_share is not checked once view_delete fails.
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

      return new DialogReportBinding((LinearLayout) rootView, viewDelete, viewShare);
    }
    // Produces the package:type/entry resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
