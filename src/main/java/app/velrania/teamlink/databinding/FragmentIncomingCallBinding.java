/*
 * Binds the incoming call layout: a FrameLayout root with four ImageViews, a TextView and a
 * CbRTCView, plus the root itself exposed as rootLayout. inflate builds the view tree and passes
 * the root to bind. bind resolves the six children by id in order and stops at the first absent
 * one with a NullPointerException.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.sdk.CbRTCView;

@SuppressWarnings("all")
public final class FragmentIncomingCallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAudioAccept;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivVideoAccept;

  /**
   * Same object as rootView, because bind casts the root instead of looking up a child. Callers
   * get public access to the root through this field.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Found by id like the stock views; bind neither configures nor starts it.
   */
  @NonNull
  public final CbRTCView rtcView;

  @NonNull
  public final TextView tvName;

  private FragmentIncomingCallBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAudioAccept, @NonNull ImageView ivAvatar, @NonNull ImageView ivHangup,
      @NonNull ImageView ivVideoAccept, @NonNull FrameLayout rootLayout, @NonNull CbRTCView rtcView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAudioAccept = ivAudioAccept;
    this.ivAvatar = ivAvatar;
    this.ivHangup = ivHangup;
    this.ivVideoAccept = ivVideoAccept;
    this.rootLayout = rootLayout;
    this.rtcView = rtcView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies LayoutParams only. Attaching is done by the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomingCallBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_audio_accept;
      ImageView ivAudioAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioAccept == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.iv_video_accept;
      ImageView ivVideoAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoAccept == null) {
        break missingId;
      }

      // There is no lookup and no id update here, so this step cannot reach the missing-view
      // exception. A root that is not a FrameLayout throws ClassCastException at this cast
      // instead.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.rtc_view;
      CbRTCView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      // If only tv_name is absent, every earlier check passes and the break leaves id at
      // R.id.tv_name, so the message names that view.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new FragmentIncomingCallBinding((FrameLayout) rootView, ivAudioAccept, ivAvatar,
          ivHangup, ivVideoAccept, rootLayout, rtcView, tvName);
    }
    // id still holds the last id tried. A missing rtc_view reports
    // "app.velrania.teamlink:id/rtc_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
