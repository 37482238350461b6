/*
 * Wraps the dialog_close_all_br layout, a LinearLayout with a content TextView and a title
 * TextView, as a ViewBinding. inflate builds the view tree and delegates to bind, which finds
 * tx_content and then tx_title under the root and returns an instance holding both.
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

public final class DialogCloseAllBrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txContent;

  @NonNull
  public final TextView txTitle;

  private DialogCloseAllBrBinding(@NonNull LinearLayout rootView, @NonNull TextView txContent,
      @NonNull TextView txTitle) {
    this.rootView = rootView;
    this.txContent = txContent;
    this.txTitle = txTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseAllBrBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseAllBrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false whatever the flag says, so bind always receives the inflated root
    // and never the parent.
    View root = inflater.inflate(R.layout.dialog_close_all_br, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseAllBrBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // With both views missing, the error names tx_content, since it is looked up first.
      id = R.id.tx_content;
      TextView txContent = ViewBindings.findChildViewById(rootView, id);
      if (txContent == null) {
        break missingId;
      }

      id = R.id.tx_title;
      TextView txTitle = ViewBindings.findChildViewById(rootView, id);
      if (txTitle == null) {
        break missingId;
      }

      return new DialogCloseAllBrBinding((LinearLayout) rootView, txContent, txTitle);
    }
    // Reached only through a break, with id still set to the lookup that returned null; the
    // exception carries the resource name, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
