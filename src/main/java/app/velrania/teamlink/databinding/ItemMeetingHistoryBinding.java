/*
 * Binds the pin image and the id and name text views of item_meeting_history, under a LinearLayout
 * root, to public final fields. inflate builds the view tree and passes its root to bind. bind
 * checks iv_pin, tv_id and tv_name in turn and builds the binding only when all three exist. A
 * missing child produces a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `item_meeting_history.xml`: a LinearLayout root holding ivPin, tvId, tvName.
 */
public final class ItemMeetingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  private ItemMeetingHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPin, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPin = ivPin;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView is called on parent directly, so parent must be non-null.
   * When it is false, the root comes back detached.
   */
  @NonNull
  public static ItemMeetingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.iv_pin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      // Example: iv_pin is present but tv_id is absent. The break leaves id at R.id.tv_id, and
      // tv_name is not searched.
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemMeetingHistoryBinding((LinearLayout) rootView, ivPin, tvId, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
