/*
 * Binds the views of the dialog_friendly_notice layout: inflate builds the layout and hands its
 * root to bind, which finds the not_show_cb check box and the ok_btn button by id and keeps them
 * with the root in final fields.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogFriendlyNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox notShowCb;

  @NonNull
  public final Button okBtn;

  private DialogFriendlyNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox notShowCb, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.notShowCb = notShowCb;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendlyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendlyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the return value the new layout's root rather than
    // the parent, so bind receives the right view; any attaching is then done by hand.
    View root = inflater.inflate(R.layout.dialog_friendly_notice, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendlyNoticeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.not_show_cb;
      CheckBox notShowCb = ViewBindings.findChildViewById(rootView, id);
      if (notShowCb == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException.
      return new DialogFriendlyNoticeBinding((LinearLayout) rootView, notShowCb, okBtn);
    }
    // id still holds the first id not found, checked in order; for example, a missing ok_btn after
    // a found not_show_cb names ok_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
