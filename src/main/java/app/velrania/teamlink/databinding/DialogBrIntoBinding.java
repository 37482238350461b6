/*
 * Binds the dialog_br_into layout, a LinearLayout holding one TextView, txJoin. inflate builds the
 * tree and calls bind, which returns a binding or throws when txJoin is absent.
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

public final class DialogBrIntoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txJoin;

  private DialogBrIntoBinding(@NonNull LinearLayout rootView, @NonNull TextView txJoin) {
    this.rootView = rootView;
    this.txJoin = txJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrIntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrIntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_br_into, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrIntoBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block; the null check and the throw sit
    // inline.
    int id = R.id.tx_join;
    TextView txJoin = ViewBindings.findChildViewById(rootView, id);
    if (txJoin == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when txJoin was found. Throws ClassCastException if the layout root is not a
    // LinearLayout.
    return new DialogBrIntoBinding((LinearLayout) rootView, txJoin);
  }
}
