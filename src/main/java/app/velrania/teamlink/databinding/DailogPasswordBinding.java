/*
 * Binds the dailog_password layout to its EditText etPassword and TextView tvInvalid under a
 * LinearLayout root. inflate builds the view tree and calls bind, which checks both ids in order.
 * bind either returns a complete binding or throws naming the first absent view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DailogPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvInvalid;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private DailogPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etPassword,
      @NonNull TextView tvInvalid) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.tvInvalid = tvInvalid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from any container, and its
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dailog_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailogPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when the block is left, id names the view whose search came
      // back null.
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_invalid;
      TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalid == null) {
        break missingId;
      }

      return new DailogPasswordBinding((LinearLayout) rootView, etPassword, tvInvalid);
    }
    // getResourceName turns the numeric id into its resource name, which makes the exception
    // message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
