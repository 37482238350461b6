/*
 * Maps the fragment_group_chat layout onto typed, final references to its views, so callers avoid
 * repeated lookups. Callers either call inflate, which inflates the layout and hands the tree to
 * bind, or call bind directly on a tree inflated elsewhere. bind checks every required child in
 * turn and builds the holder only when all of them are present. Otherwise it throws, naming the
 * first absent ID. The included toolbar is wrapped in its own nested binding, and instances hold
 * no other state and never query the tree again after construction.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiEditText;

public final class FragmentGroupChatBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout; it is kept private and exposed only through
   * getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself to LinearLayout for this field instead of
   * searching for a child, so container and getRoot() always return one instance.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final EmojiEditText etMessage;

  @NonNull
  public final RecyclerView fileRecyclerView;

  /**
   * A nested binding, not a view: bind wraps the included layout's root, so the toolbar's own
   * children are reached as fields of includeToolbar.
   */
  @NonNull
  public final ToolbarContactChatBinding includeToolbar;

  @NonNull
  public final ImageView ivCall;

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
  public final RecyclerView rvMembers;

  @NonNull
  public final TextView tvCallContent;

  @NonNull
  public final TextView tvCallTitle;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvNewMessageBottom;

  @NonNull
  public final TextView tvNewMessageTop;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ConstraintLayout viewAt;

  @NonNull
  public final LinearLayout viewCall;

  @NonNull
  public final LinearLayout viewNewMessageBottom;

  @NonNull
  public final LinearLayout viewNewMessageTop;

  /**
   * Private, so an instance is only built by bind after every lookup has succeeded; that is what
   * lets every field be non-null.
   */
  private FragmentGroupChatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FrameLayout containerContent, @NonNull EmojiEditText etMessage,
      @NonNull RecyclerView fileRecyclerView, @NonNull ToolbarContactChatBinding includeToolbar,
      @NonNull ImageView ivCall, @NonNull ImageView ivEmoji, @NonNull ImageView ivImage,
      @NonNull ImageView ivUpload, @NonNull LinearLayout layoutInput,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView rvMembers,
      @NonNull TextView tvCallContent, @NonNull TextView tvCallTitle, @NonNull TextView tvJoin,
      @NonNull TextView tvNewMessageBottom, @NonNull TextView tvNewMessageTop,
      @NonNull TextView tvSend, @NonNull ConstraintLayout viewAt, @NonNull LinearLayout viewCall,
      @NonNull LinearLayout viewNewMessageBottom, @NonNull LinearLayout viewNewMessageTop) {
    this.rootView = rootView;
    this.container = container;
    this.containerContent = containerContent;
    this.etMessage = etMessage;
    this.fileRecyclerView = fileRecyclerView;
    this.includeToolbar = includeToolbar;
    this.ivCall = ivCall;
    this.ivEmoji = ivEmoji;
    this.ivImage = ivImage;
    this.ivUpload = ivUpload;
    this.layoutInput = layoutInput;
    this.recyclerView = recyclerView;
    this.rvMembers = rvMembers;
    this.tvCallContent = tvCallContent;
    this.tvCallTitle = tvCallTitle;
    this.tvJoin = tvJoin;
    this.tvNewMessageBottom = tvNewMessageBottom;
    this.tvNewMessageTop = tvNewMessageTop;
    this.tvSend = tvSend;
    this.viewAt = viewAt;
    this.viewCall = viewCall;
    this.viewNewMessageBottom = viewNewMessageBottom;
    this.viewNewMessageTop = viewNewMessageTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is passed
    // only so the inflater can build layout params for it, and attaching is done separately below.
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out to the throw below and
    // skips the constructor call, so no binding ever exists with a null field.
    missingId: {
      // Throws ClassCastException if the given root is not a LinearLayout; no lookup is made for
      // container because the root is that view.
      LinearLayout container = (LinearLayout) rootView;

      // id is assigned before each lookup so that, after a break, it still holds the ID that was
      // not found; the error message below depends on this order.
      id = R.id.container_content;
      // findChildViewById searches the root's descendants rather than the root itself and returns
      // null when nothing matches; the check below turns that null into a break.
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.et_message;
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
      // Looked up as a plain View because only the included layout's root is needed here; its
      // typed fields come from the nested bind call.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the toolbar layout lacks one of its required
      // views, before any later lookup here runs.
      ToolbarContactChatBinding binding_includeToolbar = ToolbarContactChatBinding.bind(includeToolbar);

      id = R.id.iv_call;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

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

      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tv_call_content;
      TextView tvCallContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCallContent == null) {
        break missingId;
      }

      id = R.id.tv_call_title;
      TextView tvCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTitle == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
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

      id = R.id.view_at;
      ConstraintLayout viewAt = ViewBindings.findChildViewById(rootView, id);
      if (viewAt == null) {
        break missingId;
      }

      id = R.id.view_call;
      LinearLayout viewCall = ViewBindings.findChildViewById(rootView, id);
      if (viewCall == null) {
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

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView parameter and passed a second time as container.
      return new FragmentGroupChatBinding((LinearLayout) rootView, container, containerContent,
          etMessage, fileRecyclerView, binding_includeToolbar, ivCall, ivEmoji, ivImage, ivUpload,
          layoutInput, recyclerView, rvMembers, tvCallContent, tvCallTitle, tvJoin,
          tvNewMessageBottom, tvNewMessageTop, tvSend, viewAt, viewCall, viewNewMessageBottom,
          viewNewMessageTop);
    }
    // Turns the numeric ID left in id into its full resource name, in the form package:id/name, so
    // the message names the missing view; only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; a layout that lacks a view fails at
    // bind time rather than on later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
