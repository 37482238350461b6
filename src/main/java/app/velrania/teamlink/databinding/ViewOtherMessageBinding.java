/*
 * Binds the view_other_message layout, a FrameLayout with a single required text view, to a typed
 * field. The inflate overloads inflate the layout and pass its root to bind. bind returns a
 * binding holding the text view, or throws NullPointerException if it is absent.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewOtherMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageContent;

  private ViewOtherMessageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageContent) {
    this.rootView = rootView;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_other_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherMessageBinding bind(@NonNull View rootView) {
    // With only one required view, the error path sits inline here rather than behind a labeled
    // block.
    int id = R.id.message_content;
    TextView messageContent = ViewBindings.findChildViewById(rootView, id);
    if (messageContent == null) {
      // Reports the absent view by its full resource name rather than its numeric ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if rootView is not a FrameLayout, so bind needs this
    // layout's root.
    return new ViewOtherMessageBinding((FrameLayout) rootView, messageContent);
  }
}
