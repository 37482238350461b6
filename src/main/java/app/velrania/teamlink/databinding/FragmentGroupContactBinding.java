/*
 * Holds typed references to four required children of the fragment_group_contact layout, plus its
 * LinearLayout root. inflate creates the view tree and passes it to bind, which looks up each
 * child by ID in a fixed order and throws, naming the first absent one. bind can also be used on a
 * tree inflated elsewhere. The toolbar include is exposed as a nested ToolbarDefaultBinding rather
 * than as a raw view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentGroupContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FrameLayout viewAddContact;

  private FragmentGroupContactBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull ImageView ivAvatar,
      @NonNull TextView tvName, @NonNull FrameLayout viewAddContact) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.viewAddContact = viewAddContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when attachToParent is true,
    // and that case needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_group_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupContactBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, leaving id set to the missing view's ID for the
    // message below.
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Wrapping the include here means a toolbar that lacks its own required children fails
      // inside the nested bind.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_add_contact;
      FrameLayout viewAddContact = ViewBindings.findChildViewById(rootView, id);
      if (viewAddContact == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after all children were
      // found.
      return new FragmentGroupContactBinding((LinearLayout) rootView, binding_includeToolbar,
          ivAvatar, tvName, viewAddContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
