/*
 * Binds the dialog_add_contact layout, exposing three LinearLayout rows (viewAdd, viewNewGroup,
 * viewShare) under a LinearLayout root. Both inflate overloads funnel into bind. bind checks
 * view_add, view_new_group and view_share in that order, and throws naming the first one absent,
 * so callers never see a partly filled binding.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogAddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewAdd;

  @NonNull
  public final LinearLayout viewNewGroup;

  @NonNull
  public final LinearLayout viewShare;

  /**
   * The three rows share one type, so the argument order here must match the call in bind, or the
   * fields would hold the wrong rows without any compile error.
   */
  private DialogAddContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewAdd,
      @NonNull LinearLayout viewNewGroup, @NonNull LinearLayout viewShare) {
    this.rootView = rootView;
    this.viewAdd = viewAdd;
    this.viewNewGroup = viewNewGroup;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; the view joins the parent only through
    // addView below.
    View root = inflater.inflate(R.layout.dialog_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.view_add;
      LinearLayout viewAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewAdd == null) {
        break missingId;
      }

      id = R.id.view_new_group;
      LinearLayout viewNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewNewGroup == null) {
        break missingId;
      }

      // If view_new_group and view_share are both missing, the break after view_new_group exits
      // first, so only view_new_group is named.
      id = R.id.view_share;
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, because findChildViewById searches only
      // below rootView.
      return new DialogAddContactBinding((LinearLayout) rootView, viewAdd, viewNewGroup, viewShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
