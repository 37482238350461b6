/*
 * Binds the dialog_br_leave layout, a LinearLayout holding one TextView, txLeave. Both inflate
 * overloads end in bind, which fails with a NullPointerException naming tx_leave if that view
 * cannot be found.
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

public final class DialogBrLeaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txLeave;

  private DialogBrLeaveBinding(@NonNull LinearLayout rootView, @NonNull TextView txLeave) {
    this.rootView = rootView;
    this.txLeave = txLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. The view is attached by
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_br_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrLeaveBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block. On failure, getResourceName turns the id into a
    // readable name for the message.
    int id = R.id.tx_leave;
    TextView txLeave = ViewBindings.findChildViewById(rootView, id);
    if (txLeave == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast rather than searched for, because findChildViewById looks only among
    // rootView's descendants.
    return new DialogBrLeaveBinding((LinearLayout) rootView, txLeave);
  }
}
