/*
 * Binds the item_chat_msg_notifications layout: an avatar image, a name TextView and two
 * EmojiTextViews for content and emoji, all inside a LinearLayout root. inflate ends in bind. bind
 * fetches the four children in a fixed order and exposes the root a second time as layoutMessage.
 * The first missing id stops binding with a NullPointerException that carries its resource name.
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

public final class ItemChatMsgNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessageAvatar;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final EmojiTextView tvMessageContent;

  @NonNull
  public final EmojiTextView tvMessageEmoji;

  @NonNull
  public final TextView tvMessageName;

  /**
   * layoutMessage and rootView are the same LinearLayout when built by bind.
   */
  private ItemChatMsgNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMessageAvatar, @NonNull LinearLayout layoutMessage,
      @NonNull EmojiTextView tvMessageContent, @NonNull EmojiTextView tvMessageEmoji,
      @NonNull TextView tvMessageName) {
    this.rootView = rootView;
    this.ivMessageAvatar = ivMessageAvatar;
    this.layoutMessage = layoutMessage;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageEmoji = tvMessageEmoji;
    this.tvMessageName = tvMessageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMsgNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMsgNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root for bind. A manual addView follows only
    // when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_msg_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMsgNotificationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.iv_message_avatar;
      // The avatar is checked first. findChildViewById returns null when the root is not a
      // ViewGroup, so such a root is reported as a missing iv_message_avatar.
      ImageView ivMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageAvatar == null) {
        break missingId;
      }

      // layoutMessage is the root cast, not a child lookup, so it cannot be missing. A root that
      // is a ViewGroup but not a LinearLayout fails here with ClassCastException.
      LinearLayout layoutMessage = (LinearLayout) rootView;

      id = R.id.tv_message_content;
      // Content and emoji use separate ids of the same EmojiTextView type; each must be present on
      // its own.
      EmojiTextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tv_message_emoji;
      EmojiTextView tvMessageEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageEmoji == null) {
        break missingId;
      }

      id = R.id.tv_message_name;
      TextView tvMessageName = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageName == null) {
        break missingId;
      }

      return new ItemChatMsgNotificationsBinding((LinearLayout) rootView, ivMessageAvatar,
          layoutMessage, tvMessageContent, tvMessageEmoji, tvMessageName);
    }
    // With avatar, content and emoji found but tv_message_name absent, id is R.id.tv_message_name
    // when the block is left, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
