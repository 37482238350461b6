/*
 * Binds the dialog_friendly_notice_free layout: a LinearLayout root containing a text view, a
 * CheckBox, three Buttons and the LinearLayout layout_button. Creating a binding means inflating
 * through one of the inflate overloads or calling bind on an existing root. Either way, bind
 * checks six ids in order and stops at the first missing one with a NullPointerException. The
 * fields are final and set once, so the binding holds the views found at bind time.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogFriendlyNoticeFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layout_button is bound alongside the three buttons; bind does not check how they nest, it only
   * requires each id to resolve under the root.
   */
  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final Button leftBtn;

  @NonNull
  public final CheckBox notShowCb;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final Button rightBtn;

  @NonNull
  public final TextView textContent;

  private DialogFriendlyNoticeFreeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutButton, @NonNull Button leftBtn, @NonNull CheckBox notShowCb,
      @NonNull Button okBtn, @NonNull Button rightBtn, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.layoutButton = layoutButton;
    this.leftBtn = leftBtn;
    this.notShowCb = notShowCb;
    this.okBtn = okBtn;
    this.rightBtn = rightBtn;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendlyNoticeFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendlyNoticeFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is this layout's own view; attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_friendly_notice_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFriendlyNoticeFreeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // The six lookups run in the order layout_button, left_btn, not_show_cb, ok_btn, right_btn,
    // text_content. With ok_btn and text_content both absent, the error reports ok_btn.
    missingId: {
      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.left_btn;
      Button leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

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

      id = R.id.right_btn;
      Button rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root must still be a LinearLayout
      // for the cast.
      return new DialogFriendlyNoticeFreeBinding((LinearLayout) rootView, layoutButton, leftBtn,
          notShowCb, okBtn, rightBtn, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
