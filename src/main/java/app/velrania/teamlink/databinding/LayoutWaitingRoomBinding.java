/*
 * Binds the waiting-room layout, a RelativeLayout root holding four TextViews, to typed fields so
 * callers need no repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind can also be called alone on a tree inflated elsewhere. It resolves every child by
 * id and throws on the first one it cannot find. The fields are final, so a binding stays tied to
 * the one tree it was built from.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutWaitingRoomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingName;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private LayoutWaitingRoomBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLeave,
      @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingName, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvLeave = tvLeave;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingName = tvMeetingName;
    this.tvTip = tvTip;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout; this is the same object bind cast
   * and stored.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes are not turned into layout params; use
   * the three-argument form when the root must size itself against a container.
   */
  @NonNull
  public static LayoutWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false, so it returns the layout's root rather than
   * parent, and attaching is done by hand. parent must be non-null when attachToParent is true, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static LayoutWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_waiting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The final cast throws ClassCastException if rootView is not a RelativeLayout, but only after
   * all four lookups succeed.
   */
  @NonNull
  public static LayoutWaitingRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_name;
      TextView tvMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LayoutWaitingRoomBinding((RelativeLayout) rootView, tvLeave, tvMeetingId,
          tvMeetingName, tvTip);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, if tv_leave is found and tv_meeting_id is not, it names tv_meeting_id
    // and never checks the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
