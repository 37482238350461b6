/*
 * Gives typed access to the toolbar_recording_play layout, a Toolbar root that must contain an
 * ImageView with ID iv_more_options. Inflation through either overload ends in bind, which
 * searches below the root for that ImageView and throws naming the ID when it is absent. The
 * toolbarScheduleMeeting field refers to this layout's own root Toolbar, the same object getRoot
 * returns.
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
 * A view binding for `toolbar_recording_play.xml` layout, which has iv_more_options and toolbar_schedule_meeting ids.
 */
public final class ToolbarRecordingPlayBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  /**
   * An ImageView with ID iv_more_options.
   */
  @NonNull
  public final ImageView ivMoreOptions;

  /**
   * A Toolbar view with ID toolbar_schedule_meeting.
   */
  @NonNull
  public final Toolbar toolbarScheduleMeeting;

  private ToolbarRecordingPlayBinding(@NonNull Toolbar rootView, @NonNull ImageView ivMoreOptions,
      @NonNull Toolbar toolbarScheduleMeeting) {
    this.rootView = rootView;
    this.ivMoreOptions = ivMoreOptions;
    this.toolbarScheduleMeeting = toolbarScheduleMeeting;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRecordingPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching, so the returned root is not
    // in any view hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_recording_play` ResourceId.
   */
  @NonNull
  public static ToolbarRecordingPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout parameters; attaching is done below so that bind receives
    // the root and not parent.
    View root = inflater.inflate(R.layout.toolbar_recording_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarRecordingPlayBinding bind(@NonNull View rootView) {
    
    int id;
    // Any break from this block lands on the throw below with id set to the ID that was missing.
    missingId: {
      id = R.id.iv_more_options;
      ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOptions == null) {
        break missingId;
      }

      Toolbar toolbarScheduleMeeting = (Toolbar) rootView;

      return new ToolbarRecordingPlayBinding((Toolbar) rootView, ivMoreOptions,
          toolbarScheduleMeeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
