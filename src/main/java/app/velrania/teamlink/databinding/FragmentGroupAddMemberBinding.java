/*
 * Binds the add-member screen of group creation: a keyword search field, a contacts list, an
 * empty-state container, a horizontally scrolling strip of selected entries with its containers,
 * and a create-group toolbar. inflate produces the tree and passes it to bind. bind resolves nine
 * children by id in a fixed order and wraps the included toolbar in its own binding. It returns
 * the finished object only if every lookup succeeds, and otherwise throws on the first missing id.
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

public final class FragmentGroupAddMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id container, like every other field except the private root, which is the
   * inflated view itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ToolbarCreateGroupBinding includeToolbar;

  @NonNull
  public final RecyclerView rvContacts;

  /**
   * A HorizontalScrollView is found directly by its id; bind does not relate it to viewSelected or
   * viewSelectedContainer.
   */
  @NonNull
  public final HorizontalScrollView svSelected;

  @NonNull
  public final LinearLayout viewSearchContainer;

  @NonNull
  public final LinearLayout viewSelected;

  @NonNull
  public final FrameLayout viewSelectedContainer;

  private FragmentGroupAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull FrameLayout emptyContainer,
      @NonNull EditText etKeyword, @NonNull ToolbarCreateGroupBinding includeToolbar,
      @NonNull RecyclerView rvContacts, @NonNull HorizontalScrollView svSelected,
      @NonNull LinearLayout viewSearchContainer, @NonNull LinearLayout viewSelected,
      @NonNull FrameLayout viewSelectedContainer) {
    this.rootView = rootView;
    this.container = container;
    this.emptyContainer = emptyContainer;
    this.etKeyword = etKeyword;
    this.includeToolbar = includeToolbar;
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
  public static FragmentGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it size the root's layout params. The
    // explicit addView then attaches it only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupAddMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run from container to view_selected_container, so the first absent id in this
      // order is the one reported.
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
      // The toolbar include must be found as a plain View first; its absence is then reported as
      // include_toolbar before this wrapping step.
      ToolbarCreateGroupBinding binding_includeToolbar = ToolbarCreateGroupBinding.bind(includeToolbar);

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

      // The root is cast to LinearLayout only after all nine lookups pass, so a wrong root type
      // shows up as a ClassCastException.
      return new FragmentGroupAddMemberBinding((LinearLayout) rootView, container, emptyContainer,
          etKeyword, binding_includeToolbar, rvContacts, svSelected, viewSearchContainer,
          viewSelected, viewSelectedContainer);
    }
    // id keeps the value of the lookup that broke out. For example, if rv_contacts and
    // view_selected are both absent, the loop stops at rv_contacts, and only that name reaches the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
