/*
 * Binds the layout_meeting_room_notifications layout, which has a FrameLayout root, by finding ten
 * views by id and storing them in final public fields. inflate creates the tree from the resource,
 * optionally adds it to a parent, and then always goes through bind. bind is the single place
 * where the lookups happen. It stops at the first id it cannot find and throws, so a returned
 * binding always has every field filled and the root cast to FrameLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutMeetingRoomNotificationsBinding implements ViewBinding {
  /**
   * Root view handed back by getRoot; every other field is a descendant found under it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of these fields is assigned once in the constructor and never changes, so it points to
   * the same view for the life of the binding.
   */
  @NonNull
  public final Button btnAdmit;

  @NonNull
  public final RecyclerView chatMessageRecycler;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutRaiseHand;

  @NonNull
  public final LinearLayout layoutTranscript;

  @NonNull
  public final LinearLayout layoutWaitingTips;

  @NonNull
  public final TextView tvRaisedHand;

  @NonNull
  public final TextView tvSeeWaitingRoom;

  @NonNull
  public final TextView tvTranscript;

  @NonNull
  public final TextView tvWaitingTips;

  /**
   * The parameters must line up with the argument order in bind. Four are LinearLayout and four
   * are TextView, so swapping two of the same type would still compile but would bind the wrong
   * views.
   */
  private LayoutMeetingRoomNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAdmit, @NonNull RecyclerView chatMessageRecycler,
      @NonNull ImageView ivClose, @NonNull LinearLayout layoutRaiseHand,
      @NonNull LinearLayout layoutTranscript, @NonNull LinearLayout layoutWaitingTips,
      @NonNull TextView tvRaisedHand, @NonNull TextView tvSeeWaitingRoom,
      @NonNull TextView tvTranscript, @NonNull TextView tvWaitingTips) {
    this.rootView = rootView;
    this.btnAdmit = btnAdmit;
    this.chatMessageRecycler = chatMessageRecycler;
    this.ivClose = ivClose;
    this.layoutRaiseHand = layoutRaiseHand;
    this.layoutTranscript = layoutTranscript;
    this.layoutWaitingTips = layoutWaitingTips;
    this.tvRaisedHand = tvRaisedHand;
    this.tvSeeWaitingRoom = tvSeeWaitingRoom;
    this.tvTranscript = tvTranscript;
    this.tvWaitingTips = tvWaitingTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingRoomNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingRoomNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; it is never attached
    // here, because attaching is left to the check below.
    View root = inflater.inflate(R.layout.layout_meeting_room_notifications, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      // Each id is stored before its lookup so that, if the lookup returns null, the failure path
      // below reads the id that was missing.
      id = R.id.btn_admit;
      Button btnAdmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmit == null) {
        break missingId;
      }

      id = R.id.chat_message_recycler;
      RecyclerView chatMessageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageRecycler == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_raise_hand;
      LinearLayout layoutRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (layoutRaiseHand == null) {
        break missingId;
      }

      id = R.id.layout_transcript;
      LinearLayout layoutTranscript = ViewBindings.findChildViewById(rootView, id);
      if (layoutTranscript == null) {
        break missingId;
      }

      id = R.id.layout_waiting_tips;
      LinearLayout layoutWaitingTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitingTips == null) {
        break missingId;
      }

      id = R.id.tv_raised_hand;
      TextView tvRaisedHand = ViewBindings.findChildViewById(rootView, id);
      if (tvRaisedHand == null) {
        break missingId;
      }

      id = R.id.tv_see_waiting_room;
      TextView tvSeeWaitingRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeWaitingRoom == null) {
        break missingId;
      }

      id = R.id.tv_transcript;
      TextView tvTranscript = ViewBindings.findChildViewById(rootView, id);
      if (tvTranscript == null) {
        break missingId;
      }

      id = R.id.tv_waiting_tips;
      TextView tvWaitingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTips == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned a view; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new LayoutMeetingRoomNotificationsBinding((FrameLayout) rootView, btnAdmit,
          chatMessageRecycler, ivClose, layoutRaiseHand, layoutTranscript, layoutWaitingTips,
          tvRaisedHand, tvSeeWaitingRoom, tvTranscript, tvWaitingTips);
    }
    // The message names only the first missing id in check order. For example, with both iv_close
    // and tv_transcript absent, it reports iv_close, because the block is left at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
