/*
 * Collects the four child views of the view_image_message_in layout into final typed fields: an
 * image, a progress bar, an avatar and a name text. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks each child in order and returns a binding only when all four
 * are present. Otherwise it throws NullPointerException naming the first absent ID.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewImageMessageInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * Private; instances come only from bind, after every required view was found.
   */
  private ViewImageMessageInBinding(@NonNull FrameLayout rootView, @NonNull ImageView contentIv,
      @NonNull ProgressBar loading, @NonNull ImageView messageAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.loading = loading;
    this.messageAvatar = messageAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageMessageInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent drops the root's layout_* attributes, since no LayoutParams can
    // be generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageMessageInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually, so bind always receives the layout's own root
    // rather than parent.
    View root = inflater.inflate(R.layout.view_image_message_in, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageMessageInBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the error path with id set to that view's ID. Lookups go
    // content_iv, loading, message_avatar, tv_name, so the earliest absent one in that order is
    // reported.
    missingId: {
      id = R.id.content_iv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all four views exist. rootView must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new ViewImageMessageInBinding((FrameLayout) rootView, contentIv, loading,
          messageAvatar, tvName);
    }
    // Only reached via break; converts the failing ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
