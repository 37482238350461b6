/*
 * Holds typed references to the login screen's views: the email field and sign-in button, three
 * image views, a progress bar, the privacy checkbox with its text and container, a processing
 * overlay and a nested toolbar binding. The two inflate overloads build the hierarchy from
 * R.layout.fragment_login and pass it to bind, and bind can also be used on a root inflated
 * elsewhere. bind performs eleven child lookups in order and either returns a binding whose fields
 * are all non-null or throws naming the first id not found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView googleIv;

  /**
   * Typed as ToolbarLoginBinding, unlike the join and meeting-room bindings in this package, which
   * use ToolbarDefaultBinding; code that moves between these screens cannot share toolbar handling
   * through this field's type.
   */
  @NonNull
  public final ToolbarLoginBinding includeToolbar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final CheckBox privacyCb;

  /**
   * A LinearLayout found by id beneath the root, separate from rootLayout, which is the root
   * itself.
   */
  @NonNull
  public final LinearLayout privacyContainer;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ssoIv;

  @NonNull
  public final FrameLayout viewProcessing;

  @NonNull
  public final ImageView wechatIv;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnSignIn,
      @NonNull EditText etEmail, @NonNull ImageView googleIv,
      @NonNull ToolbarLoginBinding includeToolbar, @NonNull ProgressBar pbLoading,
      @NonNull CheckBox privacyCb, @NonNull LinearLayout privacyContainer,
      @NonNull TextView privacyTv, @NonNull LinearLayout rootLayout, @NonNull ImageView ssoIv,
      @NonNull FrameLayout viewProcessing, @NonNull ImageView wechatIv) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.etEmail = etEmail;
    this.googleIv = googleIv;
    this.includeToolbar = includeToolbar;
    this.pbLoading = pbLoading;
    this.privacyCb = privacyCb;
    this.privacyContainer = privacyContainer;
    this.privacyTv = privacyTv;
    this.rootLayout = rootLayout;
    this.ssoIv = ssoIv;
    this.viewProcessing = viewProcessing;
    this.wechatIv = wechatIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added with addView, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with id still set to that view's id. Example: if both
    // privacy_cb and wechat_iv are absent, the break happens at privacy_cb, that id alone is
    // reported, and wechat_iv is never searched.
    missingId: {
      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.google_iv;
      ImageView googleIv = ViewBindings.findChildViewById(rootView, id);
      if (googleIv == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested binding is created only once the include view has been found, and it is stored
      // in place of the raw view.
      ToolbarLoginBinding binding_includeToolbar = ToolbarLoginBinding.bind(includeToolbar);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.privacy_cb;
      CheckBox privacyCb = ViewBindings.findChildViewById(rootView, id);
      if (privacyCb == null) {
        break missingId;
      }

      id = R.id.privacy_container;
      LinearLayout privacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyContainer == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      // rootLayout is not looked up; it is the root cast to LinearLayout, which throws
      // ClassCastException if the root has another type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sso_iv;
      ImageView ssoIv = ViewBindings.findChildViewById(rootView, id);
      if (ssoIv == null) {
        break missingId;
      }

      id = R.id.view_processing;
      FrameLayout viewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessing == null) {
        break missingId;
      }

      id = R.id.wechat_iv;
      ImageView wechatIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatIv == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; several share a type, such as the three
      // ImageViews, so a swapped argument would still compile but bind the wrong view.
      return new FragmentLoginBinding((LinearLayout) rootView, btnSignIn, etEmail, googleIv,
          binding_includeToolbar, pbLoading, privacyCb, privacyContainer, privacyTv, rootLayout,
          ssoIv, viewProcessing, wechatIv);
    }
    // Callers that want to handle a missing view must catch NullPointerException; the message
    // appends the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
