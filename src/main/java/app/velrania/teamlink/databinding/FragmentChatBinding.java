/*
 * Holds typed references to the fifteen views of the fragment_chat layout: the LinearLayout root
 * plus fourteen children found by id. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each child in a fixed order and creates the instance only when every
 * one is found. The first child that is missing stops the lookups and raises a
 * NullPointerException naming that child's id. After construction the instance only stores these
 * references.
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

public final class FragmentChatBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the very view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EmojiEditText, so the layout must put this id on that view class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EmojiEditText etMessage;

  /**
   * One of two RecyclerViews in the layout, told apart only by their ids, file_recyclerView here
   * and recyclerView below.
   */
  @NonNull
  public final RecyclerView fileRecyclerView;

  @NonNull
  public final ImageView ivSaveChat;

  @NonNull
  public final ImageView ivSaveChatDisable;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout layoutDisable;

  @NonNull
  public final LinearLayout layoutIcon;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvChangeEmoji;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToText;

  /**
   * Private, so instances come only from bind, which passes every argument non-null.
   */
  private FragmentChatBinding(@NonNull LinearLayout rootView, @NonNull EmojiEditText etMessage,
      @NonNull RecyclerView fileRecyclerView, @NonNull ImageView ivSaveChat,
      @NonNull ImageView ivSaveChatDisable, @NonNull ImageView ivSettings,
      @NonNull ImageView ivUpload, @NonNull LinearLayout layoutDisable,
      @NonNull LinearLayout layoutIcon, @NonNull LinearLayout layoutInput,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvChangeEmoji, @NonNull TextView tvSend,
      @NonNull TextView tvTo, @NonNull TextView tvToText) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.fileRecyclerView = fileRecyclerView;
    this.ivSaveChat = ivSaveChat;
    this.ivSaveChatDisable = ivSaveChatDisable;
    this.ivSettings = ivSettings;
    this.ivUpload = ivUpload;
    this.layoutDisable = layoutDisable;
    this.layoutIcon = layoutIcon;
    this.layoutInput = layoutInput;
    this.recyclerView = recyclerView;
    this.tvChangeEmoji = tvChangeEmoji;
    this.tvSend = tvSend;
    this.tvTo = tvTo;
    this.tvToText = tvToText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is inflated without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, because inflate returns the parent rather than the new root when
    // it attaches; attaching is done by addView below so bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only the return at its end
    // leaves normally.
    missingId: {
      id = R.id.et_message;
      // findChildViewById searches the root's descendants, not the root itself, and the result is
      // cast to the declared type on assignment.
      EmojiEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.file_recyclerView;
      RecyclerView fileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fileRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_save_chat;
      ImageView ivSaveChat = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveChat == null) {
        break missingId;
      }

      id = R.id.iv_save_chat_disable;
      ImageView ivSaveChatDisable = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveChatDisable == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.layout_disable;
      LinearLayout layoutDisable = ViewBindings.findChildViewById(rootView, id);
      if (layoutDisable == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      LinearLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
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

      id = R.id.tv_change_emoji;
      TextView tvChangeEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeEmoji == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_to_text;
      TextView tvToText = ViewBindings.findChildViewById(rootView, id);
      if (tvToText == null) {
        break missingId;
      }

      // The root is cast only here, so a layout whose top view is not a LinearLayout fails with
      // ClassCastException after all fourteen lookups succeed.
      return new FragmentChatBinding((LinearLayout) rootView, etMessage, fileRecyclerView,
          ivSaveChat, ivSaveChatDisable, ivSettings, ivUpload, layoutDisable, layoutIcon,
          layoutInput, recyclerView, tvChangeEmoji, tvSend, tvTo, tvToText);
    }
    // id still holds the last id tried, which is the first one missing. For example, with
    // et_message present and file_recyclerView absent, the block is left at the second lookup and
    // the message names file_recyclerView in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
