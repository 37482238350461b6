/*
 * Holds the views of the dialog_end_meeting layout: a LinearLayout root with four action TextViews
 * (cancel, end, leave, leave breakout room) and a title TextView. Instances come only from bind,
 * reached directly or through either inflate overload, which inflates the layout first. bind
 * resolves all five ids in a fixed order and throws on the first missing one, so every field of a
 * returned binding is non-null.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogEndMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvLeaveBreakoutRoom;

  @NonNull
  public final TextView txEndTitle;

  private DialogEndMeetingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvEnd, @NonNull TextView tvLeave, @NonNull TextView tvLeaveBreakoutRoom,
      @NonNull TextView txEndTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvEnd = tvEnd;
    this.tvLeave = tvLeave;
    this.tvLeaveBreakoutRoom = tvLeaveBreakoutRoom;
    this.txEndTitle = txEndTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEndMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEndMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_end_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEndMeetingBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // id is declared outside the block so the code after it can still read which lookup failed.
    // For example, if tv_leave is missing, tv_cancel and tv_end resolve, the break leaves id at
    // tv_leave, and the message names it.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tv_leave_breakout_room;
      TextView tvLeaveBreakoutRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveBreakoutRoom == null) {
        break missingId;
      }

      id = R.id.tx_end_title;
      TextView txEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (txEndTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogEndMeetingBinding((LinearLayout) rootView, tvCancel, tvEnd, tvLeave,
          tvLeaveBreakoutRoom, txEndTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
