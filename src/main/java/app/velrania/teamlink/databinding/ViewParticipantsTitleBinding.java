/*
 * Binds the view_participants_title layout, a RelativeLayout with invite and more icons, to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up both
 * icons, throws naming the first absent one, and reuses the root as toolbarDefault.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewParticipantsTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final ImageView ivMore;

  /**
   * Not a separate child: bind assigns the root itself, so this and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout toolbarDefault;

  private ViewParticipantsTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivInvite, @NonNull ImageView ivMore,
      @NonNull RelativeLayout toolbarDefault) {
    this.rootView = rootView;
    this.ivInvite = ivInvite;
    this.ivMore = ivMore;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParticipantsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParticipantsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_participants_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParticipantsTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so id names the failed lookup when the error
    // path runs.
    missingId: {
      id = R.id.iv_invite;
      ImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivInvite == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // No lookup is needed for the root itself. The cast throws ClassCastException if rootView is
      // not a RelativeLayout.
      RelativeLayout toolbarDefault = (RelativeLayout) rootView;

      // Reached only after both icons were found; the same root object fills two constructor
      // slots.
      return new ViewParticipantsTitleBinding((RelativeLayout) rootView, ivInvite, ivMore,
          toolbarDefault);
    }
    // id holds iv_invite or iv_more, whichever was looked up first and not found; its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
