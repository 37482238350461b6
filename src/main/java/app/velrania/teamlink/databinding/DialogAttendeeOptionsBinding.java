/*
 * Binds the dialog_attendee_options layout, whose root is a ScrollView, to ten child views: two
 * ImageViews, five LinearLayout rows and three TextViews. inflate creates the tree and passes it
 * to bind, which resolves each id in a fixed order. The first id not found aborts the whole
 * binding with a NullPointerException. A caller therefore gets either a binding with all ten
 * fields set or no binding at all.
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

public final class DialogAttendeeOptionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAllowAudio;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutAllowAudio;

  @NonNull
  public final LinearLayout layoutLowerHand;

  @NonNull
  public final LinearLayout layoutMakePanelist;

  @NonNull
  public final LinearLayout layoutMuteAudio;

  @NonNull
  public final LinearLayout layoutRemove;

  @NonNull
  public final TextView tvAllowAudio;

  @NonNull
  public final TextView tvMakePanelist;

  @NonNull
  public final TextView tvName;

  /**
   * The argument order must match the call in bind. Several parameters share a type, so swapping
   * two LinearLayouts or two TextViews would compile but wire up the wrong views.
   */
  private DialogAttendeeOptionsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivAllowAudio, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout layoutAllowAudio, @NonNull LinearLayout layoutLowerHand,
      @NonNull LinearLayout layoutMakePanelist, @NonNull LinearLayout layoutMuteAudio,
      @NonNull LinearLayout layoutRemove, @NonNull TextView tvAllowAudio,
      @NonNull TextView tvMakePanelist, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivAllowAudio = ivAllowAudio;
    this.ivAvatar = ivAvatar;
    this.layoutAllowAudio = layoutAllowAudio;
    this.layoutLowerHand = layoutLowerHand;
    this.layoutMakePanelist = layoutMakePanelist;
    this.layoutMuteAudio = layoutMuteAudio;
    this.layoutRemove = layoutRemove;
    this.tvAllowAudio = tvAllowAudio;
    this.tvMakePanelist = tvMakePanelist;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttendeeOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttendeeOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same pattern as the other bindings: inflate without attaching, then add to the
    // parent only when asked, then bind.
    View root = inflater.inflate(R.layout.dialog_attendee_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttendeeOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets one error path serve all ten lookups: each null check breaks out
    // with id still set to the lookup that failed.
    missingId: {
      // Each id is searched from rootView, not from the row layouts, so a view nested inside a row
      // is still found directly.
      id = R.id.iv_allow_audio;
      ImageView ivAllowAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAllowAudio == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_allow_audio;
      LinearLayout layoutAllowAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowAudio == null) {
        break missingId;
      }

      id = R.id.layout_lower_hand;
      LinearLayout layoutLowerHand = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowerHand == null) {
        break missingId;
      }

      id = R.id.layout_make_panelist;
      LinearLayout layoutMakePanelist = ViewBindings.findChildViewById(rootView, id);
      if (layoutMakePanelist == null) {
        break missingId;
      }

      // For example, if layout_make_panelist is present but layout_mute_audio is missing, the four
      // views already found are discarded and the message names layout_mute_audio.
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

      id = R.id.tv_allow_audio;
      TextView tvAllowAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowAudio == null) {
        break missingId;
      }

      id = R.id.tv_make_panelist;
      TextView tvMakePanelist = ViewBindings.findChildViewById(rootView, id);
      if (tvMakePanelist == null) {
        break missingId;
      }

      // tv_name is checked last, so it is reported only when all nine earlier views were found.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new DialogAttendeeOptionsBinding((ScrollView) rootView, ivAllowAudio, ivAvatar,
          layoutAllowAudio, layoutLowerHand, layoutMakePanelist, layoutMuteAudio, layoutRemove,
          tvAllowAudio, tvMakePanelist, tvName);
    }
    // Turns the failing id into its resource name for the message; the exception replaces any
    // return, so no binding escapes with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
