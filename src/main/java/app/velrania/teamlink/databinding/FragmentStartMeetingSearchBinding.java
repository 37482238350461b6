/*
 * Binds the meeting-search layout. inflate builds it from R.layout.fragment_start_meeting_search,
 * and bind looks up seven required children: a room-id text field, three image buttons, a
 * RecyclerView, the toolbar container and an error TextView. These are stored with the root in
 * final fields. Binding is all-or-nothing: either every reference is non-null, or construction
 * never happens and a NullPointerException names the first id not found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentStartMeetingSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRoomId;

  @NonNull
  public final ImageView ivBack;

  /**
   * ivCancel and ivDone are separate views with separate ids, each checked on its own in bind.
   */
  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final RecyclerView meetingListView;

  @NonNull
  public final LinearLayout toolbarSearch;

  @NonNull
  public final TextView tvError;

  private FragmentStartMeetingSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRoomId, @NonNull ImageView ivBack, @NonNull ImageView ivCancel,
      @NonNull ImageView ivDone, @NonNull RecyclerView meetingListView,
      @NonNull LinearLayout toolbarSearch, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.etRoomId = etRoomId;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.ivDone = ivDone;
    this.meetingListView = meetingListView;
    this.toolbarSearch = toolbarSearch;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartMeetingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartMeetingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; it is given the view below only if
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_start_meeting_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartMeetingSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.et_room_id;
      EditText etRoomId = ViewBindings.findChildViewById(rootView, id);
      if (etRoomId == null) {
        break missingId;
      }

      // iv_back is also used by other layouts, but the lookup is scoped to this rootView, so only
      // this layout's view with that id is found.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.meeting_list_view;
      RecyclerView meetingListView = ViewBindings.findChildViewById(rootView, id);
      if (meetingListView == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      LinearLayout toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentStartMeetingSearchBinding((LinearLayout) rootView, etRoomId, ivBack,
          ivCancel, ivDone, meetingListView, toolbarSearch, tvError);
    }
    // The id of the failed lookup is turned into its resource name for the message.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
