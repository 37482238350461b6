/*
 * Binds the webinar screen layout to typed fields. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up ten required child views by ID and passes
 * them to the private constructor. The root must itself be a FrameLayout, and every field is
 * final, so a binding stays tied to the one tree it was built from. Callers attach or return that
 * tree through getRoot and read the public fields to wire up the controls.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentWebinarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnChat;

  @NonNull
  public final ImageButton btnHangUp;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final ImageButton btnMoreOptions;

  @NonNull
  public final Button btnParticipants;

  @NonNull
  public final ImageButton btnRaise;

  @NonNull
  public final RelativeLayout controlParent;

  @NonNull
  public final RelativeLayout layoutControl;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final View viewLinearGradient;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentWebinarBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnChat,
      @NonNull ImageButton btnHangUp, @NonNull ImageButton btnInfo,
      @NonNull ImageButton btnMoreOptions, @NonNull Button btnParticipants,
      @NonNull ImageButton btnRaise, @NonNull RelativeLayout controlParent,
      @NonNull RelativeLayout layoutControl, @NonNull TextView tvMeetingId,
      @NonNull View viewLinearGradient) {
    this.rootView = rootView;
    this.btnChat = btnChat;
    this.btnHangUp = btnHangUp;
    this.btnInfo = btnInfo;
    this.btnMoreOptions = btnMoreOptions;
    this.btnParticipants = btnParticipants;
    this.btnRaise = btnRaise;
    this.controlParent = controlParent;
    this.layoutControl = layoutControl;
    this.tvMeetingId = tvMeetingId;
    this.viewLinearGradient = viewLinearGradient;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebinarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller must add it somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebinarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params and addView below
    // does the attaching. When attachToParent is true, parent must not be null, or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_webinar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebinarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // IDs are checked in field order, so only the first missing view is reported even if several
    // are absent. If btn_chat and btn_hang_up exist but btn_info does not, id holds R.id.btn_info
    // at the break.
    missingId: {
      id = R.id.btn_chat;
      ImageButton btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.btn_hang_up;
      ImageButton btnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (btnHangUp == null) {
        break missingId;
      }

      id = R.id.btn_info;
      ImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_more_options;
      ImageButton btnMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreOptions == null) {
        break missingId;
      }

      id = R.id.btn_participants;
      Button btnParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipants == null) {
        break missingId;
      }

      id = R.id.btn_raise;
      ImageButton btnRaise = ViewBindings.findChildViewById(rootView, id);
      if (btnRaise == null) {
        break missingId;
      }

      id = R.id.control_parent;
      RelativeLayout controlParent = ViewBindings.findChildViewById(rootView, id);
      if (controlParent == null) {
        break missingId;
      }

      id = R.id.layout_control;
      RelativeLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.view_linear_gradient;
      View viewLinearGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewLinearGradient == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentWebinarBinding((FrameLayout) rootView, btnChat, btnHangUp, btnInfo,
          btnMoreOptions, btnParticipants, btnRaise, controlParent, layoutControl, tvMeetingId,
          viewLinearGradient);
    }
    // Turns the numeric ID into its resource name in package:id/name form, so the message ends in
    // something like :id/btn_info rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
