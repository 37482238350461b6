/*
 * Gives typed access to the views of the toolbar_create_group layout, a Toolbar root holding an
 * ImageView with ID iv_done. Both inflate methods end in bind, which finds iv_done below the root
 * or throws, and toolbarDefault and getRoot both hand back the root Toolbar itself.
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
 * A view binding for `toolbar_create_group.xml` layout, which has iv_done and toolbar_default ids.
 */
public final class ToolbarCreateGroupBinding implements ViewBinding {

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

  private ToolbarCreateGroupBinding(@NonNull Toolbar rootView, @NonNull ImageView ivDone,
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
  public static ToolbarCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_create_group` ResourceId.
   */
  @NonNull
  public static ToolbarCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that parent
    // while still returning the new root, not the parent; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.toolbar_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCreateGroupBinding bind(@NonNull View rootView) {
    
    int id;
    // A missing view breaks out of this block to the throw below, with id still holding the ID
    // that failed.
    missingId: {
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // The root itself is the Toolbar field, so rootView must be a Toolbar or this cast throws
      // ClassCastException.
      Toolbar toolbarDefault = (Toolbar) rootView;

      return new ToolbarCreateGroupBinding((Toolbar) rootView, ivDone, toolbarDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
