/*
 * Binds the dialog_spotlight layout and exposes a CheckBox and an ImageView inside a LinearLayout
 * root. inflate creates the tree and always passes it to bind. bind resolves both views and
 * returns the binding, or throws naming the first view it could not find.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogSpotlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbShowSpotlightOnly;

  @NonNull
  public final ImageView ivInfo;

  private DialogSpotlightBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbShowSpotlightOnly, @NonNull ImageView ivInfo) {
    this.rootView = rootView;
    this.cbShowSpotlightOnly = cbShowSpotlightOnly;
    this.ivInfo = ivInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpotlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpotlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so passing true for attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_spotlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpotlightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // cb_show_spotlight_only is searched first, so if both views are missing, only it is named in
    // the exception.
    missingId: {
      id = R.id.cb_show_spotlight_only;
      CheckBox cbShowSpotlightOnly = ViewBindings.findChildViewById(rootView, id);
      if (cbShowSpotlightOnly == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new DialogSpotlightBinding((LinearLayout) rootView, cbShowSpotlightOnly, ivInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
