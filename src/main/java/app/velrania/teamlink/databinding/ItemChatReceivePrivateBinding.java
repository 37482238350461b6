/*
 * Binds the item_chat_receive_private layout, a LinearLayout root that holds a private receive
 * header and a message. bind exposes the root as container, then looks up header and message in
 * that order, wrapping each in its nested binding. A missing child aborts binding with a
 * NullPointerException that carries the missing id's name.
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

public final class ItemChatReceivePrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemChatReceivePrivateHeaderBinding header;

  @NonNull
  public final ItemChatMessageBinding message;

  private ItemChatReceivePrivateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ItemChatReceivePrivateHeaderBinding header,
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
  public static ItemChatReceivePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatReceivePrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated row, not the parent, is returned because attach is false; a true attachToParent
    // then needs a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.item_chat_receive_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReceivePrivateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-LinearLayout root fails with
      // ClassCastException rather than a missing-view exception.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The view under R.id.header must have the private header layout's children, because that
      // binding checks them before the message lookup.
      ItemChatReceivePrivateHeaderBinding binding_header = ItemChatReceivePrivateHeaderBinding.bind(header);

      id = R.id.message;
      View message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      // The message view is cast to EmojiTextView inside the nested bind.
      ItemChatMessageBinding binding_message = ItemChatMessageBinding.bind(message);

      return new ItemChatReceivePrivateBinding((LinearLayout) rootView, container, binding_header,
          binding_message);
    }
    // With the header present but R.id.message absent, id holds R.id.message when the block is
    // left, so that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
