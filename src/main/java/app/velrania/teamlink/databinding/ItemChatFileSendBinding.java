/*
 * Binds the item_chat_file_send layout, a LinearLayout root holding two included sub-layouts, to
 * typed fields. Both inflate overloads end in bind. bind finds the file and header children under
 * the root and wraps each in its own binding. A missing child stops binding with an exception that
 * names the absent id.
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

public final class ItemChatFileSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemChatFileBinding file;

  @NonNull
  public final ItemChatSendHeaderBinding header;

  private ItemChatFileSendBinding(@NonNull LinearLayout rootView, @NonNull ItemChatFileBinding file,
      @NonNull ItemChatSendHeaderBinding header) {
    this.rootView = rootView;
    this.file = file;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFileSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so inflate returns the new row rather than
    // the parent, and bind receives the row. Attaching is then done by hand, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_file_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileSendBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.file;
      View file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }
      // The nested bind runs at once, so its own checks finish before the header is looked up.
      ItemChatFileBinding binding_file = ItemChatFileBinding.bind(file);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemChatSendHeaderBinding binding_header = ItemChatSendHeaderBinding.bind(header);

      return new ItemChatFileSendBinding((LinearLayout) rootView, binding_file, binding_header);
    }
    // id still holds the last id tried. With file found but header absent, the break leaves
    // R.id.header in id, and that resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
