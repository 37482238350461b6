/*
 * Binds the dialog_breakout_rooms layout: a RelativeLayout root holding two buttons, a close
 * image, a room RecyclerView and a title. Callers either use one of the two inflate overloads or
 * hand an existing view to bind. Both paths end in bind, which resolves the five children in a
 * fixed order and fails fast on the first absent one. The resulting object only stores the
 * references, in final fields set once.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogBreakoutRoomsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAskForHelp;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView roomsList;

  @NonNull
  public final TextView title;

  private DialogBreakoutRoomsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAskForHelp, @NonNull Button btnJoin, @NonNull ImageView ivClose,
      @NonNull RecyclerView roomsList, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAskForHelp = btnAskForHelp;
    this.btnJoin = btnJoin;
    this.ivClose = ivClose;
    this.roomsList = roomsList;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBreakoutRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBreakoutRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. The explicit addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_breakout_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBreakoutRoomsBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Children are checked in the order btn_ask_for_help, btn_join, iv_close, rooms_list, title.
    // If both btn_join and title were absent, the error names btn_join, because id holds the last
    // id tried when the break happens.
    missingId: {
      id = R.id.btn_ask_for_help;
      Button btnAskForHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnAskForHelp == null) {
        break missingId;
      }

      id = R.id.btn_join;
      Button btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rooms_list;
      RecyclerView roomsList = ViewBindings.findChildViewById(rootView, id);
      if (roomsList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBreakoutRoomsBinding((RelativeLayout) rootView, btnAskForHelp, btnJoin,
          ivClose, roomsList, title);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
