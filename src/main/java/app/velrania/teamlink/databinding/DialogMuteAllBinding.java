/*
 * Binds the dialog_mute_all layout, whose root must be a LinearLayout, and exposes its one
 * required child, the cb_allow_un_mute check box. inflate creates the layout and passes the root
 * to bind. bind looks the check box up and throws, naming its ID, if it is absent.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogMuteAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAllowUnMute;

  private DialogMuteAllBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAllowUnMute) {
    this.rootView = rootView;
    this.cbAllowUnMute = cbAllowUnMute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMuteAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMuteAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view, while parent only supplies layout
    // parameters. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mute_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMuteAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any failure here always reports cb_allow_un_mute.
      id = R.id.cb_allow_un_mute;
      CheckBox cbAllowUnMute = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowUnMute == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogMuteAllBinding((LinearLayout) rootView, cbAllowUnMute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
