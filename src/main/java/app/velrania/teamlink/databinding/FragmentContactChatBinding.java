/*
 * Holds typed references to the views of the fragment_contact_chat layout, so callers reach each
 * view through a field instead of repeated lookups. Callers either inflate the layout with one of
 * the inflate methods or hand an already inflated root to bind. Both paths end in bind, which
 * finds each required child by id in a fixed order and stops at the first absent one with a
 * NullPointerException naming it. The toolbar is found as a plain view and wrapped in its own
 * binding object. Every field is final, so a binding keeps pointing at the view tree it was built
 * from.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiEditText;

public final class FragmentContactChatBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it stays private so callers reach it only through that
   * method.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, because bind casts rootView itself into this field rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EmojiEditText etMessage;

  @NonNull
  public final RecyclerView fileRecyclerView;

  /**
   * Binding for the included toolbar, built from the view found under include_toolbar rather than
   * holding that raw view.
   */
  @NonNull
  public final ToolbarContactChatBinding includeToolbar;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNewMessageBottom;

  @NonNull
  public final TextView tvNewMessageTop;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final LinearLayout viewNewMessageBottom;

  @NonNull
  public final LinearLayout viewNewMessageTop;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private FragmentContactChatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull EmojiEditText etMessage,
      @NonNull RecyclerView fileRecyclerView, @NonNull ToolbarContactChatBinding includeToolbar,
      @NonNull ImageView ivEmoji, @NonNull ImageView ivImage, @NonNull ImageView ivUpload,
      @NonNull LinearLayout layoutInput, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvNewMessageBottom, @NonNull TextView tvNewMessageTop,
      @NonNull TextView tvSend, @NonNull LinearLayout viewNewMessageBottom,
      @NonNull LinearLayout viewNewMessageTop) {
    this.rootView = rootView;
    this.container = container;
    this.etMessage = etMessage;
    this.fileRecyclerView = fileRecyclerView;
    this.includeToolbar = includeToolbar;
    this.ivEmoji = ivEmoji;
    this.ivImage = ivImage;
    this.ivUpload = ivUpload;
    this.layoutInput = layoutInput;
    this.recyclerView = recyclerView;
    this.tvNewMessageBottom = tvNewMessageBottom;
    this.tvNewMessageTop = tvNewMessageTop;
    this.tvSend = tvSend;
    this.viewNewMessageBottom = viewNewMessageBottom;
    this.viewNewMessageTop = viewNewMessageTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static FragmentContactChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static FragmentContactChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent, while attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_contact_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactChatBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.et_message;
      // Returns null when no view with this id lies under the root, which sends control to the
      // error path after the block.
      EmojiEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.file_recyclerView;
      RecyclerView fileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built right after its lookup, before the remaining ids are checked.
      ToolbarContactChatBinding binding_includeToolbar = ToolbarContactChatBinding.bind(includeToolbar);

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_new_message_bottom;
      TextView tvNewMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessageBottom == null) {
        break missingId;
      }

      id = R.id.tv_new_message_top;
      TextView tvNewMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessageTop == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.view_new_message_bottom;
      LinearLayout viewNewMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewNewMessageBottom == null) {
        break missingId;
      }

      id = R.id.view_new_message_top;
      LinearLayout viewNewMessageTop = ViewBindings.findChildViewById(rootView, id);
      if (viewNewMessageTop == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; rootView is cast again here to fill
      // the private root field.
      return new FragmentContactChatBinding((LinearLayout) rootView, container, etMessage,
          fileRecyclerView, binding_includeToolbar, ivEmoji, ivImage, ivUpload, layoutInput,
          recyclerView, tvNewMessageBottom, tvNewMessageTop, tvSend, viewNewMessageBottom,
          viewNewMessageTop);
    }
    // id still holds the first id that was not found. For example, if iv_image is absent, the
    // checks for et_message through iv_emoji pass, and the message ends with the full resource
    // name of iv_image, of the form package:id/iv_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
