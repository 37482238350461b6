/*
 * Binds the item_chat_file_send_private layout, a LinearLayout root with an included file
 * sub-layout and a private-header sub-layout. Both inflate overloads end in bind. bind looks up
 * file, then header, and wraps each in its matching binding. The first absent id is reported
 * through a NullPointerException.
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

public final class ItemChatFileSendPrivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemChatFileBinding file;

  @NonNull
  public final ItemChatSendPrivateHeaderBinding header;

  private ItemChatFileSendPrivateBinding(@NonNull LinearLayout rootView,
      @NonNull ItemChatFileBinding file, @NonNull ItemChatSendPrivateHeaderBinding header) {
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
  public static ItemChatFileSendPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileSendPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflate call so that the inflated row, not the parent,
    // comes back and is handed to bind. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_chat_file_send_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileSendPrivateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.file;
      View file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }
      // Only the header type differs from the non-private send binding; the file child uses the
      // same ItemChatFileBinding.
      ItemChatFileBinding binding_file = ItemChatFileBinding.bind(file);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header found under R.id.header must match the private header layout, because its own
      // bind checks that layout's children.
      ItemChatSendPrivateHeaderBinding binding_header = ItemChatSendPrivateHeaderBinding.bind(header);

      return new ItemChatFileSendPrivateBinding((LinearLayout) rootView, binding_file, binding_header);
    }
    // A root that is not a ViewGroup yields null from findChildViewById, so it ends here with
    // R.id.file in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
