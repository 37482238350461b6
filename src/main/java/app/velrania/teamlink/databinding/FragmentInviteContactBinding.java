/*
 * Binds the invite contact screen: a LinearLayout root with a keyword EditText, an included
 * toolbar, a RecyclerView, a HorizontalScrollView and three containers. inflate builds the view
 * tree and hands the root to bind. bind resolves all seven children in declaration order and
 * builds an instance only when none is absent. The first absent id is reported in a
 * NullPointerException.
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

@SuppressWarnings("all")
public final class FragmentInviteContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  /**
   * Uses ToolbarInviteContactBinding rather than ToolbarDefaultBinding, so its fields come from
   * that binding class.
   */
  @NonNull
  public final ToolbarInviteContactBinding includeToolbar;

  @NonNull
  public final RecyclerView rvContacts;

  /**
   * Held as a HorizontalScrollView. bind only resolves it and sets no scroll position.
   */
  @NonNull
  public final HorizontalScrollView svSelected;

  @NonNull
  public final LinearLayout viewSearchContainer;

  @NonNull
  public final LinearLayout viewSelected;

  @NonNull
  public final FrameLayout viewSelectedContainer;

  private FragmentInviteContactBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etKeyword, @NonNull ToolbarInviteContactBinding includeToolbar,
      @NonNull RecyclerView rvContacts, @NonNull HorizontalScrollView svSelected,
      @NonNull LinearLayout viewSearchContainer, @NonNull LinearLayout viewSelected,
      @NonNull FrameLayout viewSelectedContainer) {
    this.rootView = rootView;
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
  public static FragmentInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root of the XML are not applied, and the root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent produce the root's
    // LayoutParams. addView attaches afterwards and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_invite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteContactBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Held as a plain View first: the include id finds the root of the included layout, which is
      // then passed to ToolbarInviteContactBinding.bind to build the nested binding.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarInviteContactBinding binding_includeToolbar = ToolbarInviteContactBinding.bind(includeToolbar);

      // The toolbar is bound before this lookup, so rv_contacts is checked only after that nested
      // bind has returned.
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

      // Reached only with all seven children found. The LinearLayout cast on rootView is unchecked
      // and throws ClassCastException for any other root class.
      return new FragmentInviteContactBinding((LinearLayout) rootView, etKeyword,
          binding_includeToolbar, rvContacts, svSelected, viewSearchContainer, viewSelected,
          viewSelectedContainer);
    }
    // The break leaves id at the failing lookup. With et_keyword present and include_toolbar
    // absent, the message names include_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
