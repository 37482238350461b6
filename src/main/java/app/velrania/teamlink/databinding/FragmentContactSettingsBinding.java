/*
 * Binds the fragment_contact_settings layout to typed final fields: a toolbar binding, an avatar
 * image, a name text, a LinearLayout profile row and four FrameLayout rows. Both inflate methods
 * finish in bind, which checks the seven ids in order, from include_toolbar to
 * view_remove_contact, and throws a NullPointerException naming the first missing one. The private
 * constructor sets each field once, so the binding keeps the views it was built with.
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

public final class FragmentContactSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included toolbar, made from the include's view during bind.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FrameLayout viewClearHistory;

  @NonNull
  public final FrameLayout viewComplain;

  @NonNull
  public final FrameLayout viewFiles;

  /**
   * Unlike the other view_ rows, which are FrameLayouts, this one is held as a LinearLayout; each
   * lookup result is assigned to the declared type, so a layout that used another view class here
   * would make that assignment throw a ClassCastException.
   */
  @NonNull
  public final LinearLayout viewProfile;

  @NonNull
  public final FrameLayout viewRemoveContact;

  /**
   * Private, so only bind builds instances, after every lookup has returned a view.
   */
  private FragmentContactSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull ImageView ivAvatar,
      @NonNull TextView tvName, @NonNull FrameLayout viewClearHistory,
      @NonNull FrameLayout viewComplain, @NonNull FrameLayout viewFiles,
      @NonNull LinearLayout viewProfile, @NonNull FrameLayout viewRemoveContact) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.viewClearHistory = viewClearHistory;
    this.viewComplain = viewComplain;
    this.viewFiles = viewFiles;
    this.viewProfile = viewProfile;
    this.viewRemoveContact = viewRemoveContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the root is then added to it with
   * addView.
   */
  @NonNull
  public static FragmentContactSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params from it, with
    // attachToRoot false so that attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_contact_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built right after its view is found, before the avatar and the rows
      // are looked up.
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

      id = R.id.view_clear_history;
      FrameLayout viewClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewClearHistory == null) {
        break missingId;
      }

      id = R.id.view_complain;
      FrameLayout viewComplain = ViewBindings.findChildViewById(rootView, id);
      if (viewComplain == null) {
        break missingId;
      }

      id = R.id.view_files;
      FrameLayout viewFiles = ViewBindings.findChildViewById(rootView, id);
      if (viewFiles == null) {
        break missingId;
      }

      id = R.id.view_profile;
      LinearLayout viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      id = R.id.view_remove_contact;
      FrameLayout viewRemoveContact = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoveContact == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast here, so a root of another
      // type fails with a ClassCastException at this point.
      return new FragmentContactSettingsBinding((LinearLayout) rootView, binding_includeToolbar,
          ivAvatar, tvName, viewClearHistory, viewComplain, viewFiles, viewProfile,
          viewRemoveContact);
    }
    // id names the first failed lookup. For example, if view_files is absent, include_toolbar
    // through view_complain are found and the message ends with the resource name of view_files.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
