/*
 * Binds the breakout-room toolbar layout, a Toolbar root with a settings ImageView and a title
 * TextView, to final fields. inflate builds the tree and passes it to bind. bind looks up the two
 * children in order and keeps the root both as rootView and as toolbarBreakOutRoom.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ToolbarBreakoutRoomSeetingBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivSettings;

  /**
   * Refers to the root Toolbar itself, not to a child.
   */
  @NonNull
  public final Toolbar toolbarBreakOutRoom;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind passes rootView for both rootView and toolbarBreakOutRoom.
   */
  private ToolbarBreakoutRoomSeetingBinding(@NonNull Toolbar rootView,
      @NonNull ImageView ivSettings, @NonNull Toolbar toolbarBreakOutRoom,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.toolbarBreakOutRoom = toolbarBreakOutRoom;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBreakoutRoomSeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so it returns the layout root. A null parent with
   * attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static ToolbarBreakoutRoomSeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_breakout_room_seeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBreakoutRoomSeetingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing iv_settings is reported before the root
      // type is checked, and a non-Toolbar root fails with ClassCastException before toolbar_title
      // is looked up.
      Toolbar toolbarBreakOutRoom = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ToolbarBreakoutRoomSeetingBinding((Toolbar) rootView, ivSettings,
          toolbarBreakOutRoom, toolbarTitle);
    }
    // id holds whichever of the two ids was tried last, so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
