/*
 * Binds the webinar control layout to final public fields. The layout is a RelativeLayout root
 * with seventeen named children: five ImageViews, six LinearLayouts, five TextViews and one
 * FrameLayout. Either inflate overload builds the tree and forwards it to bind. bind checks the
 * children one by one in a fixed order and throws on the first id it cannot find. A returned
 * binding therefore has every field non-null. The root stays private and is reached only through
 * getRoot.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutWebinarRoomControlBinding implements ViewBinding {
  /**
   * Held privately, so callers reach the root only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAudio;

  @NonNull
  public final ImageView btnChats;

  @NonNull
  public final ImageView btnHangUp;

  @NonNull
  public final ImageView btnPolls;

  @NonNull
  public final ImageView btnRaise;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final LinearLayout layoutChats;

  @NonNull
  public final LinearLayout layoutPolls;

  @NonNull
  public final LinearLayout layoutRaise;

  @NonNull
  public final LinearLayout layoutWebinarTips;

  @NonNull
  public final TextView tvAttendeeSpeaking;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvMeetingName;

  @NonNull
  public final TextView tvMqttTips;

  @NonNull
  public final TextView tvRaise;

  /**
   * viewBottom is a LinearLayout while viewTop is a FrameLayout. Each field's type must match the
   * type the layout declares for that id, or bind fails at the assignment.
   */
  @NonNull
  public final LinearLayout viewBottom;

  @NonNull
  public final FrameLayout viewTop;

  /**
   * Takes all eighteen views by position. Many neighbouring parameters share a type, so a swapped
   * pair of ImageViews or LinearLayouts would still compile and silently bind the wrong view.
   */
  private LayoutWebinarRoomControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAudio, @NonNull ImageView btnChats, @NonNull ImageView btnHangUp,
      @NonNull ImageView btnPolls, @NonNull ImageView btnRaise, @NonNull LinearLayout layoutAudio,
      @NonNull LinearLayout layoutChats, @NonNull LinearLayout layoutPolls,
      @NonNull LinearLayout layoutRaise, @NonNull LinearLayout layoutWebinarTips,
      @NonNull TextView tvAttendeeSpeaking, @NonNull TextView tvAudio,
      @NonNull TextView tvMeetingName, @NonNull TextView tvMqttTips, @NonNull TextView tvRaise,
      @NonNull LinearLayout viewBottom, @NonNull FrameLayout viewTop) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnChats = btnChats;
    this.btnHangUp = btnHangUp;
    this.btnPolls = btnPolls;
    this.btnRaise = btnRaise;
    this.layoutAudio = layoutAudio;
    this.layoutChats = layoutChats;
    this.layoutPolls = layoutPolls;
    this.layoutRaise = layoutRaise;
    this.layoutWebinarTips = layoutWebinarTips;
    this.tvAttendeeSpeaking = tvAttendeeSpeaking;
    this.tvAudio = tvAudio;
    this.tvMeetingName = tvMeetingName;
    this.tvMqttTips = tvMqttTips;
    this.tvRaise = tvRaise;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  /**
   * Returns the same RelativeLayout that bind cast, with the narrower type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root without layout params built from its layout_ attributes.
   */
  @NonNull
  public static LayoutWebinarRoomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false so it returns the layout root itself. Attaching
   * is done here, and it requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static LayoutWebinarRoomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_webinar_room_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns a generically typed result to a concrete widget type, so a child whose
   * layout type differs fails with ClassCastException rather than with the missing-view error. A
   * root that is not a RelativeLayout fails only at the final cast, after all seventeen lookups.
   */
  @NonNull
  public static LayoutWebinarRoomControlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The block exits at the first null. If btn_audio and layout_polls were both absent, only
    // btn_audio would be reported and no later id would be checked.
    missingId: {
      id = R.id.btn_audio;
      ImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_chats;
      ImageView btnChats = ViewBindings.findChildViewById(rootView, id);
      if (btnChats == null) {
        break missingId;
      }

      id = R.id.btn_hang_up;
      ImageView btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btn_polls;
      ImageView btnPolls = ViewBindings.findChildViewById(rootView, id);
      if (btnPolls == null) {
        break missingId;
      }

      id = R.id.btn_raise;
      ImageView btnRaise = ViewBindings.findChildViewById(rootView, id);
      if (btnRaise == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.layout_chats;
      LinearLayout layoutChats = ViewBindings.findChildViewById(rootView, id);
      if (layoutChats == null) {
        break missingId;
      }

      id = R.id.layout_polls;
      LinearLayout layoutPolls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolls == null) {
        break missingId;
      }

      id = R.id.layout_raise;
      LinearLayout layoutRaise = ViewBindings.findChildViewById(rootView, id);
      if (layoutRaise == null) {
        break missingId;
      }

      id = R.id.layout_webinar_tips;
      LinearLayout layoutWebinarTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebinarTips == null) {
        break missingId;
      }

      id = R.id.tv_attendee_speaking;
      TextView tvAttendeeSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendeeSpeaking == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      // This is the same id constant the waiting-room binding uses. Here it is resolved only
      // inside this binding's own root, so the two layouts never see each other's view.
      id = R.id.tv_meeting_name;
      TextView tvMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingName == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_tips;
      TextView tvMqttTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttTips == null) {
        break missingId;
      }

      id = R.id.tv_raise;
      TextView tvRaise = ViewBindings.findChildViewById(rootView, id);
      if (tvRaise == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // view_top is the last check; reaching the constructor call below means all seventeen
      // children exist.
      id = R.id.view_top;
      FrameLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Arguments must line up one for one with the constructor parameters. The compiler catches
      // only type mismatches, not two views of the same type in swapped positions.
      return new LayoutWebinarRoomControlBinding((RelativeLayout) rootView, btnAudio, btnChats,
          btnHangUp, btnPolls, btnRaise, layoutAudio, layoutChats, layoutPolls, layoutRaise,
          layoutWebinarTips, tvAttendeeSpeaking, tvAudio, tvMeetingName, tvMqttTips, tvRaise,
          viewBottom, viewTop);
    }
    // id holds the id that broke out of the block, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
