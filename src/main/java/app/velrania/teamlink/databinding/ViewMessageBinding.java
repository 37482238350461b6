/*
 * Collects the views of the view_message layout into final typed fields. The root is a
 * LinearLayout holding a ViewStub and a time text. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the stub and the text, uses the root itself as messageView,
 * and throws naming the first required view not found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound before any inflation, so this field refers to the ViewStub itself, not to the layout it
   * may later inflate into.
   */
  @NonNull
  public final ViewStub messageType;

  /**
   * Same object as the root returned by getRoot; see bind.
   */
  @NonNull
  public final LinearLayout messageView;

  @NonNull
  public final TextView tvTime;

  private ViewMessageBinding(@NonNull LinearLayout rootView, @NonNull ViewStub messageType,
      @NonNull LinearLayout messageView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.messageType = messageType;
    this.messageView = messageView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.message_type;
      ViewStub messageType = ViewBindings.findChildViewById(rootView, id);
      if (messageType == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as messageView, so no ID check is needed. The cast
      // throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout messageView = (LinearLayout) rootView;

      // Checked after message_type: if both are absent, message_type is the one reported.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. messageView and the root are the same
      // LinearLayout.
      return new ViewMessageBinding((LinearLayout) rootView, messageType, messageView, tvTime);
    }
    // id is the ID whose lookup failed; its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
