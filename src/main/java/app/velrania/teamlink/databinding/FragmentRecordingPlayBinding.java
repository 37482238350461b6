/*
 * Binds the recording playback layout to typed fields. inflate builds
 * R.layout.fragment_recording_play and calls bind, which finds each required child by id in a
 * fixed order and builds the binding through the private constructor. If a view is missing, bind
 * throws a NullPointerException naming the first absent id.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentRecordingPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Portrait and landscape copies of the back, more and title controls are all required and all
   * bound. This class does not choose between them; the caller decides which set is shown.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackLandscape;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMoreLandscape;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTitleLandscape;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleLandscape;

  /**
   * Only the reference is held; the video source and playback are set by the caller.
   */
  @NonNull
  public final VideoView videoView;

  private FragmentRecordingPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackLandscape, @NonNull ImageView ivMore,
      @NonNull ImageView ivMoreLandscape, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llTitleLandscape, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleLandscape, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackLandscape = ivBackLandscape;
    this.ivMore = ivMore;
    this.ivMoreLandscape = ivMoreLandscape;
    this.llTitle = llTitle;
    this.llTitleLandscape = llTitleLandscape;
    this.tvTitle = tvTitle;
    this.tvTitleLandscape = tvTitleLandscape;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams. Attaching happens separately, and
    // only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_recording_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingPlayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // A labeled block: the first null lookup breaks out with id set to that view's id, so with
    // several views missing, only the earliest in this order is named.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_landscape;
      ImageView ivBackLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivBackLandscape == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_more_landscape;
      ImageView ivMoreLandscape = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreLandscape == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_title_landscape;
      LinearLayout llTitleLandscape = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLandscape == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_landscape;
      TextView tvTitleLandscape = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLandscape == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The VideoView type is enforced through the generic return, so a different class under
      // video_view throws a ClassCastException here.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws. The arguments follow the
      // constructor's parameter order.
      return new FragmentRecordingPlayBinding((LinearLayout) rootView, ivBack, ivBackLandscape,
          ivMore, ivMoreLandscape, llTitle, llTitleLandscape, tvTitle, tvTitleLandscape, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
