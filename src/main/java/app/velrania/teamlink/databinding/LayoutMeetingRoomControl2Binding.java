/*
 * Holds typed references into the meeting-room control layout: a RelativeLayout root with a
 * header, a control bar, webinar and broadcast tip panels, a recording indicator and a gradient
 * view. The inflate overloads create the root and pass it to bind, which resolves 21 descendants
 * in a fixed order and hands them, with the root, to the private constructor. The first lookup
 * that returns null stops the sequence and throws NullPointerException naming that id, so later
 * ids go unchecked and no partial binding is built. All fields are final and set once, so the
 * binding does not follow views added or replaced later.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.TimeTextView;

public final class LayoutMeetingRoomControl2Binding implements ViewBinding {
  /**
   * Returned by getRoot with its RelativeLayout type, narrowing the View return type declared by
   * ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAudio;

  /**
   * Declared as TextView, not ImageButton like most btn fields, so any TextView subclass under
   * btn_broadcast satisfies bind.
   */
  @NonNull
  public final TextView btnBroadcast;

  @NonNull
  public final ImageButton btnChat;

  @NonNull
  public final ImageButton btnExitFullscreen;

  @NonNull
  public final ImageButton btnHangUp;

  @NonNull
  public final ImageButton btnMoreOptions;

  /**
   * Declared as Button, so the view under btn_participants must be a Button or a subclass of it;
   * an ImageButton there would fail the cast.
   */
  @NonNull
  public final Button btnParticipants;

  @NonNull
  public final ImageButton btnVideo;

  @NonNull
  public final ImageView ivWebinarLive;

  @NonNull
  public final RelativeLayout layoutControl;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final RelativeLayout layoutWebinarBroadcastTips;

  @NonNull
  public final RelativeLayout layoutWebinarTips;

  @NonNull
  public final LinearLayout llHeader;

  /**
   * Found by a child lookup, so rlParent is a descendant distinct from rootView, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMqttTips;

  @NonNull
  public final TextView tvWebinarBroadcastTips;

  @NonNull
  public final TextView tvWebinarTips;

  @NonNull
  public final TimeTextView txRecordingTimer;

  /**
   * Plain View type, so bind accepts any view class under view_linear_gradient.
   */
  @NonNull
  public final View viewLinearGradient;

  /**
   * Parameter order must match the argument list in bind. The compiler would not catch a swap
   * between neighbouring parameters of the same type, such as the ImageButtons or the TextViews.
   */
  private LayoutMeetingRoomControl2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAudio, @NonNull TextView btnBroadcast, @NonNull ImageButton btnChat,
      @NonNull ImageButton btnExitFullscreen, @NonNull ImageButton btnHangUp,
      @NonNull ImageButton btnMoreOptions, @NonNull Button btnParticipants,
      @NonNull ImageButton btnVideo, @NonNull ImageView ivWebinarLive,
      @NonNull RelativeLayout layoutControl, @NonNull LinearLayout layoutRecord,
      @NonNull RelativeLayout layoutWebinarBroadcastTips, @NonNull RelativeLayout layoutWebinarTips,
      @NonNull LinearLayout llHeader, @NonNull RelativeLayout rlParent,
      @NonNull TextView tvMeetingId, @NonNull TextView tvMqttTips,
      @NonNull TextView tvWebinarBroadcastTips, @NonNull TextView tvWebinarTips,
      @NonNull TimeTextView txRecordingTimer, @NonNull View viewLinearGradient) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnBroadcast = btnBroadcast;
    this.btnChat = btnChat;
    this.btnExitFullscreen = btnExitFullscreen;
    this.btnHangUp = btnHangUp;
    this.btnMoreOptions = btnMoreOptions;
    this.btnParticipants = btnParticipants;
    this.btnVideo = btnVideo;
    this.ivWebinarLive = ivWebinarLive;
    this.layoutControl = layoutControl;
    this.layoutRecord = layoutRecord;
    this.layoutWebinarBroadcastTips = layoutWebinarBroadcastTips;
    this.layoutWebinarTips = layoutWebinarTips;
    this.llHeader = llHeader;
    this.rlParent = rlParent;
    this.tvMeetingId = tvMeetingId;
    this.tvMqttTips = tvMqttTips;
    this.tvWebinarBroadcastTips = tvWebinarBroadcastTips;
    this.tvWebinarTips = tvWebinarTips;
    this.txRecordingTimer = txRecordingTimer;
    this.viewLinearGradient = viewLinearGradient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingRoomControl2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is built without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingRoomControl2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then calls addView only when asked, so the root is never added
    // twice. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_meeting_room_control2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomControl2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the id about to be searched, so a break from any of the 21 checks leaves the
    // failing id for the message below. Example: with btn_audio through btn_video present but
    // iv_webinar_live absent, the ninth lookup breaks and the exception names iv_webinar_live.
    missingId: {
      id = R.id.btn_audio;
      ImageButton btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_broadcast;
      // findChildViewById is generic, so the TextView type here comes from the assignment, and a
      // view of a mismatched class throws ClassCastException rather than returning null.
      TextView btnBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadcast == null) {
        break missingId;
      }

      id = R.id.btn_chat;
      ImageButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_exit_fullscreen;
      ImageButton btnExitFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnExitFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_hang_up;
      ImageButton btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btn_more_options;
      ImageButton btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.btn_participants;
      Button btnParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipants == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ImageButton btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.iv_webinar_live;
      ImageView ivWebinarLive = ViewBindings.findChildViewById(rootView, id);
      if (ivWebinarLive == null) {
        break missingId;
      }

      id = R.id.layout_control;
      RelativeLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_record;
      LinearLayout layoutRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.layout_webinar_broadcast_tips;
      RelativeLayout layoutWebinarBroadcastTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebinarBroadcastTips == null) {
        break missingId;
      }

      id = R.id.layout_webinar_tips;
      RelativeLayout layoutWebinarTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebinarTips == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_mqtt_tips;
      TextView tvMqttTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMqttTips == null) {
        break missingId;
      }

      id = R.id.tv_webinar_broadcast_tips;
      TextView tvWebinarBroadcastTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinarBroadcastTips == null) {
        break missingId;
      }

      id = R.id.tv_webinar_tips;
      TextView tvWebinarTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinarTips == null) {
        break missingId;
      }

      id = R.id.tx_recording_timer;
      TimeTextView txRecordingTimer = ViewBindings.findChildViewById(rootView, id);
      if (txRecordingTimer == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all 21 ids resolved to views of
      // the declared types.
      id = R.id.view_linear_gradient;
      View viewLinearGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewLinearGradient == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root cast throws
      // ClassCastException if the root is not a RelativeLayout, and it runs only after all 21
      // lookups succeed.
      return new LayoutMeetingRoomControl2Binding((RelativeLayout) rootView, btnAudio, btnBroadcast,
          btnChat, btnExitFullscreen, btnHangUp, btnMoreOptions, btnParticipants, btnVideo,
          ivWebinarLive, layoutControl, layoutRecord, layoutWebinarBroadcastTips, layoutWebinarTips,
          llHeader, rlParent, tvMeetingId, tvMqttTips, tvWebinarBroadcastTips, tvWebinarTips,
          txRecordingTimer, viewLinearGradient);
    }
    // getResourceName turns the failing id into its resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
