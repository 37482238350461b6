/*
 * Binds a received-file chat row: a LinearLayout holding a file card, bound by
 * ItemChatFileBinding, and a header, bound by ItemChatReceiveHeaderBinding. bind resolves file
 * before header and nests each found view's binding, so one call yields the whole row's views. Any
 * missing view, at this level or inside the file card, ends with an exception naming it.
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
 * A view binding for `item_chat_file_receive.xml`: a LinearLayout root holding file, header.
 */
public final class ItemChatFileReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemChatFileBinding file;

  @NonNull
  public final ItemChatReceiveHeaderBinding header;

  private ItemChatFileReceiveBinding(@NonNull LinearLayout rootView, @NonNull ItemChatFileBinding file, @NonNull ItemChatReceiveHeaderBinding header) {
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
  public static ItemChatFileReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the row's own root comes back; it is added to parent
    // afterwards only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_chat_file_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileReceiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.file;
      // Looked up as a plain View, since only the nested binding keeps a reference to it, as that
      // binding's root.
      View file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }
      ItemChatFileBinding binding_file = ItemChatFileBinding.bind(file);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ItemChatReceiveHeaderBinding binding_header = ItemChatReceiveHeaderBinding.bind(header);

      // Reached only after both nested binds returned, so neither nested holder is null here.
      return new ItemChatFileReceiveBinding((LinearLayout) rootView, binding_file, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
