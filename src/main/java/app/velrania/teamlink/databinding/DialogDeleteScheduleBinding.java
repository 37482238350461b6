/*
 * Gives typed access to the dialog_delete_schedule layout: a LinearLayout root, a CheckBox and a
 * title TextView. inflate creates the tree, and bind resolves cb_delete_recurring and then
 * tv_title, throwing on the first absent one, so a returned binding always has both fields set.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogDeleteScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbDeleteRecurring;

  @NonNull
  public final TextView tvTitle;

  private DialogDeleteScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbDeleteRecurring, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbDeleteRecurring = cbDeleteRecurring;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params during inflation. addView on the next lines
    // attaches only when asked, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.dialog_delete_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteScheduleBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The order matters only for the error: with both children missing, the message names
      // cb_delete_recurring.
      id = R.id.cb_delete_recurring;
      CheckBox cbDeleteRecurring = ViewBindings.findChildViewById(rootView, id);
      if (cbDeleteRecurring == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor is private, so bind is the only way to get an instance.
      return new DialogDeleteScheduleBinding((LinearLayout) rootView, cbDeleteRecurring, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
