/*
 * Binds the timezone search layout, whose root is a LinearLayout. bind finds a keyword field, back
 * and cancel images, a RecyclerView and the toolbar container, and throws a NullPointerException
 * naming the first one missing. inflate always routes through bind, so both entry points apply the
 * same checks.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCancel;

  /**
   * Only the RecyclerView is held here; its adapter and layout manager are not set by this
   * binding.
   */
  @NonNull
  public final RecyclerView rvTimezone;

  @NonNull
  public final LinearLayout toolbarSearch;

  private FragmentTimezoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etKeyword,
      @NonNull ImageView ivBack, @NonNull ImageView ivCancel, @NonNull RecyclerView rvTimezone,
      @NonNull LinearLayout toolbarSearch) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.ivBack = ivBack;
    this.ivCancel = ivCancel;
    this.rvTimezone = rvTimezone;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent null and attachToParent false, the root has no parent-derived layout params
    // until the caller adds it somewhere.
    View root = inflater.inflate(R.layout.fragment_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimezoneBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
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

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.rv_timezone;
      RecyclerView rvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (rvTimezone == null) {
        break missingId;
      }

      // toolbar_search is the last lookup, so a missing toolbar is reported only after the other
      // four children were found.
      id = R.id.toolbar_search;
      LinearLayout toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // The constructor receives the root cast to LinearLayout, which is the type getRoot
      // declares.
      return new FragmentTimezoneBinding((LinearLayout) rootView, etKeyword, ivBack, ivCancel,
          rvTimezone, toolbarSearch);
    }
    // id here is the last id assigned before the break, which is always the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
