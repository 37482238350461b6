/*
 * Binds the contact toolbar layout, a Toolbar root with one required ImageView. inflate creates
 * the tree and forwards it to bind. bind finds the ImageView and keeps the root as both rootView
 * and toolbarDefault.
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

public final class ToolbarContactBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivMore;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final Toolbar toolbarDefault;

  private ToolbarContactBinding(@NonNull Toolbar rootView, @NonNull ImageView ivMore,
      @NonNull Toolbar toolbarDefault) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater returns the layout root because attachToParent is passed as false. Attaching then
   * needs a non-null parent.
   */
  @NonNull
  public static ToolbarContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing iv_more throws immediately with its resource name. The Toolbar cast follows, so a
   * wrong root type is reported only after iv_more is found.
   */
  @NonNull
  public static ToolbarContactBinding bind(@NonNull View rootView) {
    int id = R.id.iv_more;
    ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
    if (ivMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    Toolbar toolbarDefault = (Toolbar) rootView;

    return new ToolbarContactBinding((Toolbar) rootView, ivMore, toolbarDefault);
  }
}
