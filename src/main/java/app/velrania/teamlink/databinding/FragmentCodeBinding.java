/*
 * Binds the fragment_code layout: a LinearLayout root with an included login toolbar, a
 * ProgressBar, three TextViews, a PinView and three LinearLayout tip rows. bind first wraps the
 * included toolbar through ToolbarLoginBinding.bind. It then finds the other children in a fixed
 * order and stops at the first one missing, throwing a NullPointerException that names it. The
 * root is stored both as the private rootView and as the public rootLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.chaos.view.PinView;

public final class FragmentCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the include_toolbar view, not a plain view.
   */
  @NonNull
  public final ToolbarLoginBinding includeToolbar;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Same object as getRoot returns, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvCodeTip;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as PinView, so the view_code id must be on that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PinView viewCode;

  /**
   * First of three tip rows found under view_tip_1, view_tip_2 and view_tip_3, looked up in that
   * order.
   */
  @NonNull
  public final LinearLayout viewTip1;

  @NonNull
  public final LinearLayout viewTip2;

  @NonNull
  public final LinearLayout viewTip3;

  private FragmentCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarLoginBinding includeToolbar, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvCodeTip, @NonNull TextView tvError,
      @NonNull TextView tvTitle, @NonNull PinView viewCode, @NonNull LinearLayout viewTip1,
      @NonNull LinearLayout viewTip2, @NonNull LinearLayout viewTip3) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.pbLoading = pbLoading;
    this.rootLayout = rootLayout;
    this.tvCodeTip = tvCodeTip;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.viewCode = viewCode;
    this.viewTip1 = viewTip1;
    this.viewTip2 = viewTip2;
    this.viewTip3 = viewTip3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so the value passed to bind is always the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_code, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Any exception from the nested toolbar bind propagates here, before pb_loading or later ids
      // are checked.
      ToolbarLoginBinding binding_includeToolbar = ToolbarLoginBinding.bind(includeToolbar);

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // No lookup here, so id keeps R.id.pb_loading, but the next step overwrites it before any
      // break can use it.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tv_code_tip;
      TextView tvCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTip == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_code;
      PinView viewCode = ViewBindings.findChildViewById(rootView, id);
      if (viewCode == null) {
        break missingId;
      }

      id = R.id.view_tip_1;
      LinearLayout viewTip1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTip1 == null) {
        break missingId;
      }

      id = R.id.view_tip_2;
      LinearLayout viewTip2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTip2 == null) {
        break missingId;
      }

      id = R.id.view_tip_3;
      LinearLayout viewTip3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTip3 == null) {
        break missingId;
      }

      // Casts the root a second time for rootView, so rootView and rootLayout always refer to the
      // same LinearLayout.
      return new FragmentCodeBinding((LinearLayout) rootView, binding_includeToolbar, pbLoading,
          rootLayout, tvCodeTip, tvError, tvTitle, viewCode, viewTip1, viewTip2, viewTip3);
    }
    // For example, if every view up to tv_error exists but tv_title is missing, id equals
    // R.id.tv_title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
