/*
 * Holds typed references into the live-and-record layout: a LinearLayout root with the ImageView
 * ivWebinarLive, the LinearLayout layoutRecord and the TimeTextView txRecordingTimer. bind
 * resolves them one by one and throws on the first missing id, so an object is built only when all
 * three are present. LayoutMeetingRoomControl2Binding also binds these three ids, and looks them
 * up in the same relative order.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.TimeTextView;

public final class LayoutLiveAndRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWebinarLive;

  @NonNull
  public final LinearLayout layoutRecord;

  /**
   * Declared as TimeTextView, so a view of another class under tx_recording_timer fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final TimeTextView txRecordingTimer;

  private LayoutLiveAndRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWebinarLive, @NonNull LinearLayout layoutRecord,
      @NonNull TimeTextView txRecordingTimer) {
    this.rootView = rootView;
    this.ivWebinarLive = ivWebinarLive;
    this.layoutRecord = layoutRecord;
    this.txRecordingTimer = txRecordingTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveAndRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the layout's root element are not applied to the returned
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveAndRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_live_and_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveAndRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_webinar_live;
      ImageView ivWebinarLive = ViewBindings.findChildViewById(rootView, id);
      if (ivWebinarLive == null) {
        break missingId;
      }

      id = R.id.layout_record;
      LinearLayout layoutRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means all three ids resolved.
      id = R.id.tx_recording_timer;
      TimeTextView txRecordingTimer = ViewBindings.findChildViewById(rootView, id);
      if (txRecordingTimer == null) {
        break missingId;
      }

      return new LayoutLiveAndRecordBinding((LinearLayout) rootView, ivWebinarLive, layoutRecord,
          txRecordingTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
