/*
 * Binds the item_chat_receive layout: a LinearLayout container with an included receive header and
 * an included message. bind casts the root to a container, binds the header through
 * ItemChatReceiveHeaderBinding, then binds the message through ItemChatMessageBinding. The first
 * absent child ends binding with a NullPointerException naming its id.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ItemChatReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemChatReceiveHeaderBinding header;

  @NonNull
  public final ItemChatMessageBinding message;

  private ItemChatReceiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ItemChatReceiveHeaderBinding header, @NonNull ItemChatMessageBinding message) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the new row as the return value for bind. A requested
    // attach is done afterwards by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReceiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Aliasing the root as container exposes the same LinearLayout under a second field; a root
      // of another type fails this cast first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Nested binding happens right after lookup, so the header's own checks run before the
      // message id is looked up.
      ItemChatReceiveHeaderBinding binding_header = ItemChatReceiveHeaderBinding.bind(header);

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // The message child itself must be the EmojiTextView, because the nested bind casts it
      // directly.
      ItemChatMessageBinding binding_message = ItemChatMessageBinding.bind(message);

      return new ItemChatReceiveBinding((LinearLayout) rootView, container, binding_header,
          binding_message);
    }
    // id is the last id assigned before the break. For a layout lacking the header, R.id.header is
    // reported and the message is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
