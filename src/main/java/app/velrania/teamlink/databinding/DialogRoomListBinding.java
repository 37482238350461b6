/*
 * Gives typed access to the single RecyclerView in the dialog_room_list layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind, and bind can also wrap a tree the
 * caller has already inflated. Either way, an instance is created only once the list view has been
 * found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMeetingList;

  private DialogRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMeetingList) {
    this.rootView = rootView;
    this.rvMeetingList = rvMeetingList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attach set to false and the root is added by hand, so a null
    // parent works only while attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomListBinding bind(@NonNull View rootView) {
    int id = R.id.rv_meeting_list;
    RecyclerView rvMeetingList = ViewBindings.findChildViewById(rootView, id);
    if (rvMeetingList == null) {
      // getResourceName turns the numeric id into its package:type/entry form, so the exception
      // names rv_meeting_list rather than a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogRoomListBinding((LinearLayout) rootView, rvMeetingList);
  }
}
