/*
 * Holds typed references to the incoming text-message row from view_text_message_in: an avatar
 * ImageView, an EmojiTextView for the content and a name TextView, under a LinearLayout root.
 * inflate builds the row and delegates to bind, which resolves each child in turn. The labelled
 * block gives every lookup one shared failure path. The ID of the first missing view stays in id
 * and is reported by name.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiTextView;

public final class ViewTextMessageInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final EmojiTextView messageContent;

  @NonNull
  public final TextView tvName;

  private ViewTextMessageInBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView messageAvatar, @NonNull EmojiTextView messageContent,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.messageAvatar = messageAvatar;
    this.messageContent = messageContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextMessageInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextMessageInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached; parent, if given, only shapes its layout params unless
    // attachToParent asks for addView, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_text_message_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextMessageInBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID just tried. For example, if
    // message_content is absent, id equals R.id.message_content, so the exception names that
    // resource and tv_name is never searched.
    missingId: {
      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.message_content;
      EmojiTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three children were found. The cast assumes the layout's root is a
      // LinearLayout.
      return new ViewTextMessageInBinding((LinearLayout) rootView, messageAvatar, messageContent,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
