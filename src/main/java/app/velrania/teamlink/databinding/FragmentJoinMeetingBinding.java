/*
 * Binds the join-meeting screen's views to typed, non-null fields so a fragment can reach them
 * without repeated id lookups. Callers either inflate R.layout.fragment_join_meeting through
 * inflate, which hands the new root to bind, or pass an already inflated root straight to bind.
 * bind looks up each required child in a fixed order and stops at the first one absent, throwing
 * with that view's resource name. On success every field refers to a view in the same hierarchy,
 * and getRoot and rootLayout name the same LinearLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentJoinMeetingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final EditText etRoomId;

  @NonNull
  public final EditText etUsername;

  /**
   * Holds a nested binding built from the included toolbar view, not the view itself, so toolbar
   * children are reached through it.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final SwitchCompat swAudio;

  @NonNull
  public final SwitchCompat swMirror;

  @NonNull
  public final SwitchCompat swVideo;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final FrameLayout viewProcessing;

  private FragmentJoinMeetingBinding(@NonNull LinearLayout rootView, @NonNull Button btnJoin,
      @NonNull EditText etRoomId, @NonNull EditText etUsername,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull LinearLayout rootLayout,
      @NonNull SwitchCompat swAudio, @NonNull SwitchCompat swMirror, @NonNull SwitchCompat swVideo,
      @NonNull TextView tvError, @NonNull FrameLayout viewProcessing) {
    this.rootView = rootView;
    this.btnJoin = btnJoin;
    this.etRoomId = etRoomId;
    this.etUsername = etUsername;
    this.includeToolbar = includeToolbar;
    this.rootLayout = rootLayout;
    this.swAudio = swAudio;
    this.swMirror = swMirror;
    this.swVideo = swVideo;
    this.tvError = tvError;
    this.viewProcessing = viewProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoinMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller must add it where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoinMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a given parent only supplies layout params;
    // attaching happens below with addView, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_join_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoinMeetingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into id before searching, so when a lookup returns null and breaks
    // out of this block, id still holds the id that failed. Lookups run in the order listed, so if
    // several views are absent only the first in this order is reported.
    missingId: {
      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.et_room_id;
      EditText etRoomId = ViewBindings.findChildViewById(rootView, id);
      if (etRoomId == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built only after the include view is known to be non-null.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      // The root itself serves as rootLayout; this cast throws ClassCastException if the view
      // passed in is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sw_audio;
      SwitchCompat swAudio = ViewBindings.findChildViewById(rootView, id);
      if (swAudio == null) {
        break missingId;
      }

      id = R.id.sw_mirror;
      SwitchCompat swMirror = ViewBindings.findChildViewById(rootView, id);
      if (swMirror == null) {
        break missingId;
      }

      id = R.id.sw_video;
      SwitchCompat swVideo = ViewBindings.findChildViewById(rootView, id);
      if (swVideo == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_processing;
      FrameLayout viewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessing == null) {
        break missingId;
      }

      return new FragmentJoinMeetingBinding((LinearLayout) rootView, btnJoin, etRoomId, etUsername,
          binding_includeToolbar, rootLayout, swAudio, swMirror, swVideo, tvError, viewProcessing);
    }
    // Example: if btn_join is found but et_room_id is not, id equals R.id.et_room_id here and the
    // message ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
