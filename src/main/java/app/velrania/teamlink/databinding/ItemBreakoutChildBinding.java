/*
 * Holds typed references to the four child views of one breakout-child row, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each child by id and builds the holder only when every one is present. The first
 * absent view ends the lookup with an exception naming it. The fields are final, so a holder keeps
 * pointing at the views found at bind time.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `item_breakout_child.xml`: a LinearLayout root holding ivAvatar, tvMoveTo, tvName, viewAvatarNotJoin.
 */
public final class ItemBreakoutChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvMoveTo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewAvatarNotJoin;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ItemBreakoutChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvMoveTo, @NonNull TextView tvName, @NonNull View viewAvatarNotJoin) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMoveTo = tvMoveTo;
    this.tvName = tvName;
    this.viewAvatarNotJoin = viewAvatarNotJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreakoutChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreakoutChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching, so the call returns the row's own root rather than
    // the parent; parent must be non-null when attachToParent is true, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_breakout_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreakoutChildBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if only tv_name is absent, id still holds
      // R.id.tv_name at the break, and the message names tv_name.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_move_to;
      TextView tvMoveTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_avatar_not_join;
      View viewAvatarNotJoin = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarNotJoin == null) {
        break missingId;
      }

      return new ItemBreakoutChildBinding((LinearLayout) rootView, ivAvatar, tvMoveTo, tvName, viewAvatarNotJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
