/*
 * Binds the activity_host layout to typed fields: a FrameLayout root, a nested
 * LayoutHostPipBinding for the included pip view, a ProgressBar and a FragmentContainerView. Both
 * inflate overloads build the view tree and hand it to bind. bind can also wrap a tree inflated
 * elsewhere. Either way the same ordered lookups run, and the result is a binding with every field
 * set or a thrown exception. The object holds only these view references and keeps no other state.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ActivityHostBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutHostPipBinding includePip;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final FragmentContainerView mainContent;

  /**
   * Private, so instances come only from bind, which passes views already checked for null.
   */
  private ActivityHostBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutHostPipBinding includePip, @NonNull ProgressBar loading,
      @NonNull FragmentContainerView mainContent) {
    this.rootView = rootView;
    this.includePip = includePip;
    this.loading = loading;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, while attaching stays false
    // here so the view is added at most once, by addView below.
    View root = inflater.inflate(R.layout.activity_host, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.include_pip;
      View includePip = ViewBindings.findChildViewById(rootView, id);
      if (includePip == null) {
        break missingId;
      }
      // The included layout is bound at once, so any exception from LayoutHostPipBinding.bind
      // propagates before loading and main_content are looked up.
      LayoutHostPipBinding binding_includePip = LayoutHostPipBinding.bind(includePip);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.main_content;
      FragmentContainerView mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHostBinding((FrameLayout) rootView, binding_includePip, loading,
          mainContent);
    }
    // id still holds the lookup that failed. If include_pip is found but loading is absent, the
    // message names loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
