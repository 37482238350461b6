/*
 * Gives typed access to the six views of a chat file card: action icon, card, progress bar, and
 * name, size and status texts. bind finds each by id in a fixed order and builds the holder only
 * when all six exist; otherwise it throws with the absent view's name. The three
 * ItemChatFileReceive bindings call this bind on their included file view, so a missing view here
 * fails their bind as well.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `item_chat_file.xml`: a LinearLayout root holding ivAction, layoutCard, pb, tvName, tvSize, tvStatus.
 */
public final class ItemChatFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final CardView layoutCard;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemChatFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAction, @NonNull CardView layoutCard, @NonNull ProgressBar pb, @NonNull TextView tvName, @NonNull TextView tvSize, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.layoutCard = layoutCard;
    this.pb = pb;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the two-argument path never calls addView
    // on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.layout_card;
      // Found as a CardView from androidx; if the view with this id is another class, the
      // assignment fails with a ClassCastException rather than yielding null.
      CardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      // Every lookup above succeeded, so the constructor gets six non-null views; the root cast
      // assumes a LinearLayout.
      return new ItemChatFileBinding((LinearLayout) rootView, ivAction, layoutCard, pb, tvName, tvSize, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
