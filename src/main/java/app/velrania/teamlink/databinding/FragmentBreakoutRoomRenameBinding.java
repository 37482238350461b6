/*
 * Binds the breakout-room rename layout: a save button, a group-name field and an included
 * toolbar, each resolved to a typed, non-null field. Both inflate overloads produce the view tree
 * and then call bind. bind checks the three ids in order and either builds the instance through
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

@SuppressWarnings("checkstyle:RedundantModifier") public final class FragmentBreakoutRoomRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etGroupName;

  /**
   * Nested binding over the include's views, created by ToolbarDefaultBinding.bind.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  private FragmentBreakoutRoomRenameBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull EditText etGroupName,
      @NonNull ToolbarDefaultBinding includeToolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etGroupName = etGroupName;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreakoutRoomRenameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gives no container layout params and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakoutRoomRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The addView below runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_breakout_room_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakoutRoomRenameBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Checks btn_save, then et_group_name, then include_toolbar. If only the toolbar is absent,
    // include_toolbar is reported after both earlier views were found.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new FragmentBreakoutRoomRenameBinding((LinearLayout) rootView, btnSave, etGroupName,
          binding_includeToolbar);
    }
    // id still names the failed lookup here, since every break leaves the block right after it is
    // set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
