/*
 * Wraps the inflated dialog_more_options layout and exposes its required child views as typed
 * fields, so callers can use the widgets without repeated lookups. Callers either go through
 * inflate, which inflates the layout and hands its root to bind, or call bind directly on a view
 * that is already inflated. bind searches the root for all thirty-one required children in a fixed
 * order. It builds the binding only when every child is present; otherwise it throws and names the
 * first missing ID. The resulting object holds only final references to views and keeps no other
 * state.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * Instances come only from bind, because the constructor is private. Each field refers to the same
 * view object that lives in the inflated hierarchy, so a change made through a field shows on
 * screen.
 */
public final class DialogMoreOptionsBinding implements ViewBinding {
  /**
   * This is the top of the hierarchy, returned by getRoot. bind casts the given view to
   * ScrollView, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * These are icon views. Each one pairs with a layout field and a tv field of the same suffix,
   * for example ivPolls, layoutPolls and tvPolls.
   */
  @NonNull
  public final ImageView ivHdVideo;

  @NonNull
  public final ImageView ivNotes;

  @NonNull
  public final ImageView ivPolls;

  @NonNull
  public final ImageView ivRaiseHand;

  @NonNull
  public final ImageView ivShareScreen;

  @NonNull
  public final ImageView ivShareWhiteboard;

  @NonNull
  public final ImageView ivSpeakerOn;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final ImageView ivViewMode;

  @NonNull
  public final ImageView ivVirtualBackground;

  /**
   * These are the row containers, eleven in all. layoutPipMode is the only row without a matching
   * icon or label field, so this binding reaches none of its inner views.
   */
  @NonNull
  public final LinearLayout layoutHdVideo;

  @NonNull
  public final LinearLayout layoutNotes;

  @NonNull
  public final LinearLayout layoutPipMode;

  @NonNull
  public final LinearLayout layoutPolls;

  @NonNull
  public final LinearLayout layoutRaiseHand;

  @NonNull
  public final LinearLayout layoutShareScreen;

  @NonNull
  public final LinearLayout layoutShareWhiteboard;

  @NonNull
  public final LinearLayout layoutSpeakerOn;

  @NonNull
  public final LinearLayout layoutSwitchCamera;

  @NonNull
  public final LinearLayout layoutViewMode;

  @NonNull
  public final LinearLayout layoutVirtualBackground;

  /**
   * These are the label views for the rows. They are only referenced here; their text is never set
   * in this class.
   */
  @NonNull
  public final TextView tvHdVideo;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPolls;

  @NonNull
  public final TextView tvRaiseHand;

  @NonNull
  public final TextView tvShareScreen;

  @NonNull
  public final TextView tvShareWhiteboard;

  @NonNull
  public final TextView tvSpeakerOn;

  @NonNull
  public final TextView tvSwitchCamera;

  @NonNull
  public final TextView tvViewMode;

  @NonNull
  public final TextView tvVirtualBackground;

  /**
   * The constructor is private, so no instance can be built from views that bind has not looked
   * up. bind passes the views in the same order as this parameter list, after checking that each
   * is non-null.
   */
  private DialogMoreOptionsBinding(@NonNull ScrollView rootView, @NonNull ImageView ivHdVideo,
      @NonNull ImageView ivNotes, @NonNull ImageView ivPolls, @NonNull ImageView ivRaiseHand,
      @NonNull ImageView ivShareScreen, @NonNull ImageView ivShareWhiteboard,
      @NonNull ImageView ivSpeakerOn, @NonNull ImageView ivSwitchCamera,
      @NonNull ImageView ivViewMode, @NonNull ImageView ivVirtualBackground,
      @NonNull LinearLayout layoutHdVideo, @NonNull LinearLayout layoutNotes,
      @NonNull LinearLayout layoutPipMode, @NonNull LinearLayout layoutPolls,
      @NonNull LinearLayout layoutRaiseHand, @NonNull LinearLayout layoutShareScreen,
      @NonNull LinearLayout layoutShareWhiteboard, @NonNull LinearLayout layoutSpeakerOn,
      @NonNull LinearLayout layoutSwitchCamera, @NonNull LinearLayout layoutViewMode,
      @NonNull LinearLayout layoutVirtualBackground, @NonNull TextView tvHdVideo,
      @NonNull TextView tvNotes, @NonNull TextView tvPolls, @NonNull TextView tvRaiseHand,
      @NonNull TextView tvShareScreen, @NonNull TextView tvShareWhiteboard,
      @NonNull TextView tvSpeakerOn, @NonNull TextView tvSwitchCamera, @NonNull TextView tvViewMode,
      @NonNull TextView tvVirtualBackground) {
    this.rootView = rootView;
    this.ivHdVideo = ivHdVideo;
    this.ivNotes = ivNotes;
    this.ivPolls = ivPolls;
    this.ivRaiseHand = ivRaiseHand;
    this.ivShareScreen = ivShareScreen;
    this.ivShareWhiteboard = ivShareWhiteboard;
    this.ivSpeakerOn = ivSpeakerOn;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivViewMode = ivViewMode;
    this.ivVirtualBackground = ivVirtualBackground;
    this.layoutHdVideo = layoutHdVideo;
    this.layoutNotes = layoutNotes;
    this.layoutPipMode = layoutPipMode;
    this.layoutPolls = layoutPolls;
    this.layoutRaiseHand = layoutRaiseHand;
    this.layoutShareScreen = layoutShareScreen;
    this.layoutShareWhiteboard = layoutShareWhiteboard;
    this.layoutSpeakerOn = layoutSpeakerOn;
    this.layoutSwitchCamera = layoutSwitchCamera;
    this.layoutViewMode = layoutViewMode;
    this.layoutVirtualBackground = layoutVirtualBackground;
    this.tvHdVideo = tvHdVideo;
    this.tvNotes = tvNotes;
    this.tvPolls = tvPolls;
    this.tvRaiseHand = tvRaiseHand;
    this.tvShareScreen = tvShareScreen;
    this.tvShareWhiteboard = tvShareWhiteboard;
    this.tvSpeakerOn = tvSpeakerOn;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvViewMode = tvViewMode;
    this.tvVirtualBackground = tvVirtualBackground;
  }

  /**
   * Returns the ScrollView that wraps the whole dialog content. This is the view to display or to
   * attach to a container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container. The caller attaches it later.
   */
  @NonNull
  public static DialogMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true requires a non-null parent, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static DialogMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching. inflate with true would return the parent instead
    // of the layout root, and bind would then search the wrong view. parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.dialog_more_options, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view rather
    // than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout. Each lookup searches rootView's
   * descendants for the given ID and returns null when that ID is absent.
   */
  @NonNull
  public static DialogMoreOptionsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any null result breaks out of this labeled block, which skips the constructor call and falls
    // through to the error path below. Lookups after the missing one are never attempted. For
    // example, if iv_hd_video and iv_notes are found but iv_polls is not, id equals R.id.iv_polls
    // at the break.
    missingId: {
      id = R.id.iv_hd_video;
      ImageView ivHdVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivHdVideo == null) {
        break missingId;
      }

      id = R.id.iv_notes;
      ImageView ivNotes = ViewBindings.findChildViewById(rootView, id);
      if (ivNotes == null) {
        break missingId;
      }

      id = R.id.iv_polls;
      ImageView ivPolls = ViewBindings.findChildViewById(rootView, id);
      if (ivPolls == null) {
        break missingId;
      }

      id = R.id.iv_raise_hand;
      ImageView ivRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (ivRaiseHand == null) {
        break missingId;
      }

      id = R.id.iv_share_screen;
      ImageView ivShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.iv_share_whiteboard;
      ImageView ivShareWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWhiteboard == null) {
        break missingId;
      }

      id = R.id.iv_speaker_on;
      ImageView ivSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerOn == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_view_mode;
      ImageView ivViewMode = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMode == null) {
        break missingId;
      }

      id = R.id.iv_virtual_background;
      ImageView ivVirtualBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivVirtualBackground == null) {
        break missingId;
      }

      // Container lookups follow the icons. A missing container is reported only if all ten icons
      // were found first.
      id = R.id.layout_hd_video;
      LinearLayout layoutHdVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutHdVideo == null) {
        break missingId;
      }

      id = R.id.layout_notes;
      LinearLayout layoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotes == null) {
        break missingId;
      }

      id = R.id.layout_pip_mode;
      LinearLayout layoutPipMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPipMode == null) {
        break missingId;
      }

      id = R.id.layout_polls;
      LinearLayout layoutPolls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolls == null) {
        break missingId;
      }

      id = R.id.layout_raise_hand;
      LinearLayout layoutRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (layoutRaiseHand == null) {
        break missingId;
      }

      id = R.id.layout_share_screen;
      LinearLayout layoutShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareScreen == null) {
        break missingId;
      }

      id = R.id.layout_share_whiteboard;
      LinearLayout layoutShareWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareWhiteboard == null) {
        break missingId;
      }

      id = R.id.layout_speaker_on;
      LinearLayout layoutSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeakerOn == null) {
        break missingId;
      }

      id = R.id.layout_switch_camera;
      LinearLayout layoutSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchCamera == null) {
        break missingId;
      }

      id = R.id.layout_view_mode;
      LinearLayout layoutViewMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewMode == null) {
        break missingId;
      }

      id = R.id.layout_virtual_background;
      LinearLayout layoutVirtualBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutVirtualBackground == null) {
        break missingId;
      }

      // Label lookups come last and follow the same pattern.
      id = R.id.tv_hd_video;
      TextView tvHdVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvHdVideo == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_polls;
      TextView tvPolls = ViewBindings.findChildViewById(rootView, id);
      if (tvPolls == null) {
        break missingId;
      }

      id = R.id.tv_raise_hand;
      TextView tvRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (tvRaiseHand == null) {
        break missingId;
      }

      id = R.id.tv_share_screen;
      TextView tvShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvShareScreen == null) {
        break missingId;
      }

      id = R.id.tv_share_whiteboard;
      TextView tvShareWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWhiteboard == null) {
        break missingId;
      }

      id = R.id.tv_speaker_on;
      TextView tvSpeakerOn = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerOn == null) {
        break missingId;
      }

      id = R.id.tv_switch_camera;
      TextView tvSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_view_mode;
      TextView tvViewMode = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMode == null) {
        break missingId;
      }

      id = R.id.tv_virtual_background;
      TextView tvVirtualBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvVirtualBackground == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null. The cast throws
      // ClassCastException if rootView is not a ScrollView.
      return new DialogMoreOptionsBinding((ScrollView) rootView, ivHdVideo, ivNotes, ivPolls,
          ivRaiseHand, ivShareScreen, ivShareWhiteboard, ivSpeakerOn, ivSwitchCamera, ivViewMode,
          ivVirtualBackground, layoutHdVideo, layoutNotes, layoutPipMode, layoutPolls,
          layoutRaiseHand, layoutShareScreen, layoutShareWhiteboard, layoutSpeakerOn,
          layoutSwitchCamera, layoutViewMode, layoutVirtualBackground, tvHdVideo, tvNotes, tvPolls,
          tvRaiseHand, tvShareScreen, tvShareWhiteboard, tvSpeakerOn, tvSwitchCamera, tvViewMode,
          tvVirtualBackground);
    }
    // Turns the numeric ID into its resource name, a string of the form package:id/entry. The
    // message then ends in, for example, id/iv_polls rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException to signal that a required view was absent. No partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
