/*
 * Binds the search-contact layout to typed view references. inflate builds the tree from
 * R.layout.fragment_search_contact and passes its root to bind. bind can also be called on a tree
 * inflated elsewhere; it finds ten required children by id and gives them, with the root, to the
 * private constructor. Every field is final and set once, so each instance reflects one view tree.
 * A missing child stops binding with a NullPointerException that names its id.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentSearchContactBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot, which returns it typed as LinearLayout
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerContacts;

  @NonNull
  public final FrameLayout containerEmpty;

  @NonNull
  public final LinearLayout containerGroups;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final LinearLayout toolbarSearch;

  @NonNull
  public final FrameLayout viewContacts;

  @NonNull
  public final FrameLayout viewGroups;

  private FragmentSearchContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerContacts, @NonNull FrameLayout containerEmpty,
      @NonNull LinearLayout containerGroups, @NonNull EditText etKeyword, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvContacts, @NonNull RecyclerView rvGroups,
      @NonNull LinearLayout toolbarSearch, @NonNull FrameLayout viewContacts,
      @NonNull FrameLayout viewGroups) {
    this.rootView = rootView;
    this.containerContacts = containerContacts;
    this.containerEmpty = containerEmpty;
    this.containerGroups = containerGroups;
    this.etKeyword = etKeyword;
    this.ivBack = ivBack;
    this.rvContacts = rvContacts;
    this.rvGroups = rvGroups;
    this.toolbarSearch = toolbarSearch;
    this.viewContacts = viewContacts;
    this.viewGroups = viewGroups;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must put getRoot() into the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so LayoutInflater can build layout params for
    // the parent's type without adding the view; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_search_contact, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. The view is added before bind runs, so bind
      // sees the same tree whether or not it was attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchContactBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    // Checks run in field order. If both container_empty and rv_groups were absent, only
    // container_empty would be reported, because the first failure leaves the block.
    missingId: {
      id = R.id.container_contacts;
      LinearLayout containerContacts = ViewBindings.findChildViewById(rootView, id);
      if (containerContacts == null) {
        break missingId;
      }

      id = R.id.container_empty;
      FrameLayout containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.container_groups;
      LinearLayout containerGroups = ViewBindings.findChildViewById(rootView, id);
      if (containerGroups == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.rv_groups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      LinearLayout toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      id = R.id.view_contacts;
      FrameLayout viewContacts = ViewBindings.findChildViewById(rootView, id);
      if (viewContacts == null) {
        break missingId;
      }

      id = R.id.view_groups;
      FrameLayout viewGroups = ViewBindings.findChildViewById(rootView, id);
      if (viewGroups == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the layout's top element to
      // be a LinearLayout; any other root type throws ClassCastException here.
      return new FragmentSearchContactBinding((LinearLayout) rootView, containerContacts,
          containerEmpty, containerGroups, etKeyword, ivBack, rvContacts, rvGroups, toolbarSearch,
          viewContacts, viewGroups);
    }
    // id still holds the value assigned just before the failing lookup, so the message names that
    // child. getResourceName turns the int into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
