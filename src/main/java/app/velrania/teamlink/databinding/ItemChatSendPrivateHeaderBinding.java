/*
 * Holds typed references to the iv_arrow image and the tv_receiver, tv_sender and tv_time text
 * views of item_chat_send_private_header, under a RelativeLayout root. ItemChatSendPrivateBinding
 * calls bind on the view under its header id. Either inflate overload also ends in this bind, so
 * all paths share the same checks. A binding exists only once all four children are found.
 * Otherwise construction stops with a NullPointerException that names the missing child.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `item_chat_send_private_header.xml`: a RelativeLayout root holding ivArrow, tvReceiver, tvSender, tvTime.
 */
public final class ItemChatSendPrivateHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvReceiver;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTime;

  private ItemChatSendPrivateHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow, @NonNull TextView tvReceiver, @NonNull TextView tvSender, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvReceiver = tvReceiver;
    this.tvSender = tvSender;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSendPrivateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only lends layout params during inflation. The root is attached afterwards, and only
   * when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ItemChatSendPrivateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_send_private_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSendPrivateHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    // The order matters for reporting. When several ids are missing, only the first in the order
    // iv_arrow, tv_receiver, tv_sender, tv_time is named.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_receiver;
      TextView tvReceiver = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiver == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast succeeds only for a RelativeLayout; other root types throw
      // ClassCastException.
      return new ItemChatSendPrivateHeaderBinding((RelativeLayout) rootView, ivArrow, tvReceiver, tvSender, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
