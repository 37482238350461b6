/*
 * Binds the dialog_replace_spotlight layout: a LinearLayout root holding a CheckBox under
 * cb_show_spotlight_only and an ImageView under iv_info. inflate creates the tree and optionally
 * adds it to a parent. bind then looks up both ids in that order and builds the binding only if
 * both exist, throwing a NullPointerException naming the first missing id otherwise.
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

public final class DialogReplaceSpotlightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBox, so callers can read or set its checked state directly through this field.
   */
  @NonNull
  public final CheckBox cbShowSpotlightOnly;

  @NonNull
  public final ImageView ivInfo;

  private DialogReplaceSpotlightBinding(@NonNull LinearLayout rootView,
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
  public static DialogReplaceSpotlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplaceSpotlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_replace_spotlight, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the @Nullable on it holds only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplaceSpotlightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked first, so if both views are absent the error names cb_show_spotlight_only.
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

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogReplaceSpotlightBinding((LinearLayout) rootView, cbShowSpotlightOnly, ivInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
