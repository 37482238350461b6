/*
 * Maps the assign layout to a binding with typed references to its RecyclerView and its included
 * toolbar, whose views are wrapped in a ToolbarScheduleMeetingBinding. Inflation always passes
 * through bind. bind throws a NullPointerException naming the first absent id rather than
 * returning a partly filled object.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

@SuppressWarnings("checkstyle:RedundantModifier") public final class FragmentAssignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarScheduleMeetingBinding includeToolbar;

  @NonNull
  public final RecyclerView rvAssign;

  private FragmentAssignBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarScheduleMeetingBinding includeToolbar, @NonNull RecyclerView rvAssign) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.rvAssign = rvAssign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The optional attach below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_assign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run include_toolbar first, then rv_assign, so a layout lacking both reports
    // include_toolbar.
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Any exception from binding the include propagates before rv_assign is even looked up.
      ToolbarScheduleMeetingBinding binding_includeToolbar = ToolbarScheduleMeetingBinding.bind(includeToolbar);

      id = R.id.rv_assign;
      RecyclerView rvAssign = ViewBindings.findChildViewById(rootView, id);
      if (rvAssign == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentAssignBinding((LinearLayout) rootView, binding_includeToolbar, rvAssign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
