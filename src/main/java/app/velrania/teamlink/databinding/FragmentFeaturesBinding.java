/*
 * Gives typed access to the features screen's default toolbar and its RecyclerView. inflate builds
 * the layout tree and passes it to bind, which finds the toolbar and then the list by id. bind
 * returns a binding only when both are present, and otherwise throws naming the first one not
 * found.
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

public final class FragmentFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by addView rather than by the inflater, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar include is wrapped in its own binding before the list is looked up.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing view is reported ahead of a wrong
      // root type.
      return new FragmentFeaturesBinding((LinearLayout) rootView, binding_includeToolbar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
