/*
 * Wraps the item_chat_message layout, whose root is itself an EmojiTextView, so getRoot and
 * tvMessage return the same view object. Several chat bindings in this package pass the view they
 * find under R.id.message to bind here, which does no child lookup.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiTextView;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final EmojiTextView rootView;

  @NonNull
  public final EmojiTextView tvMessage;

  private ItemChatMessageBinding(@NonNull EmojiTextView rootView,
      @NonNull EmojiTextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public EmojiTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // With no child id to report, a null root gets its own named exception before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup here: the root is the message view, and a root of any other type fails
    // this cast with ClassCastException.
    EmojiTextView tvMessage = (EmojiTextView) rootView;

    return new ItemChatMessageBinding((EmojiTextView) rootView, tvMessage);
  }
}
