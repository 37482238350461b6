/*
 * Binds the dialog_br_group_more layout, three TextViews txAssign, txDelete and txRename under a
 * LinearLayout root, to typed fields. inflate builds the tree and passes it to bind. bind can also
 * wrap an existing tree. The lookups run in a fixed order and stop at the first missing view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogBrGroupMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txAssign;

  @NonNull
  public final TextView txDelete;

  @NonNull
  public final TextView txRename;

  /**
   * All three views are TextViews, so the parameter order alone decides which field receives which
   * view, and it must match the call in bind.
   */
  private DialogBrGroupMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView txAssign,
      @NonNull TextView txDelete, @NonNull TextView txRename) {
    this.rootView = rootView;
    this.txAssign = txAssign;
    this.txDelete = txDelete;
    this.txRename = txRename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrGroupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrGroupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false to the inflater keeps attachment under this method's
    // control, so the view is added to the parent once at most.
    View root = inflater.inflate(R.layout.dialog_br_group_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrGroupMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // tx_assign is checked first, so when several views are missing it is the one reported.
      id = R.id.tx_assign;
      TextView txAssign = ViewBindings.findChildViewById(rootView, id);
      if (txAssign == null) {
        break missingId;
      }

      id = R.id.tx_delete;
      TextView txDelete = ViewBindings.findChildViewById(rootView, id);
      if (txDelete == null) {
        break missingId;
      }

      id = R.id.tx_rename;
      TextView txRename = ViewBindings.findChildViewById(rootView, id);
      if (txRename == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A LinearLayout cast on a different root type
      // throws ClassCastException.
      return new DialogBrGroupMoreBinding((LinearLayout) rootView, txAssign, txDelete, txRename);
    }
    // id keeps the value from the last lookup attempted. If tx_delete is absent, the message names
    // tx_delete, not tx_rename.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
