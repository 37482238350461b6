/*
 * Gives typed access to the toolbar_schedule_meeting layout, a Toolbar root that must contain an
 * ImageView with ID iv_done. Both inflate overloads call bind on the inflated root, and bind finds
 * iv_done below it or throws with the ID's resource name. toolbarScheduleMeeting and getRoot
 * return the same root Toolbar.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `toolbar_schedule_meeting.xml` layout, which has iv_done and toolbar_schedule_meeting ids.
 */
public final class ToolbarScheduleMeetingBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  /**
   * An ImageView with ID iv_done.
   */
  @NonNull
  public final ImageView ivDone;

  /**
   * A Toolbar view with ID toolbar_schedule_meeting.
   */
  @NonNull
  public final Toolbar toolbarScheduleMeeting;

  private ToolbarScheduleMeetingBinding(@NonNull Toolbar rootView, @NonNull ImageView ivDone,
      @NonNull Toolbar toolbarScheduleMeeting) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.toolbarScheduleMeeting = toolbarScheduleMeeting;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_schedule_meeting` ResourceId.
   */
  @NonNull
  public static ToolbarScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root parent-specific layout parameters and
    // returns the root itself; attaching is then done by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_schedule_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScheduleMeetingBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.iv_done;
      // findChildViewById searches the root's descendants and yields null when iv_done is absent,
      // which sends control to the throw.
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // The root is reused as this field, so the root must be a Toolbar or the cast throws.
      Toolbar toolbarScheduleMeeting = (Toolbar) rootView;

      return new ToolbarScheduleMeetingBinding((Toolbar) rootView, ivDone, toolbarScheduleMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
