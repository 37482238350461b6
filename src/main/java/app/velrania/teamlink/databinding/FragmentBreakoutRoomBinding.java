/*
 * Collects the breakout-room screen's fourteen child references: five buttons, a message field,
 * four LinearLayout sections, an ExpandableListView, two text views and an included toolbar
 * binding. Callers either inflate, which creates the view tree and then binds it, or call bind on
 * an existing root. Each lookup must succeed before the next one runs. The first failure ends the
 * process with a NullPointerException that names the missing id. The returned object keeps the
 * root privately and gives it back from getRoot.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

@SuppressWarnings("checkstyle:RedundantModifier") public final class FragmentBreakoutRoomBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddRoom;

  @NonNull
  public final Button btnBroadcast;

  @NonNull
  public final Button btnCloseAllRooms;

  @NonNull
  public final Button btnRecreate;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText etMessage;

  /**
   * Wraps the included toolbar's views. It is built through ToolbarBreakoutRoomSeetingBinding.bind
   * from the include's root view.
   */
  @NonNull
  public final ToolbarBreakoutRoomSeetingBinding includeToolbar;

  @NonNull
  public final LinearLayout llCurrentDown;

  @NonNull
  public final LinearLayout llInProgress;

  @NonNull
  public final LinearLayout llMessaage;

  @NonNull
  public final LinearLayout llNotStart;

  @NonNull
  public final ExpandableListView participantListView;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView txCountDown;

  /**
   * Private, so bind is the only path to an instance and every field is guaranteed non-null.
   */
  private FragmentBreakoutRoomBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddRoom,
      @NonNull Button btnBroadcast, @NonNull Button btnCloseAllRooms, @NonNull Button btnRecreate,
      @NonNull Button btnStart, @NonNull EditText etMessage,
      @NonNull ToolbarBreakoutRoomSeetingBinding includeToolbar,
      @NonNull LinearLayout llCurrentDown, @NonNull LinearLayout llInProgress,
      @NonNull LinearLayout llMessaage, @NonNull LinearLayout llNotStart,
      @NonNull ExpandableListView participantListView, @NonNull TextView tvSend,
      @NonNull TextView txCountDown) {
    this.rootView = rootView;
    this.btnAddRoom = btnAddRoom;
    this.btnBroadcast = btnBroadcast;
    this.btnCloseAllRooms = btnCloseAllRooms;
    this.btnRecreate = btnRecreate;
    this.btnStart = btnStart;
    this.etMessage = etMessage;
    this.includeToolbar = includeToolbar;
    this.llCurrentDown = llCurrentDown;
    this.llInProgress = llInProgress;
    this.llMessaage = llMessaage;
    this.llNotStart = llNotStart;
    this.participantListView = participantListView;
    this.tvSend = tvSend;
    this.txCountDown = txCountDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreakoutRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakoutRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, which dereferences parent and so needs it non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_breakout_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakoutRoomBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The order here is the order of reporting. A layout with the buttons present but no
    // et_message fails on et_message, before the toolbar include is examined.
    missingId: {
      id = R.id.btn_add_room;
      Button btnAddRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRoom == null) {
        break missingId;
      }

      id = R.id.btn_broadcast;
      Button btnBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadcast == null) {
        break missingId;
      }

      id = R.id.btn_close_all_rooms;
      Button btnCloseAllRooms = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAllRooms == null) {
        break missingId;
      }

      id = R.id.btn_recreate;
      Button btnRecreate = ViewBindings.findChildViewById(rootView, id);
      if (btnRecreate == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar include is bound here, mid-sequence. Any exception it raises stops bind before
      // ll_current_down is looked up.
      ToolbarBreakoutRoomSeetingBinding binding_includeToolbar = ToolbarBreakoutRoomSeetingBinding.bind(includeToolbar);

      id = R.id.ll_current_down;
      LinearLayout llCurrentDown = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentDown == null) {
        break missingId;
      }

      id = R.id.ll_in_progress;
      LinearLayout llInProgress = ViewBindings.findChildViewById(rootView, id);
      if (llInProgress == null) {
        break missingId;
      }

      id = R.id.ll_messaage;
      LinearLayout llMessaage = ViewBindings.findChildViewById(rootView, id);
      if (llMessaage == null) {
        break missingId;
      }

      id = R.id.ll_not_start;
      LinearLayout llNotStart = ViewBindings.findChildViewById(rootView, id);
      if (llNotStart == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake-case ids around it, and is used as the R field
      // name exactly.
      id = R.id.participantListView;
      ExpandableListView participantListView = ViewBindings.findChildViewById(rootView, id);
      if (participantListView == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tx_count_down;
      TextView txCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txCountDown == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new FragmentBreakoutRoomBinding((LinearLayout) rootView, btnAddRoom, btnBroadcast,
          btnCloseAllRooms, btnRecreate, btnStart, etMessage, binding_includeToolbar, llCurrentDown,
          llInProgress, llMessaage, llNotStart, participantListView, tvSend, txCountDown);
    }
    // Looks up the resource name of the id that broke the labelled block, giving a readable
    // "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
