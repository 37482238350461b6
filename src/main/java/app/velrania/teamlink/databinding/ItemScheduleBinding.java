/*
 * Binds the item_schedule layout: a FrameLayout root holding two images and four text views.
 * inflate builds the views and hands the root to bind. bind resolves all six children before
 * constructing the holder, and throws a NullPointerException with the first missing id otherwise.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ItemScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivRecurring;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWebinar;

  /**
   * Called only from bind once every child is found. Four TextView parameters share one type, so
   * their order must match the field assignments.
   */
  private ItemScheduleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivRecurring, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvWebinar) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivRecurring = ivRecurring;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvWebinar = tvWebinar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. When it is false, it is used only to
   * build the root's LayoutParams.
   */
  @NonNull
  public static ItemScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is iv_action, iv_recurring, tv_id, tv_name, tv_time, tv_webinar. The first
   * absent view stops the search, so with tv_id and tv_webinar both missing, tv_id is reported.
   */
  @NonNull
  public static ItemScheduleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the lookup in progress, so a break carries the failing id out of the block.
    // A successful return never reaches the code after it.
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_recurring;
      ImageView ivRecurring = ViewBindings.findChildViewById(rootView, id);
      if (ivRecurring == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_webinar;
      TextView tvWebinar = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinar == null) {
        break missingId;
      }

      // Even with all six children present, this cast fails if the root is not a FrameLayout.
      return new ItemScheduleBinding((FrameLayout) rootView, ivAction, ivRecurring, tvId, tvName,
          tvTime, tvWebinar);
    }
    // The id is turned into its readable resource name before being placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
