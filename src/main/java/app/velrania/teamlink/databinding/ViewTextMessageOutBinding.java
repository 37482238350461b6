/*
 * Binds the outgoing text-message row from view_text_message_out: a FrameLayout root with an
 * avatar, the EmojiTextView content, a send-failed ImageView and a sending ProgressBar. The
 * inflate overloads inflate the layout unattached, attach it when asked, and pass the root to
 * bind. bind looks up the four children in a fixed order inside a labelled block. It constructs
 * the binding only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiTextView;

public final class ViewTextMessageOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final EmojiTextView messageContent;

  @NonNull
  public final ImageView sendFailedIv;

  @NonNull
  public final ProgressBar sendingPb;

  private ViewTextMessageOutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView messageAvatar, @NonNull EmojiTextView messageContent,
      @NonNull ImageView sendFailedIv, @NonNull ProgressBar sendingPb) {
    this.rootView = rootView;
    this.messageAvatar = messageAvatar;
    this.messageContent = messageContent;
    this.sendFailedIv = sendFailedIv;
    this.sendingPb = sendingPb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextMessageOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextMessageOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only here; attachment happens through addView and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_text_message_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextMessageOutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, content, send-failed icon, then progress bar. If both send_failed_iv and
    // sending_pb are absent, only send_failed_iv is reported, because the block is left at the
    // first null.
    missingId: {
      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.message_content;
      EmojiTextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.send_failed_iv;
      ImageView sendFailedIv = ViewBindings.findChildViewById(rootView, id);
      if (sendFailedIv == null) {
        break missingId;
      }

      id = R.id.sending_pb;
      ProgressBar sendingPb = ViewBindings.findChildViewById(rootView, id);
      if (sendingPb == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups pass, so a wrong root type surfaces
      // as ClassCastException rather than a missing-view error.
      return new ViewTextMessageOutBinding((FrameLayout) rootView, messageAvatar, messageContent,
          sendFailedIv, sendingPb);
    }
    // id holds whichever ID failed last, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
