/*
 * Gives typed access to the radio button and the id and name text views of item_schedule_meeting2,
 * under a LinearLayout root. bind looks them up in that order and stops at the first missing id to
 * report it. It constructs the binding only when all three were found. Both inflate overloads end
 * in bind.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `item_schedule_meeting2.xml`: a LinearLayout root holding radioButton, tvId, tvName.
 */
public final class ItemScheduleMeeting2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  private ItemScheduleMeeting2Binding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton, @NonNull TextView tvId, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleMeeting2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, and then parent must be
   * non-null. Otherwise parent, if given, supplies only layout params.
   */
  @NonNull
  public static ItemScheduleMeeting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_meeting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleMeeting2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      // The lookup result is assigned to a RadioButton. A view with this id but of another type
      // throws ClassCastException instead of taking the missing-view path.
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemScheduleMeeting2Binding((LinearLayout) rootView, radioButton, tvId, tvName);
    }
    // Example: radio_button and tv_id are found but tv_name is missing. id is left at
    // R.id.tv_name, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
