/*
 * Wraps the edit-profile layout so callers get typed references to its save button, email field,
 * avatar views, processing overlay, delete-account text and included toolbar instead of repeated
 * id lookups. Both inflate overloads build the view tree and pass it to bind, which resolves each
 * child by id in a fixed order. It constructs the object only when every lookup succeeds, and
 * otherwise throws naming the first id not found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etEmail;

  /**
   * Holds a nested binding for the included toolbar layout, not the raw included view.
   */
  @NonNull
  public final ToolbarLoginBinding includeToolbar;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final FrameLayout viewAvatar;

  @NonNull
  public final FrameLayout viewProcessing;

  private FragmentEditProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText etEmail, @NonNull ToolbarLoginBinding includeToolbar,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout rootLayout,
      @NonNull TextView tvDeleteAccount, @NonNull FrameLayout viewAvatar,
      @NonNull FrameLayout viewProcessing) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.includeToolbar = includeToolbar;
    this.ivAvatar = ivAvatar;
    this.rootLayout = rootLayout;
    this.tvDeleteAccount = tvDeleteAccount;
    this.viewAvatar = viewAvatar;
    this.viewProcessing = viewProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens through the addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include is first found as a plain View so that its absence reports include_toolbar;
      // only then is it wrapped in its own binding.
      ToolbarLoginBinding binding_includeToolbar = ToolbarLoginBinding.bind(includeToolbar);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a LinearLayout fails here with
      // ClassCastException, before the later views are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.view_avatar;
      FrameLayout viewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatar == null) {
        break missingId;
      }

      id = R.id.view_processing;
      FrameLayout viewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessing == null) {
        break missingId;
      }

      return new FragmentEditProfileBinding((LinearLayout) rootView, btnSave, etEmail,
          binding_includeToolbar, ivAvatar, rootLayout, tvDeleteAccount, viewAvatar,
          viewProcessing);
    }
    // Reached only through a break, with id still set to the failed lookup. For example, if
    // et_email and iv_avatar are both absent, the search stops at et_email and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
