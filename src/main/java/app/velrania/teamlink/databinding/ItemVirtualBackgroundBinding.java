/*
 * Binds the item_virtual_background layout: a RelativeLayout root holding a background image, a
 * delete icon, a selected icon and a selection image. bind finds the four ImageViews by ID.
 * viewRoot is not looked up but taken from the root passed in, so viewRoot and getRoot return the
 * same object. A missing ImageView ends bind with a NullPointerException naming its ID.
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

public final class ItemVirtualBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgSelected;

  /**
   * Same object as rootView; bind sets it from the cast root, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final ImageView viewSelected;

  private ItemVirtualBackgroundBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgDelete, @NonNull ImageView imgSelected,
      @NonNull RelativeLayout viewRoot, @NonNull ImageView viewSelected) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgDelete = imgDelete;
    this.imgSelected = imgSelected;
    this.viewRoot = viewRoot;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_virtual_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualBackgroundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      // Taken by casting rootView, since the child lookup searches only below the root; this step
      // leaves id unchanged because no ID is checked.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      id = R.id.view_selected;
      ImageView viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as viewRoot; a root that is not a RelativeLayout
      // has already failed at the cast above with ClassCastException.
      return new ItemVirtualBackgroundBinding((RelativeLayout) rootView, imgBg, imgDelete,
          imgSelected, viewRoot, viewSelected);
    }
    // Names only the first missing view, e.g. "app.velrania.teamlink:id/img_delete" when img_bg was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
