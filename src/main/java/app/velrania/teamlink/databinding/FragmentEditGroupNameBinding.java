/*
 * Turns the fragment_edit_group_name layout, a LinearLayout root, into fields for a Button, an
 * EmojiEditText from the vanniktech emoji library and an included toolbar. bind looks up the three
 * ids in order and wraps the toolbar view in a ToolbarDefaultBinding before building the instance.
 * A missing id raises a NullPointerException naming it.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiEditText;

public final class FragmentEditGroupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSave;

  /**
   * Typed as EmojiEditText, so bind's lookup throws ClassCastException if et_name is declared as a
   * plain EditText in the layout.
   */
  @NonNull
  public final EmojiEditText etName;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  private FragmentEditGroupNameBinding(@NonNull LinearLayout rootView, @NonNull Button btSave,
      @NonNull EmojiEditText etName, @NonNull ToolbarDefaultBinding includeToolbar) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.etName = etName;
    this.includeToolbar = includeToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_group_name, parent, false);
    // Attaching only after inflation lets bind work on the root whatever the flag; a true flag
    // with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditGroupNameBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bt_save;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_name;
      EmojiEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Built just before the constructor call. The toolbar is the third and last lookup, so its
      // id is reported only after the button and text field were both found.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      return new FragmentEditGroupNameBinding((LinearLayout) rootView, btSave, etName,
          binding_includeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
