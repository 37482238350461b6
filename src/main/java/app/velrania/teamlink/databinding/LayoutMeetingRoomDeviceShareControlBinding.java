/*
 * Binds the eight descendants of the device-share control layout to typed final fields. The flow
 * is the same as in the other bindings: inflate builds the tree from
 * R.layout.layout_meeting_room_device_share_control, and bind looks up each id in a fixed order.
 * bind then passes every view to the private constructor, or throws naming the first id it could
 * not find.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutMeetingRoomDeviceShareControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared ImageButton here, whereas the control layout's btnHangUp and btnSwitchCamera are
   * ImageViews. The two bindings' fields are therefore not interchangeable in typed code.
   */
  @NonNull
  public final ImageButton btnHangUp;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton btnVirtualBackground;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlShareCamera;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingId2;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLinearGradient;

  /**
   * Reached only from bind once all lookups are non-null. The argument order must match that call,
   * and adjacent parameters of one type would compile even if swapped.
   */
  private LayoutMeetingRoomDeviceShareControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnHangUp, @NonNull ImageButton btnSwitchCamera,
      @NonNull ImageButton btnVirtualBackground, @NonNull RelativeLayout rlParent,
      @NonNull RelativeLayout rlShareCamera, @NonNull TextView tvMeetingId,
      @NonNull TextView tvMeetingId2, @NonNull View viewLinearGradient) {
    this.rootView = rootView;
    this.btnHangUp = btnHangUp;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnVirtualBackground = btnVirtualBackground;
    this.rlParent = rlParent;
    this.rlShareCamera = rlShareCamera;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingId2 = tvMeetingId2;
    this.viewLinearGradient = viewLinearGradient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingRoomDeviceShareControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root itself, so bind gets the layout root rather than parent. A
   * true attachToParent needs a non-null parent.
   */
  @NonNull
  public static LayoutMeetingRoomDeviceShareControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meeting_room_device_share_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomDeviceShareControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // After a break, id holds the failing lookup's id; if tv_meeting_id_2 alone is missing, the
    // message names it.
    missingId: {
      id = R.id.btn_hang_up;
      ImageButton btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_virtual_background;
      ImageButton btnVirtualBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnVirtualBackground == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.rl_share_camera;
      RelativeLayout rlShareCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlShareCamera == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id_2;
      TextView tvMeetingId2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId2 == null) {
        break missingId;
      }

      id = R.id.view_linear_gradient;
      View viewLinearGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewLinearGradient == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new LayoutMeetingRoomDeviceShareControlBinding((RelativeLayout) rootView, btnHangUp,
          btnSwitchCamera, btnVirtualBackground, rlParent, rlShareCamera, tvMeetingId, tvMeetingId2,
          viewLinearGradient);
    }
    // Converts the numeric id into its resource name for the message. An id unknown to these
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
