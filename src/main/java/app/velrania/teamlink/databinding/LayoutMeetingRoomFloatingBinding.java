/*
 * Binds the seven descendants of the floating meeting-room layout to typed final fields. inflate
 * builds the tree from R.layout.layout_meeting_room_floating and passes the root to bind. bind
 * fetches each id in order and builds the instance only when all are present; otherwise it throws
 * with the first missing id's name.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutMeetingRoomFloatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioMuted;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHost;

  @NonNull
  public final ImageView ivRaiseHand;

  /**
   * A FrameLayout container, unlike the image and text fields beside it.
   */
  @NonNull
  public final FrameLayout rtcLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Kept as a plain View, so callers get only View methods without casting.
   */
  @NonNull
  public final View viewAudioLevel;

  private LayoutMeetingRoomFloatingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAudioMuted, @NonNull ImageView ivAvatar, @NonNull ImageView ivHost,
      @NonNull ImageView ivRaiseHand, @NonNull FrameLayout rtcLayout, @NonNull TextView tvName,
      @NonNull View viewAudioLevel) {
    this.rootView = rootView;
    this.ivAudioMuted = ivAudioMuted;
    this.ivAvatar = ivAvatar;
    this.ivHost = ivHost;
    this.ivRaiseHand = ivRaiseHand;
    this.rtcLayout = rtcLayout;
    this.tvName = tvName;
    this.viewAudioLevel = viewAudioLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingRoomFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach, so bind receives the layout root rather than parent.
   * attachToParent true requires a non-null parent for addView.
   */
  @NonNull
  public static LayoutMeetingRoomFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meeting_room_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomFloatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so a break leaves the failing id behind. If iv_host is absent,
    // later lookups such as rtc_layout never run.
    missingId: {
      id = R.id.iv_audio_muted;
      ImageView ivAudioMuted = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMuted == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_host;
      ImageView ivHost = ViewBindings.findChildViewById(rootView, id);
      if (ivHost == null) {
        break missingId;
      }

      id = R.id.iv_raise_hand;
      ImageView ivRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRaiseHand == null) {
        break missingId;
      }

      id = R.id.rtc_layout;
      FrameLayout rtcLayout = ViewBindings.findChildViewById(rootView, id);
      if (rtcLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_audio_level;
      View viewAudioLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioLevel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other class throws ClassCastException here, after
      // all null checks have passed.
      return new LayoutMeetingRoomFloatingBinding((RelativeLayout) rootView, ivAudioMuted, ivAvatar,
          ivHost, ivRaiseHand, rtcLayout, tvName, viewAudioLevel);
    }
    // getResourceName maps the id to its package:type/entry name and throws if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
