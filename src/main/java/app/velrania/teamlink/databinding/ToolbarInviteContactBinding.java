/*
 * Gives typed access to the toolbar_invite_contact layout, a Toolbar root that must contain an
 * ImageView with ID iv_done. Inflation and binding follow one path, since both inflate overloads
 * call bind on the new root, and bind either returns a filled binding or throws naming the missing
 * view. The toolbarDefault field is the root Toolbar, not a separate child.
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
 * A view binding for `toolbar_invite_contact.xml` layout, which has iv_done and toolbar_default ids.
 */
public final class ToolbarInviteContactBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  /**
   * An ImageView with ID iv_done.
   */
  @NonNull
  public final ImageView ivDone;

  /**
   * A Toolbar view with ID toolbar_default.
   */
  @NonNull
  public final Toolbar toolbarDefault;

  private ToolbarInviteContactBinding(@NonNull Toolbar rootView, @NonNull ImageView ivDone,
      @NonNull Toolbar toolbarDefault) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root is returned detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_invite_contact` ResourceId.
   */
  @NonNull
  public static ToolbarInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent but never auto-attached, so the result is the root and
    // not parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.toolbar_invite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarInviteContactBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      Toolbar toolbarDefault = (Toolbar) rootView;

      return new ToolbarInviteContactBinding((Toolbar) rootView, ivDone, toolbarDefault);
    }
    // Reached only through a break; id is iv_done here because that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
