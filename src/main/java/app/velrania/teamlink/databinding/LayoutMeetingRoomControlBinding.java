/*
 * Binds the views of the meeting-room control layout to typed final fields. inflate builds the
 * tree from R.layout.layout_meeting_room_control and passes its root to bind. bind looks up all 35
 * child ids under that root and feeds the results to the private constructor. Callers that already
 * hold an inflated tree can call bind directly. If any id is absent, bind throws instead of
 * returning a partly filled binding, so every public field is non-null once an instance exists.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class LayoutMeetingRoomControlBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot. Typed RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under its R.id. None can be null, because
   * bind throws before building a binding with a gap.
   */
  @NonNull
  public final ImageView btnAudio;

  /**
   * Declared TextView, unlike the ImageView buttons around it. The lookup result is cast to the
   * field type at assignment, so if the layout's widget class changes, this type must change too
   * or bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnBroadcast;

  @NonNull
  public final ImageView btnExitFullscreen;

  @NonNull
  public final ImageView btnHangUp;

  @NonNull
  public final ImageView btnMoreOptions;

  @NonNull
  public final ImageView btnParticipants;

  @NonNull
  public final ImageView btnSpeaker;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout layoutParticipants;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutVideo;

  /**
   * Typed RelativeLayout, while layoutWebinarTips is a LinearLayout. The two tips containers
   * therefore share only ViewGroup as a common type.
   */
  @NonNull
  public final RelativeLayout layoutWebinarBroadcastTips;

  @NonNull
  public final LinearLayout layoutWebinarTips;

  @NonNull
  public final LinearLayout llExitFullscreen;

  @NonNull
  public final LinearLayout llTopCenter;

  @NonNull
  public final LinearLayout llWebViewControl;

  /**
   * A descendant with its own id, separate from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RelativeLayout rlRefresh;

  @NonNull
  public final TextView tvAttendeeSpeaking;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvMeetingName;

  @NonNull
  public final TextView tvMqttTips;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvWebinarBroadcastTips;

  @NonNull
  public final TextView tvWebinarTips;

  @NonNull
  public final LinearLayout viewBottom;

  /**
   * The only FrameLayout field; its counterpart viewBottom is a LinearLayout.
   */
  @NonNull
  public final FrameLayout viewTop;

  @NonNull
  public final ImageView webBack;

  @NonNull
  public final ImageView webGo;

  /**
   * Private so instances come only from bind, after every lookup has succeeded. The argument order
   * must match the call in bind. Many neighbouring parameters share a type, so a swapped pair
   * would still compile and silently bind the wrong views.
   */
  private LayoutMeetingRoomControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAudio, @NonNull TextView btnBroadcast,
      @NonNull ImageView btnExitFullscreen, @NonNull ImageView btnHangUp,
      @NonNull ImageView btnMoreOptions, @NonNull ImageView btnParticipants,
      @NonNull ImageView btnSpeaker, @NonNull ImageView btnSwitchCamera,
      @NonNull ImageView btnVideo, @NonNull EditText etUrl, @NonNull ImageView ivShare,
      @NonNull LinearLayout layoutAudio, @NonNull LinearLayout layoutMore,
      @NonNull LinearLayout layoutParticipants, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutVideo, @NonNull RelativeLayout layoutWebinarBroadcastTips,
      @NonNull LinearLayout layoutWebinarTips, @NonNull LinearLayout llExitFullscreen,
      @NonNull LinearLayout llTopCenter, @NonNull LinearLayout llWebViewControl,
      @NonNull RelativeLayout rlParent, @NonNull RelativeLayout rlRefresh,
      @NonNull TextView tvAttendeeSpeaking, @NonNull TextView tvAudio,
      @NonNull TextView tvMeetingName, @NonNull TextView tvMqttTips, @NonNull TextView tvShare,
      @NonNull TextView tvVideo, @NonNull TextView tvWebinarBroadcastTips,
      @NonNull TextView tvWebinarTips, @NonNull LinearLayout viewBottom,
      @NonNull FrameLayout viewTop, @NonNull ImageView webBack, @NonNull ImageView webGo) {
    this.rootView = rootView;
    this.btnAudio = btnAudio;
    this.btnBroadcast = btnBroadcast;
    this.btnExitFullscreen = btnExitFullscreen;
    this.btnHangUp = btnHangUp;
    this.btnMoreOptions = btnMoreOptions;
    this.btnParticipants = btnParticipants;
    this.btnSpeaker = btnSpeaker;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnVideo = btnVideo;
    this.etUrl = etUrl;
    this.ivShare = ivShare;
    this.layoutAudio = layoutAudio;
    this.layoutMore = layoutMore;
    this.layoutParticipants = layoutParticipants;
    this.layoutShare = layoutShare;
    this.layoutVideo = layoutVideo;
    this.layoutWebinarBroadcastTips = layoutWebinarBroadcastTips;
    this.layoutWebinarTips = layoutWebinarTips;
    this.llExitFullscreen = llExitFullscreen;
    this.llTopCenter = llTopCenter;
    this.llWebViewControl = llWebViewControl;
    this.rlParent = rlParent;
    this.rlRefresh = rlRefresh;
    this.tvAttendeeSpeaking = tvAttendeeSpeaking;
    this.tvAudio = tvAudio;
    this.tvMeetingName = tvMeetingName;
    this.tvMqttTips = tvMqttTips;
    this.tvShare = tvShare;
    this.tvVideo = tvVideo;
    this.tvWebinarBroadcastTips = tvWebinarBroadcastTips;
    this.tvWebinarTips = tvWebinarTips;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
    this.webBack = webBack;
    this.webGo = webGo;
  }

  /**
   * Returns the same view that bind received. Narrowing ViewBinding's View return type to
   * RelativeLayout lets callers use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent LayoutParams. Whoever
   * adds the root to a container later must supply them.
   */
  @NonNull
  public static LayoutMeetingRoomControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater so the root's LayoutParams are generated from it, but never
   * lets the inflater attach. Attaching there would make inflate return parent instead of the
   * layout's own root, which is what bind needs.
   */
  @NonNull
  public static LayoutMeetingRoomControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meeting_room_control, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomControlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if btn_audio exists but btn_broadcast does not, id equals R.id.btn_broadcast at the
    // throw. Lookups run in a fixed order, so only the first absent view is reported even when
    // several are missing.
    missingId: {
      id = R.id.btn_audio;
      // findChildViewById searches the descendants of rootView. A view of another class under this
      // id throws ClassCastException at the assignment instead of reaching the null check.
      ImageView btnAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnAudio == null) {
        break missingId;
      }

      id = R.id.btn_broadcast;
      TextView btnBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadcast == null) {
        break missingId;
      }

      id = R.id.btn_exit_fullscreen;
      ImageView btnExitFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnExitFullscreen == null) {
        break missingId;
      }

      id = R.id.btn_hang_up;
      ImageView btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btn_more_options;
      ImageView btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.btn_participants;
      ImageView btnParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipants == null) {
        break missingId;
      }

      id = R.id.btn_speaker;
      ImageView btnSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeaker == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ImageView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_audio;
      LinearLayout layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layout_participants;
      LinearLayout layoutParticipants = ViewBindings.findChildViewById(rootView, id);
      if (layoutParticipants == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_video;
      LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.layout_webinar_broadcast_tips;
      RelativeLayout layoutWebinarBroadcastTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebinarBroadcastTips == null) {
        break missingId;
      }

      id = R.id.layout_webinar_tips;
      LinearLayout layoutWebinarTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebinarTips == null) {
        break missingId;
      }

      id = R.id.ll_exit_fullscreen;
      LinearLayout llExitFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (llExitFullscreen == null) {
        break missingId;
      }

      id = R.id.ll_top_center;
      LinearLayout llTopCenter = ViewBindings.findChildViewById(rootView, id);
      if (llTopCenter == null) {
        break missingId;
      }

      // The resource id is spelled ll_webView_control, with an upper-case V among snake_case ids.
      // The layout must declare that exact spelling or this lookup fails.
      id = R.id.ll_webView_control;
      LinearLayout llWebViewControl = ViewBindings.findChildViewById(rootView, id);
      if (llWebViewControl == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.rl_refresh;
      RelativeLayout rlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rlRefresh == null) {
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

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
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

      id = R.id.view_bottom;
      LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      FrameLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.web_back;
      ImageView webBack = ViewBindings.findChildViewById(rootView, id);
      if (webBack == null) {
        break missingId;
      }

      id = R.id.web_go;
      ImageView webGo = ViewBindings.findChildViewById(rootView, id);
      if (webGo == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeed. The cast of rootView is the one requirement not
      // covered by the null checks; a root of another class throws ClassCastException here.
      return new LayoutMeetingRoomControlBinding((RelativeLayout) rootView, btnAudio, btnBroadcast,
          btnExitFullscreen, btnHangUp, btnMoreOptions, btnParticipants, btnSpeaker,
          btnSwitchCamera, btnVideo, etUrl, ivShare, layoutAudio, layoutMore, layoutParticipants,
          layoutShare, layoutVideo, layoutWebinarBroadcastTips, layoutWebinarTips,
          llExitFullscreen, llTopCenter, llWebViewControl, rlParent, rlRefresh, tvAttendeeSpeaking,
          tvAudio, tvMeetingName, tvMqttTips, tvShare, tvVideo, tvWebinarBroadcastTips,
          tvWebinarTips, viewBottom, viewTop, webBack, webGo);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time, rather than later at the first use of
    // a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
