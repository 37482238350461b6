/*
 * Binds the dialog_participant_options layout to typed fields. inflate builds the view tree,
 * optionally adds it to a parent and hands the root to bind, which looks up twenty-five views by
 * id and stores them in final fields beside the ScrollView root. The constructor is private, so
 * instances come only through bind, and each instance either holds every view or is never created.
 * A missing id makes bind throw a NullPointerException naming that id, and a root that is not a
 * ScrollView fails at the cast.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * Holds one reference per bound view. All fields are final and non-null after construction, so
 * callers can use them without null checks for the life of the binding.
 */
public final class DialogParticipantOptionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Unlike the other iv fields this is a RelativeLayout. bind assigns the lookup result to that
   * type, so a view of another class under iv_co_host_info would fail with ClassCastException.
   */
  @NonNull
  public final RelativeLayout ivCoHostInfo;

  @NonNull
  public final ImageView ivMakeCoHost;

  @NonNull
  public final ImageView ivRecording;

  @NonNull
  public final ImageView ivSpotlight;

  @NonNull
  public final LinearLayout layoutAllowRecording;

  @NonNull
  public final LinearLayout layoutAssignAsHost;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutLowerHand;

  @NonNull
  public final LinearLayout layoutMakeAttendee;

  @NonNull
  public final LinearLayout layoutMakeCoHost;

  @NonNull
  public final LinearLayout layoutMuteAudio;

  @NonNull
  public final LinearLayout layoutRemove;

  @NonNull
  public final LinearLayout layoutRename;

  @NonNull
  public final LinearLayout layoutReplaceSpotlight;

  @NonNull
  public final LinearLayout layoutSpotlight;

  @NonNull
  public final LinearLayout layoutStopRecording;

  @NonNull
  public final LinearLayout layoutStopSharing;

  @NonNull
  public final LinearLayout layoutStopVideo;

  @NonNull
  public final TextView tvMakeAttendee;

  @NonNull
  public final TextView tvMakeCoHost;

  @NonNull
  public final TextView tvMakeHost;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecording;

  @NonNull
  public final TextView tvSpotlight;

  /**
   * Private so instances come only from bind after every lookup has succeeded; it only stores
   * references and does no checks of its own.
   */
  private DialogParticipantOptionsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivAvatar, @NonNull RelativeLayout ivCoHostInfo,
      @NonNull ImageView ivMakeCoHost, @NonNull ImageView ivRecording,
      @NonNull ImageView ivSpotlight, @NonNull LinearLayout layoutAllowRecording,
      @NonNull LinearLayout layoutAssignAsHost, @NonNull LinearLayout layoutAvatar,
      @NonNull LinearLayout layoutLowerHand, @NonNull LinearLayout layoutMakeAttendee,
      @NonNull LinearLayout layoutMakeCoHost, @NonNull LinearLayout layoutMuteAudio,
      @NonNull LinearLayout layoutRemove, @NonNull LinearLayout layoutRename,
      @NonNull LinearLayout layoutReplaceSpotlight, @NonNull LinearLayout layoutSpotlight,
      @NonNull LinearLayout layoutStopRecording, @NonNull LinearLayout layoutStopSharing,
      @NonNull LinearLayout layoutStopVideo, @NonNull TextView tvMakeAttendee,
      @NonNull TextView tvMakeCoHost, @NonNull TextView tvMakeHost, @NonNull TextView tvName,
      @NonNull TextView tvRecording, @NonNull TextView tvSpotlight) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCoHostInfo = ivCoHostInfo;
    this.ivMakeCoHost = ivMakeCoHost;
    this.ivRecording = ivRecording;
    this.ivSpotlight = ivSpotlight;
    this.layoutAllowRecording = layoutAllowRecording;
    this.layoutAssignAsHost = layoutAssignAsHost;
    this.layoutAvatar = layoutAvatar;
    this.layoutLowerHand = layoutLowerHand;
    this.layoutMakeAttendee = layoutMakeAttendee;
    this.layoutMakeCoHost = layoutMakeCoHost;
    this.layoutMuteAudio = layoutMuteAudio;
    this.layoutRemove = layoutRemove;
    this.layoutRename = layoutRename;
    this.layoutReplaceSpotlight = layoutReplaceSpotlight;
    this.layoutSpotlight = layoutSpotlight;
    this.layoutStopRecording = layoutStopRecording;
    this.layoutStopSharing = layoutStopSharing;
    this.layoutStopVideo = layoutStopVideo;
    this.tvMakeAttendee = tvMakeAttendee;
    this.tvMakeCoHost = tvMakeCoHost;
    this.tvMakeHost = tvMakeHost;
    this.tvName = tvName;
    this.tvRecording = tvRecording;
    this.tvSpotlight = tvSpotlight;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParticipantOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container; the caller must place getRoot() in a hierarchy or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParticipantOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater returns this layout's own root and not
    // the parent. A non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_participant_options, parent, false);
    // Attaching here needs a non-null parent: with attachToParent true and parent null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogParticipantOptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with id still
    // holding the failing resource id. Only a full run of successful lookups reaches the return
    // inside the block.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both iv_avatar and tv_name are
      // absent, the error names iv_avatar only.
      id = R.id.iv_avatar;
      // findChildViewById returns null when no view with this id is found under the root. A view
      // of the wrong class instead fails with ClassCastException on this assignment.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_co_host_info;
      RelativeLayout ivCoHostInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoHostInfo == null) {
        break missingId;
      }

      id = R.id.iv_make_co_host;
      ImageView ivMakeCoHost = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCoHost == null) {
        break missingId;
      }

      id = R.id.iv_recording;
      ImageView ivRecording = ViewBindings.findChildViewById(rootView, id);
      if (ivRecording == null) {
        break missingId;
      }

      id = R.id.iv_spotlight;
      ImageView ivSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (ivSpotlight == null) {
        break missingId;
      }

      id = R.id.layout_allow_recording;
      LinearLayout layoutAllowRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowRecording == null) {
        break missingId;
      }

      id = R.id.layout_assign_as_host;
      LinearLayout layoutAssignAsHost = ViewBindings.findChildViewById(rootView, id);
      if (layoutAssignAsHost == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      LinearLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_lower_hand;
      LinearLayout layoutLowerHand = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowerHand == null) {
        break missingId;
      }

      id = R.id.layout_make_attendee;
      LinearLayout layoutMakeAttendee = ViewBindings.findChildViewById(rootView, id);
      if (layoutMakeAttendee == null) {
        break missingId;
      }

      id = R.id.layout_make_co_host;
      LinearLayout layoutMakeCoHost = ViewBindings.findChildViewById(rootView, id);
      if (layoutMakeCoHost == null) {
        break missingId;
      }

      id = R.id.layout_mute_audio;
      LinearLayout layoutMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutMuteAudio == null) {
        break missingId;
      }

      id = R.id.layout_remove;
      LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemove == null) {
        break missingId;
      }

      id = R.id.layout_rename;
      LinearLayout layoutRename = ViewBindings.findChildViewById(rootView, id);
      if (layoutRename == null) {
        break missingId;
      }

      id = R.id.layout_replace_spotlight;
      LinearLayout layoutReplaceSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplaceSpotlight == null) {
        break missingId;
      }

      id = R.id.layout_spotlight;
      LinearLayout layoutSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpotlight == null) {
        break missingId;
      }

      id = R.id.layout_stop_recording;
      LinearLayout layoutStopRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopRecording == null) {
        break missingId;
      }

      id = R.id.layout_stop_sharing;
      LinearLayout layoutStopSharing = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopSharing == null) {
        break missingId;
      }

      id = R.id.layout_stop_video;
      LinearLayout layoutStopVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStopVideo == null) {
        break missingId;
      }

      id = R.id.tv_make_attendee;
      TextView tvMakeAttendee = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeAttendee == null) {
        break missingId;
      }

      id = R.id.tv_make_co_host;
      TextView tvMakeCoHost = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeCoHost == null) {
        break missingId;
      }

      id = R.id.tv_make_host;
      TextView tvMakeHost = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeHost == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_recording;
      TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvRecording == null) {
        break missingId;
      }

      id = R.id.tv_spotlight;
      TextView tvSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotlight == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView. Any other root class throws
      // ClassCastException here, and it does so only after all twenty-five lookups have passed.
      return new DialogParticipantOptionsBinding((ScrollView) rootView, ivAvatar, ivCoHostInfo,
          ivMakeCoHost, ivRecording, ivSpotlight, layoutAllowRecording, layoutAssignAsHost,
          layoutAvatar, layoutLowerHand, layoutMakeAttendee, layoutMakeCoHost, layoutMuteAudio,
          layoutRemove, layoutRename, layoutReplaceSpotlight, layoutSpotlight, layoutStopRecording,
          layoutStopSharing, layoutStopVideo, tvMakeAttendee, tvMakeCoHost, tvMakeHost, tvName,
          tvRecording, tvSpotlight);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
