/*
 * Binds the start-meeting layout, whose root is a FrameLayout. bind resolves two LinearLayout
 * sections and an included toolbar, and wraps the toolbar in a nested ToolbarDefaultBinding.
 * inflate and bind behave as in the other bindings: inflate always ends in bind, and a missing
 * child throws a NullPointerException naming its id.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentStartMeetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout createMeetingView;

  /**
   * A nested binding rather than a view: the toolbar's own children are reached through this
   * object's fields.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final LinearLayout meetingidView;

  private FragmentStartMeetingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout createMeetingView, @NonNull ToolbarDefaultBinding includeToolbar,
      @NonNull LinearLayout meetingidView) {
    this.rootView = rootView;
    this.createMeetingView = createMeetingView;
    this.includeToolbar = includeToolbar;
    this.meetingidView = meetingidView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can create matching layout params; the view is
    // not attached unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_start_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartMeetingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.create_meeting_view;
      LinearLayout createMeetingView = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingView == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // This runs only after include_toolbar was found. Exceptions from the nested bind are not
      // caught here.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.meetingid_view;
      LinearLayout meetingidView = ViewBindings.findChildViewById(rootView, id);
      if (meetingidView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; getRoot returns that same object.
      return new FragmentStartMeetingBinding((FrameLayout) rootView, createMeetingView,
          binding_includeToolbar, meetingidView);
    }
    // Reached only through a break, when id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
