/*
 * Binds the item_chat_receive_all_panelists layout, a LinearLayout root that holds an included
 * header and an included message. bind exposes the root as container. It then finds header and
 * message below it, handing each to its own binding: the all-panelist header binding and the
 * shared EmojiTextView message binding. A missing id is reported by name through a
 * NullPointerException.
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

public final class ItemChatReceiveAllPanelistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemChatReceiveAllPanelistHeaderBinding header;

  @NonNull
  public final ItemChatMessageBinding message;

  /**
   * container and rootView are the same object when built by bind.
   */
  private ItemChatReceiveAllPanelistsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ItemChatReceiveAllPanelistHeaderBinding header,
      @NonNull ItemChatMessageBinding message) {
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
  public static ItemChatReceiveAllPanelistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatReceiveAllPanelistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false; the returned row goes
    // to bind. A true flag then adds it by hand and requires a parent.
    View root = inflater.inflate(R.layout.item_chat_receive_all_panelists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReceiveAllPanelistsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The container is the root itself, so the cast fails with ClassCastException for a
      // non-LinearLayout root before any lookup runs.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's own four-view check runs here, before the message is looked up.
      ItemChatReceiveAllPanelistHeaderBinding binding_header = ItemChatReceiveAllPanelistHeaderBinding.bind(header);

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // The view under R.id.message must itself be an EmojiTextView for this nested bind to
      // succeed.
      ItemChatMessageBinding binding_message = ItemChatMessageBinding.bind(message);

      return new ItemChatReceiveAllPanelistsBinding((LinearLayout) rootView, container,
          binding_header, binding_message);
    }
    // If the header is found but the message is absent, id is R.id.message at the break, and that
    // name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
