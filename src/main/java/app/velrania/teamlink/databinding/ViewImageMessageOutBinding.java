/*
 * Collects the four child views of the view_image_message_out layout into final typed fields. It
 * shares contentIv, loading and messageAvatar with the image_message_in binding but has
 * sendFailedIv in place of a name text. The inflate overloads inflate the layout and pass its root
 * to bind. bind resolves each child in order and throws on the first one absent.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewImageMessageOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final ImageView sendFailedIv;

  /**
   * Called only from bind once all four lookups succeeded, so no field is null.
   */
  private ViewImageMessageOutBinding(@NonNull FrameLayout rootView, @NonNull ImageView contentIv,
      @NonNull ProgressBar loading, @NonNull ImageView messageAvatar,
      @NonNull ImageView sendFailedIv) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.loading = loading;
    this.messageAvatar = messageAvatar;
    this.sendFailedIv = sendFailedIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageMessageOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root loses its XML layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageMessageOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated FrameLayout; attaching, when
    // asked, happens by a separate addView.
    View root = inflater.inflate(R.layout.view_image_message_out, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageMessageOutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break anywhere in this block leads to the error path with id naming the failed lookup.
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

      // Checked last: if content_iv is also absent, content_iv is reported instead, since lookups
      // stop at the first failure.
      id = R.id.send_failed_iv;
      ImageView sendFailedIv = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedIv == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException if rootView is not a
      // FrameLayout.
      return new ViewImageMessageOutBinding((FrameLayout) rootView, contentIv, loading,
          messageAvatar, sendFailedIv);
    }
    // id is the first absent view's ID; its resource name is placed in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
