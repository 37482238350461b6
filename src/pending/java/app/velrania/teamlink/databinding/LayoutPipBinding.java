/*
 * Binds the layout_pip layout, whose RelativeLayout root contains an avatar, a name label, mute
 * and sharing indicators, a CbRTCView, a water-mark LinearLayout and two WaterMarkTextViews.
 * inflate creates the view tree and bind resolves each of the eight child views by id in turn,
 * throwing on the first one missing, then stores them with the root in public final fields.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.sdk.CbRTCView;
import app.velrania.teamlink.view.usercontrol.WaterMarkTextView;

public final class LayoutPipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioMuted;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSharing;

  /**
   * Refers to the same object that getRoot returns, not a separate child; bind assigns it from a
   * cast of the root.
   */
  @NonNull
  public final RelativeLayout layoutPip;

  @NonNull
  public final LinearLayout layoutWaterMark;

  @NonNull
  public final CbRTCView rtcView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final WaterMarkTextView tvWaterMarkEmail;

  @NonNull
  public final WaterMarkTextView tvWaterMarkName;

  private LayoutPipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudioMuted,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSharing,
      @NonNull RelativeLayout layoutPip, @NonNull LinearLayout layoutWaterMark,
      @NonNull CbRTCView rtcView, @NonNull TextView tvName,
      @NonNull WaterMarkTextView tvWaterMarkEmail, @NonNull WaterMarkTextView tvWaterMarkName) {
    this.rootView = rootView;
    this.ivAudioMuted = ivAudioMuted;
    this.ivAvatar = ivAvatar;
    this.ivSharing = ivSharing;
    this.layoutPip = layoutPip;
    this.layoutWaterMark = layoutWaterMark;
    this.rtcView = rtcView;
    this.tvName = tvName;
    this.tvWaterMarkEmail = tvWaterMarkEmail;
    this.tvWaterMarkName = tvWaterMarkName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the result is the new root even when a parent is
    // given; the manual addView below does any attaching.
    View root = inflater.inflate(R.layout.layout_pip, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup stores its id in id first, so after a break the message names the view that
      // was not found; for example, if iv_avatar is absent, the block exits after iv_audio_muted
      // succeeds, the error names iv_avatar, and the six later ids go unchecked.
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

      id = R.id.iv_sharing;
      ImageView ivSharing = ViewBindings.findChildViewById(rootView, id);
      if (ivSharing == null) {
        break missingId;
      }

      // layout_pip is the root itself, so it is taken by cast with no lookup and can never be
      // reported missing; a root of another type throws ClassCastException here.
      RelativeLayout layoutPip = (RelativeLayout) rootView;

      id = R.id.layout_water_mark;
      LinearLayout layoutWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaterMark == null) {
        break missingId;
      }

      id = R.id.rtc_view;
      CbRTCView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_water_mark_email;
      WaterMarkTextView tvWaterMarkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkEmail == null) {
        break missingId;
      }

      id = R.id.tv_water_mark_name;
      WaterMarkTextView tvWaterMarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkName == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as layoutPip.
      return new LayoutPipBinding((RelativeLayout) rootView, ivAudioMuted, ivAvatar, ivSharing,
          layoutPip, layoutWaterMark, rtcView, tvName, tvWaterMarkEmail, tvWaterMarkName);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
