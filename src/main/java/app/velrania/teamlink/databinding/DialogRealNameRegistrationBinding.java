/*
 * Binds the dialog_real_name_registration layout, whose root is a RelativeLayout, to thirteen
 * typed fields: one ImageView, two EditText inputs, two LinearLayout containers and eight
 * TextViews. inflate creates the tree and passes its root to bind. bind looks up each id in turn
 * and constructs the binding only when all are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogRealNameRegistrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * etPhoneNumber and etVerifyCode are the only EditText fields, so entered text is read through
   * them; the other bound views are ImageView, LinearLayout or TextView.
   */
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final LinearLayout layoutPhone;

  @NonNull
  public final LinearLayout layoutVerifyCode;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNotNow;

  @NonNull
  public final TextView tvWrongPhoneNumber;

  @NonNull
  public final TextView tvWrongVerifyCode;

  /**
   * Private: only bind calls it, and only after all thirteen lookups have returned non-null views.
   */
  private DialogRealNameRegistrationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull EditText etPhoneNumber, @NonNull EditText etVerifyCode,
      @NonNull LinearLayout layoutPhone, @NonNull LinearLayout layoutVerifyCode,
      @NonNull TextView tip, @NonNull TextView title, @NonNull TextView tvDone,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvLogout, @NonNull TextView tvNotNow,
      @NonNull TextView tvWrongPhoneNumber, @NonNull TextView tvWrongVerifyCode) {
    this.rootView = rootView;
    this.close = close;
    this.etPhoneNumber = etPhoneNumber;
    this.etVerifyCode = etVerifyCode;
    this.layoutPhone = layoutPhone;
    this.layoutVerifyCode = layoutVerifyCode;
    this.tip = tip;
    this.title = title;
    this.tvDone = tvDone;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvLogout = tvLogout;
    this.tvNotNow = tvNotNow;
    this.tvWrongPhoneNumber = tvWrongPhoneNumber;
    this.tvWrongVerifyCode = tvWrongVerifyCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRealNameRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no parent-derived layout params
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRealNameRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false in every case, so the returned view is this layout's root. When
    // attaching is asked for, the next step does it.
    View root = inflater.inflate(R.layout.dialog_real_name_registration, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRealNameRegistrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves the block with id set to the id just looked up, which the code after the
    // block reports.
    missingId: {
      // close is checked first, so a layout missing both close and tv_done is reported as missing
      // close.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_verify_code;
      LinearLayout layoutVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyCode == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_not_now;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tv_wrong_phone_number;
      TextView tvWrongPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_wrong_verify_code;
      TextView tvWrongVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvWrongVerifyCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout, even when every child
      // was found.
      return new DialogRealNameRegistrationBinding((RelativeLayout) rootView, close, etPhoneNumber,
          etVerifyCode, layoutPhone, layoutVerifyCode, tip, title, tvDone, tvGetVerifyCode,
          tvLogout, tvNotNow, tvWrongPhoneNumber, tvWrongVerifyCode);
    }
    // Resolves the id to its resource name so the exception message shows the id's name instead of
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
