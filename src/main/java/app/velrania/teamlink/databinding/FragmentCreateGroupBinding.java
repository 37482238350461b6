/*
 * Turns the fragment_create_group layout into typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required id under that root, wraps the included toolbar in
 * its own binding type and passes everything to the private constructor. If any id is absent, bind
 * throws a NullPointerException naming that id and returns nothing, so every public field of a
 * returned instance is non-null. The root itself must be a LinearLayout, because bind casts it.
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

public final class FragmentCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  @NonNull
  public final HorizontalScrollView svSelected;

  @NonNull
  public final LinearLayout viewSearchContainer;

  @NonNull
  public final LinearLayout viewSelected;

  @NonNull
  public final FrameLayout viewSelectedContainer;

  /**
   * Private, so instances come only from bind once every lookup has succeeded. Arguments are
   * matched by position alone, and several share a type: three LinearLayouts besides the root, and
   * two FrameLayouts. Swapping two of the same type still compiles but points the fields at the
   * wrong views.
   */
  private FragmentCreateGroupBinding(@NonNull LinearLayout rootView,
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
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params to
    // the inflated root. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves exactly the id just missed.
      // Checking stops at the first miss; if both rv_contacts and sv_selected are absent, only
      // rv_contacts is reported, because later lookups never run.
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

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentCreateGroupBinding((LinearLayout) rootView, container, emptyContainer,
          etKeyword, binding_includeToolbar, rvContacts, svSelected, viewSearchContainer,
          viewSelected, viewSelectedContainer);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of that
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
