/*
 * Binds the item_chat_message_only layout, a LinearLayout holding an included message view and a
 * time TextView. inflate ends in bind. bind treats the root itself as the container, then finds
 * message and tv_time below it. The message child is handed to ItemChatMessageBinding. The first
 * missing id is reported by name.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ItemChatMessageOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemChatMessageBinding message;

  @NonNull
  public final TextView tvTime;

  /**
   * container and rootView receive the same object from bind.
   */
  private ItemChatMessageOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ItemChatMessageBinding message,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.container = container;
    this.message = message;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageOnlyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // container is the root itself cast, so container and getRoot() reference one LinearLayout.
      // A root of another type fails here with ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // The found view must itself be an EmojiTextView, because ItemChatMessageBinding.bind casts
      // it directly.
      ItemChatMessageBinding binding_message = ItemChatMessageBinding.bind(message);

      id = R.id.tv_time;
      // The generic lookup takes TextView from the assignment, so a view of an unrelated class
      // under tv_time fails with ClassCastException, not with the missing-view message.
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChatMessageOnlyBinding((LinearLayout) rootView, container, binding_message,
          tvTime);
    }
    // id names the lookup that failed. For example, if the message is found but tv_time is absent,
    // the message reports R.id.tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
