/*
 * Binds the dialog_delete_br layout, whose LinearLayout root carries a single required TextView,
 * tx_content, through either inflate overload or bind.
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

public final class DialogDeleteBrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txContent;

  private DialogDeleteBrBinding(@NonNull LinearLayout rootView, @NonNull TextView txContent) {
    this.rootView = rootView;
    this.txContent = txContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteBrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the new root; a null parent with attachToParent true
    // would throw at addView.
    View root = inflater.inflate(R.layout.dialog_delete_br, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteBrBinding bind(@NonNull View rootView) {
    // With only one child to find, a plain if replaces the labeled block used elsewhere. A missing
    // tx_content throws NullPointerException naming that id.
    int id = R.id.tx_content;
    TextView txContent = ViewBindings.findChildViewById(rootView, id);
    if (txContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogDeleteBrBinding((LinearLayout) rootView, txContent);
  }
}
