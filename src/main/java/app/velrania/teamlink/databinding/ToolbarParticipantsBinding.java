/*
 * Gives typed access to the toolbar_participants layout, a Toolbar root that must contain
 * ImageViews with IDs iv_invite and iv_more. bind looks them up in that order and stops at the
 * first absent one, throwing with its resource name, and both inflate overloads reach bind through
 * the inflated root. toolbarDefault is the root Toolbar.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `toolbar_participants.xml` layout, which has iv_invite, iv_more and toolbar_default ids.
 */
public final class ToolbarParticipantsBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  /**
   * An ImageView with ID iv_invite.
   */
  @NonNull
  public final ImageView ivInvite;

  /**
   * An ImageView with ID iv_more.
   */
  @NonNull
  public final ImageView ivMore;

  /**
   * A Toolbar view with ID toolbar_default.
   */
  @NonNull
  public final Toolbar toolbarDefault;

  private ToolbarParticipantsBinding(@NonNull Toolbar rootView, @NonNull ImageView ivInvite,
      @NonNull ImageView ivMore, @NonNull Toolbar toolbarDefault) {
    this.rootView = rootView;
    this.ivInvite = ivInvite;
    this.ivMore = ivMore;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_participants` ResourceId.
   */
  @NonNull
  public static ToolbarParticipantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout parameters fit parent and the root is
    // returned; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarParticipantsBinding bind(@NonNull View rootView) {
    
    // id tracks the lookup in progress; for example, with iv_invite present and iv_more absent,
    // the second break leaves id at R.id.iv_more and the exception names iv_more.
    int id;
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

      Toolbar toolbarDefault = (Toolbar) rootView;

      return new ToolbarParticipantsBinding((Toolbar) rootView, ivInvite, ivMore, toolbarDefault);
    }
    // getResourceName turns the int ID back into a readable name in package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
