/*
 * Binds the dailog_mute_policy layout, a LinearLayout holding two SwitchCompat toggles, to typed
 * fields. inflate creates the tree and delegates to bind. bind looks up both switches in a fixed
 * order and throws on the first one it cannot find, so a returned binding always has both
 * switches.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DailogMutePolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swAllowUnmute;

  @NonNull
  public final SwitchCompat swMuteEntry;

  /**
   * Only bind calls this, after confirming both switches exist, so neither field is ever null.
   */
  private DailogMutePolicyBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swAllowUnmute, @NonNull SwitchCompat swMuteEntry) {
    this.rootView = rootView;
    this.swAllowUnmute = swAllowUnmute;
    this.swMuteEntry = swMuteEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogMutePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogMutePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the view is never added twice, while a non-null parent
    // still supplies layout parameters. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dailog_mute_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogMutePolicyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sw_allow_unmute;
      SwitchCompat swAllowUnmute = ViewBindings.findChildViewById(rootView, id);
      if (swAllowUnmute == null) {
        break missingId;
      }

      // Reached only when sw_allow_unmute was found. If both switches are missing, only
      // sw_allow_unmute is reported.
      id = R.id.sw_mute_entry;
      SwitchCompat swMuteEntry = ViewBindings.findChildViewById(rootView, id);
      if (swMuteEntry == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DailogMutePolicyBinding((LinearLayout) rootView, swAllowUnmute, swMuteEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
