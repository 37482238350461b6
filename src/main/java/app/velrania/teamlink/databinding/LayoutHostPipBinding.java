/*
 * Holds typed references into the host pip layout: a RelativeLayout root with a CbRTCView, three
 * ImageViews, a name TextView and a watermark LinearLayout with two WaterMarkTextView children.
 * inflate builds the tree, and bind resolves eight descendants in a fixed order. bind stops at the
 * first one it cannot find and throws NullPointerException with that view's resource name.
 * layoutPip is not searched for but taken from the root itself, so layoutPip and getRoot() return
 * the same object. Custom view types are checked by the cast at each assignment, so a view of the
 * wrong class fails with ClassCastException rather than the missing-view error.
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

public final class LayoutHostPipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioMuted;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSharing;

  /**
   * Same object as rootView, because bind assigns it from the root and not from a child lookup.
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

  private LayoutHostPipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudioMuted,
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
  public static LayoutHostPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHostPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, attach false still applies the parent's layout params to the root.
    // attachToParent true adds the root after inflation, and with a null parent it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_host_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHostPipBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.iv_sharing;
      ImageView ivSharing = ViewBindings.findChildViewById(rootView, id);
      if (ivSharing == null) {
        break missingId;
      }

      // The root cast happens partway through the lookups, so a root that is not a RelativeLayout
      // throws ClassCastException before layout_water_mark and the later ids are checked.
      // findChildViewById searches only below the root, which is why the root is taken directly.
      RelativeLayout layoutPip = (RelativeLayout) rootView;

      id = R.id.layout_water_mark;
      LinearLayout layoutWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaterMark == null) {
        break missingId;
      }

      id = R.id.rtc_view;
      // A view found under rtc_view that is not a CbRTCView throws ClassCastException here
      // rather than returning null.
      CbRTCView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both watermark views go through the same typed assignment as rtcView, so each must be a
      // WaterMarkTextView.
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

      // The root is cast a second time here, and this cast cannot fail because the same cast
      // already succeeded above.
      return new LayoutHostPipBinding((RelativeLayout) rootView, ivAudioMuted, ivAvatar, ivSharing,
          layoutPip, layoutWaterMark, rtcView, tvName, tvWaterMarkEmail, tvWaterMarkName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
