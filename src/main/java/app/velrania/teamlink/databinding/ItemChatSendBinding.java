/*
 * Gives typed access to an item_chat_send row: its container, a nested send-header binding and a
 * nested message binding. inflate builds the tree from the layout and defers to bind. bind
 * resolves container, header and message in that order, and hands the two included sections to
 * their own bind methods. Every lookup must succeed before the private constructor runs. Callers
 * therefore get either a full binding or a NullPointerException naming the first missing id.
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

/**
 * A view binding for `item_chat_send.xml`: a LinearLayout root holding container, header, message.
 */
public final class ItemChatSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemChatSendHeaderBinding header;

  @NonNull
  public final ItemChatMessageBinding message;

  private ItemChatSendBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ItemChatSendHeaderBinding header, @NonNull ItemChatMessageBinding message) {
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
  public static ItemChatSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, using parent only for layout params. It is added to parent only
   * when attachToParent is true, and that path needs a non-null parent.
   */
  @NonNull
  public static ItemChatSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Wraps the found header view with ItemChatSendHeaderBinding. Its own bind checks the four
      // header children and can throw with one of their ids.
      ItemChatSendHeaderBinding binding_header = ItemChatSendHeaderBinding.bind(header);

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      ItemChatMessageBinding binding_message = ItemChatMessageBinding.bind(message);

      return new ItemChatSendBinding((LinearLayout) rootView, container, binding_header, binding_message);
    }
    // id holds whichever lookup failed. For example, it holds R.id.message when container and
    // header were both present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
