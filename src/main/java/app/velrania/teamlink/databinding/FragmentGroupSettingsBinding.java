/*
 * Binds the group settings screen: a LinearLayout root with an included default toolbar, three
 * TextViews, one LinearLayout row and six FrameLayout rows. inflate turns the layout resource into
 * views and passes the root to bind. bind resolves the ten children in a fixed order and stops at
 * the first absent one. Only when every child is found does it call the private constructor, so
 * each public field of a returned instance is non-null.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

@SuppressWarnings("all")
public final class FragmentGroupSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final FrameLayout viewAddPeople;

  @NonNull
  public final FrameLayout viewClearHistory;

  @NonNull
  public final FrameLayout viewDeleteGroup;

  @NonNull
  public final FrameLayout viewFiles;

  @NonNull
  public final LinearLayout viewGroupName;

  @NonNull
  public final FrameLayout viewLeaveGroup;

  @NonNull
  public final FrameLayout viewMembers;

  /**
   * Private, so bind is the only path that creates an instance. It stores the views without checks
   * and relies on bind having found them all.
   */
  private FragmentGroupSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull TextView tvEdit,
      @NonNull TextView tvMembers, @NonNull TextView tvName, @NonNull FrameLayout viewAddPeople,
      @NonNull FrameLayout viewClearHistory, @NonNull FrameLayout viewDeleteGroup,
      @NonNull FrameLayout viewFiles, @NonNull LinearLayout viewGroupName,
      @NonNull FrameLayout viewLeaveGroup, @NonNull FrameLayout viewMembers) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.tvEdit = tvEdit;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
    this.viewAddPeople = viewAddPeople;
    this.viewClearHistory = viewClearHistory;
    this.viewDeleteGroup = viewDeleteGroup;
    this.viewFiles = viewFiles;
    this.viewGroupName = viewGroupName;
    this.viewLeaveGroup = viewLeaveGroup;
    this.viewMembers = viewMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_ attributes on the root of the XML are not applied, and the
    // result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only produces the root's LayoutParams here. The explicit addView
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSettingsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      // findChildViewById searches the children of rootView and their descendants. For the include
      // it finds the root of the included layout, which is then handed to
      // ToolbarDefaultBinding.bind to build the nested binding.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.tv_edit;
      // The generic result is cast on assignment. A view with this id but a different class
      // therefore throws ClassCastException instead of taking the missing-view path.
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_members;
      // Trace: if tv_edit is found but tv_members is not, id holds R.id.tv_members at the break.
      // The exception then names tv_members, and the later lookups never run.
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_add_people;
      FrameLayout viewAddPeople = ViewBindings.findChildViewById(rootView, id);
      if (viewAddPeople == null) {
        break missingId;
      }

      id = R.id.view_clear_history;
      FrameLayout viewClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (viewClearHistory == null) {
        break missingId;
      }

      id = R.id.view_delete_group;
      FrameLayout viewDeleteGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteGroup == null) {
        break missingId;
      }

      id = R.id.view_files;
      FrameLayout viewFiles = ViewBindings.findChildViewById(rootView, id);
      if (viewFiles == null) {
        break missingId;
      }

      id = R.id.view_group_name;
      // This row is a LinearLayout, unlike its FrameLayout neighbours. The assigned type must
      // match the view class the layout creates.
      LinearLayout viewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupName == null) {
        break missingId;
      }

      id = R.id.view_leave_group;
      FrameLayout viewLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewLeaveGroup == null) {
        break missingId;
      }

      id = R.id.view_members;
      FrameLayout viewMembers = ViewBindings.findChildViewById(rootView, id);
      if (viewMembers == null) {
        break missingId;
      }

      // The root is cast here rather than checked first. A root that is not a LinearLayout passes
      // all lookups and then fails with ClassCastException.
      return new FragmentGroupSettingsBinding((LinearLayout) rootView, binding_includeToolbar, tvEdit,
          tvMembers, tvName, viewAddPeople, viewClearHistory, viewDeleteGroup, viewFiles, viewGroupName,
          viewLeaveGroup, viewMembers);
    }
    // getResourceName returns "package:type/entry". A missing tv_edit gives "Missing required view
    // with ID: app.velrania.teamlink:id/tv_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
