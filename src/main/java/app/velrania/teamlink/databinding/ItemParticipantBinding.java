/*
 * Holds typed references to the views of the item_participant layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree from the layout and
 * hands its root to bind. bind resolves seventeen child views in a fixed order and constructs the
 * instance only when all of them are found. If any is absent, it throws a NullPointerException
 * naming the first missing id. Every field is final and set once in the private constructor, so
 * the references never change after binding.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.WaterMarkTextView;

public final class ItemParticipantBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot with its concrete RelativeLayout type. bind casts
   * the supplied view to this type, so a root of any other class fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A ViewStub replaces itself in the hierarchy when it is inflated, so this field keeps pointing
   * at the stub, not at the content it inflates.
   */
  @NonNull
  public final ViewStub annotationViewStub;

  @NonNull
  public final Button btnStopSharing;

  @NonNull
  public final Button btnTurnOffSystemAudio;

  @NonNull
  public final ImageView ivAudioMuted;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHost;

  @NonNull
  public final ImageView ivRaiseHand;

  @NonNull
  public final ImageView ivSpotlight;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutSharing;

  @NonNull
  public final LinearLayout layoutWaterMark;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSharing;

  /**
   * The view at this id must be a WaterMarkTextView or a subclass. A view of another type makes
   * the assignment in bind fail with a ClassCastException rather than return null.
   */
  @NonNull
  public final WaterMarkTextView tvWaterMarkEmail;

  @NonNull
  public final WaterMarkTextView tvWaterMarkName;

  @NonNull
  public final View viewAudioLevel;

  /**
   * Like annotationViewStub, this still refers to the stub after inflation, not to the view that
   * replaced it.
   */
  @NonNull
  public final ViewStub whiteboardViewStub;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so none of the public
   * fields is ever null.
   */
  private ItemParticipantBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub annotationViewStub, @NonNull Button btnStopSharing,
      @NonNull Button btnTurnOffSystemAudio, @NonNull ImageView ivAudioMuted,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivHost, @NonNull ImageView ivRaiseHand,
      @NonNull ImageView ivSpotlight, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutSharing, @NonNull LinearLayout layoutWaterMark,
      @NonNull TextView tvName, @NonNull TextView tvSharing,
      @NonNull WaterMarkTextView tvWaterMarkEmail, @NonNull WaterMarkTextView tvWaterMarkName,
      @NonNull View viewAudioLevel, @NonNull ViewStub whiteboardViewStub) {
    this.rootView = rootView;
    this.annotationViewStub = annotationViewStub;
    this.btnStopSharing = btnStopSharing;
    this.btnTurnOffSystemAudio = btnTurnOffSystemAudio;
    this.ivAudioMuted = ivAudioMuted;
    this.ivAvatar = ivAvatar;
    this.ivHost = ivHost;
    this.ivRaiseHand = ivRaiseHand;
    this.ivSpotlight = ivSpotlight;
    this.layoutBottom = layoutBottom;
    this.layoutSharing = layoutSharing;
    this.layoutWaterMark = layoutWaterMark;
    this.tvName = tvName;
    this.tvSharing = tvSharing;
    this.tvWaterMarkEmail = tvWaterMarkEmail;
    this.tvWaterMarkName = tvWaterMarkName;
    this.viewAudioLevel = viewAudioLevel;
    this.whiteboardViewStub = whiteboardViewStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes on the root element are dropped, so the caller must
   * supply LayoutParams when it adds the view somewhere.
   */
  @NonNull
  public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is always passed to the inflater with attachToRoot false. That lets it build
   * LayoutParams from the root's layout_ attributes, while attaching happens separately below.
   */
  @NonNull
  public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_participant, parent, false);
    // parent is @Nullable, but it must be non-null when attachToParent is true, because addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-declaration order, so the reported id is the first missing one in that
   * order. For example, with both iv_host and tv_name absent, the exception names iv_host.
   */
  @NonNull
  public static ItemParticipantBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned before each lookup, not after, so at any break it already holds the id that
    // just failed. Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.annotation_view_stub;
      // Searches the views below rootView. A null result means no view with this id exists under
      // it.
      ViewStub annotationViewStub = ViewBindings.findChildViewById(rootView, id);
      if (annotationViewStub == null) {
        break missingId;
      }

      id = R.id.btn_stop_sharing;
      Button btnStopSharing = ViewBindings.findChildViewById(rootView, id);
      if (btnStopSharing == null) {
        break missingId;
      }

      id = R.id.btn_turn_off_system_audio;
      Button btnTurnOffSystemAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOffSystemAudio == null) {
        break missingId;
      }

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

      id = R.id.iv_spotlight;
      ImageView ivSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotlight == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_sharing;
      LinearLayout layoutSharing = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharing == null) {
        break missingId;
      }

      id = R.id.layout_water_mark;
      LinearLayout layoutWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaterMark == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sharing;
      TextView tvSharing = ViewBindings.findChildViewById(rootView, id);
      if (tvSharing == null) {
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

      id = R.id.view_audio_level;
      View viewAudioLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioLevel == null) {
        break missingId;
      }

      id = R.id.whiteboard_view_stub;
      ViewStub whiteboardViewStub = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardViewStub == null) {
        break missingId;
      }

      // All children can be present and this cast still fails if the layout's root is not a
      // RelativeLayout.
      return new ItemParticipantBinding((RelativeLayout) rootView, annotationViewStub,
          btnStopSharing, btnTurnOffSystemAudio, ivAudioMuted, ivAvatar, ivHost, ivRaiseHand,
          ivSpotlight, layoutBottom, layoutSharing, layoutWaterMark, tvName, tvSharing,
          tvWaterMarkEmail, tvWaterMarkName, viewAudioLevel, whiteboardViewStub);
    }
    // getResourceName turns the int id into the package:type/entry form, such as
    // app.velrania.teamlink:id/iv_host, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
