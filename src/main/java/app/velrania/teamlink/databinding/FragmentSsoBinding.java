/*
 * Binds the SSO login layout. inflate creates the tree from R.layout.fragment_sso, and bind looks
 * up the domain field, the two buttons and the container. An included toolbar is found by id and
 * bound again through ToolbarLoginBinding.bind, which yields a nested binding. rootLayout is not
 * looked up; it is the root itself cast to LinearLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentSsoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText domainEt;

  @NonNull
  public final ToolbarLoginBinding includeToolbar;

  @NonNull
  public final Button nextBt;

  @NonNull
  public final TextView otherBt;

  /**
   * This is the same object as the private rootView, exposed publicly under the layout's own id
   * name.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout ssoContainer;

  private FragmentSsoBinding(@NonNull LinearLayout rootView, @NonNull EditText domainEt,
      @NonNull ToolbarLoginBinding includeToolbar, @NonNull Button nextBt,
      @NonNull TextView otherBt, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout ssoContainer) {
    this.rootView = rootView;
    this.domainEt = domainEt;
    this.includeToolbar = includeToolbar;
    this.nextBt = nextBt;
    this.otherBt = otherBt;
    this.rootLayout = rootLayout;
    this.ssoContainer = ssoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater derive layout params; attaching is left to the
    // explicit addView so that it happens only on request.
    View root = inflater.inflate(R.layout.fragment_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSsoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.domain_et;
      EditText domainEt = ViewBindings.findChildViewById(rootView, id);
      if (domainEt == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include's top view is located in this layout, and its own children are then resolved
      // by ToolbarLoginBinding.bind. Nothing here catches an exception from that call, so any
      // failure inside it propagates directly instead of reaching the missingId message below.
      ToolbarLoginBinding binding_includeToolbar = ToolbarLoginBinding.bind(includeToolbar);

      id = R.id.next_bt;
      Button nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.other_bt;
      TextView otherBt = ViewBindings.findChildViewById(rootView, id);
      if (otherBt == null) {
        break missingId;
      }

      // No lookup is needed because this is the root, so it cannot be missing and id is left
      // unchanged. The cast fails if the layout's top element is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sso_container;
      LinearLayout ssoContainer = ViewBindings.findChildViewById(rootView, id);
      if (ssoContainer == null) {
        break missingId;
      }

      return new FragmentSsoBinding((LinearLayout) rootView, domainEt, binding_includeToolbar,
          nextBt, otherBt, rootLayout, ssoContainer);
    }
    // id names the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
