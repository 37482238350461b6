/*
 * Binds the fragment_group_members layout, which must contain two separate toolbar includes, an
 * EditText, a RecyclerView, a HorizontalScrollView and several container views. inflate produces
 * the view tree and hands it to bind. bind checks each required ID in turn, wraps each include in
 * its own toolbar binding type, and builds the holder only when all ten children exist. The first
 * absent child aborts binding with a NullPointerException that names its resource ID. Here
 * container is looked up among the root's descendants, so it is a different view from the root.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final EditText etKeyword;

  /**
   * Both this include and includeToolbarAdmin are required, so the layout must hold both toolbars
   * whether or not either is shown.
   */
  @NonNull
  public final ToolbarAddPeopleBinding includeToolbar;

  /**
   * Typed as ToolbarMoreOptionsBinding, a different binding type from includeToolbar's, so the two
   * expose different fields.
   */
  @NonNull
  public final ToolbarMoreOptionsBinding includeToolbarAdmin;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final HorizontalScrollView svSelected;

  @NonNull
  public final LinearLayout viewSearchContainer;

  @NonNull
  public final LinearLayout viewSelected;

  @NonNull
  public final FrameLayout viewSelectedContainer;

  /**
   * Private: only bind constructs an instance, after confirming that every argument is non-null.
   */
  private FragmentGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout emptyContainer,
      @NonNull EditText etKeyword, @NonNull ToolbarAddPeopleBinding includeToolbar,
      @NonNull ToolbarMoreOptionsBinding includeToolbarAdmin, @NonNull RecyclerView rvContacts,
      @NonNull HorizontalScrollView svSelected, @NonNull LinearLayout viewSearchContainer,
      @NonNull LinearLayout viewSelected, @NonNull FrameLayout viewSelectedContainer) {
    this.rootView = rootView;
    this.container = container;
    this.emptyContainer = emptyContainer;
    this.etKeyword = etKeyword;
    this.includeToolbar = includeToolbar;
    this.includeToolbarAdmin = includeToolbarAdmin;
    this.rvContacts = rvContacts;
    this.svSelected = svSelected;
    this.viewSearchContainer = viewSearchContainer;
    this.viewSelected = viewSelected;
    this.viewSelectedContainer = viewSelectedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but with attachToRoot false. addView attaches when
    // attachToParent is true, and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupMembersBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the throw, with id still holding that lookup's ID.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind may throw on its own if the included toolbar layout lacks required views,
      // before the admin toolbar is checked.
      ToolbarAddPeopleBinding binding_includeToolbar = ToolbarAddPeopleBinding.bind(includeToolbar);

      id = R.id.include_toolbar_admin;
      View includeToolbarAdmin = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarAdmin == null) {
        break missingId;
      }
      // Checked after include_toolbar, so if both includes are missing, only include_toolbar is
      // named in the exception.
      ToolbarMoreOptionsBinding binding_includeToolbarAdmin = ToolbarMoreOptionsBinding.bind(includeToolbarAdmin);

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.sv_selected;
      HorizontalScrollView svSelected = ViewBindings.findChildViewById(rootView, id);
      if (svSelected == null) {
        break missingId;
      }

      id = R.id.view_search_container;
      LinearLayout viewSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchContainer == null) {
        break missingId;
      }

      id = R.id.view_selected;
      LinearLayout viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.view_selected_container;
      FrameLayout viewSelectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentGroupMembersBinding((LinearLayout) rootView, container, emptyContainer,
          etKeyword, binding_includeToolbar, binding_includeToolbarAdmin, rvContacts, svSelected,
          viewSearchContainer, viewSelected, viewSelectedContainer);
    }
    // Maps the numeric ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
