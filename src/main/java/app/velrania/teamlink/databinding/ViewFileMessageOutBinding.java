/*
 * Collects the child views of the view_file_message_out layout into final typed fields. The layout
 * differs from the file_message_in one: it has sendFailedIv and sendingPb and has no tvName. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves all ten required
 * children in a fixed order and returns a binding only if every one is found. If any is absent,
 * bind throws on the first one, naming its resource ID.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewFileMessageOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final CardView layoutCard;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ImageView sendFailedIv;

  @NonNull
  public final ProgressBar sendingPb;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  /**
   * Only bind calls this, after checking each of the ten views, so all fields of a binding are
   * non-null.
   */
  private ViewFileMessageOutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivFile, @NonNull CardView layoutCard, @NonNull ImageView messageAvatar,
      @NonNull ProgressBar pb, @NonNull ImageView sendFailedIv, @NonNull ProgressBar sendingPb,
      @NonNull TextView tvFileName, @NonNull TextView tvSize, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivFile = ivFile;
    this.layoutCard = layoutCard;
    this.messageAvatar = messageAvatar;
    this.pb = pb;
    this.sendFailedIv = sendFailedIv;
    this.sendingPb = sendingPb;
    this.tvFileName = tvFileName;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileMessageOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are generated, so the root's layout_* attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFileMessageOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding to parent is done by hand below, so the returned
    // binding's root is the inflated FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.view_file_message_out, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails at this call, so the two arguments must
      // agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFileMessageOutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break from this block skips the return and lands on the error path, where id is the view
    // that could not be found.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.layout_card;
      CardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // The two views missing from the file_message_in layout are checked after pb and before the
      // text views, so if pb is present and both are absent, send_failed_iv is the one reported.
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

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned non-null. The cast requires rootView to be a
      // FrameLayout, otherwise ClassCastException is thrown.
      return new ViewFileMessageOutBinding((FrameLayout) rootView, ivAction, ivFile, layoutCard,
          messageAvatar, pb, sendFailedIv, sendingPb, tvFileName, tvSize, tvStatus);
    }
    // id still holds the first ID that failed; its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
