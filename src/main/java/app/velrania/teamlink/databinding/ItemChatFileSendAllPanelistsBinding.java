/*
 * Turns an inflated item_chat_file_send_all_panelists layout into typed references. inflate builds
 * the view tree and hands its root to bind. bind looks up the file and header children and wraps
 * each in its own binding class. Both nested bindings are created before the private constructor
 * runs, so a returned object always holds non-null file and header fields. A failed lookup ends in
 * a NullPointerException that names the missing id, and no partial binding is returned.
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
 * A view binding for `item_chat_file_send_all_panelists.xml`: a LinearLayout root holding file, header.
 */
public final class ItemChatFileSendAllPanelistsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemChatFileBinding file;

  @NonNull
  public final ItemChatSendAllPanelistsHeaderBinding header;

  private ItemChatFileSendAllPanelistsBinding(@NonNull LinearLayout rootView, @NonNull ItemChatFileBinding file, @NonNull ItemChatSendAllPanelistsHeaderBinding header) {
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
  public static ItemChatFileSendAllPanelistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the root gets that parent's layout params. The root is attached
   * by hand afterwards, and only when asked. If attachToParent is true and parent is null, addView
   * throws NullPointerException.
   */
  @NonNull
  public static ItemChatFileSendAllPanelistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_file_send_all_panelists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileSendAllPanelistsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order: file, then header. If file is absent, id still holds
      // R.id.file and header is never checked.
      id = R.id.file;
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
      ItemChatSendAllPanelistsHeaderBinding binding_header = ItemChatSendAllPanelistsHeaderBinding.bind(header);

      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ItemChatFileSendAllPanelistsBinding((LinearLayout) rootView, binding_file, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
