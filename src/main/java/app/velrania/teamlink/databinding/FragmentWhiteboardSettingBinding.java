/*
 * Binds the whiteboard settings layout: a LinearLayout root holding an included toolbar and an
 * annotation switch. bind wraps the included toolbar in its own binding class and requires the
 * switch. If either lookup returns null, it throws with the missing view's resource name.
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

public final class FragmentWhiteboardSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view. It is reached through its own getRoot and fields, and is
   * built from the view found under the include's ID.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final SwitchCompat swAllowAnnotate;

  private FragmentWhiteboardSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull SwitchCompat swAllowAnnotate) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.swAllowAnnotate = swAllowAnnotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteboardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; addView attaches the root
    // afterwards. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_whiteboard_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteboardSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Only the include's root is null-checked here. Anything thrown by
      // ToolbarDefaultBinding.bind passes straight out of this method, not through the break.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.sw_allow_annotate;
      SwitchCompat swAllowAnnotate = ViewBindings.findChildViewById(rootView, id);
      if (swAllowAnnotate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentWhiteboardSettingBinding((LinearLayout) rootView, binding_includeToolbar,
          swAllowAnnotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
