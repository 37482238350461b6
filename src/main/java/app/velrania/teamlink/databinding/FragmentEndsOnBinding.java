/*
 * Binds the ends-on layout to a typed holder for its default toolbar and its two text views.
 * inflate builds the tree and delegates to bind, which checks the toolbar first and then the two
 * text views. If any is absent, bind throws an error with that id's resource name instead of
 * returning a partial object.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentEndsOnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final TextView tvEndsAfter;

  @NonNull
  public final TextView tvEndsOn;

  private FragmentEndsOnBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull TextView tvEndsAfter,
      @NonNull TextView tvEndsOn) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.tvEndsAfter = tvEndsAfter;
    this.tvEndsOn = tvEndsOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndsOnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndsOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params; attaching is left to the explicit
    // addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ends_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndsOnBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The raw included view becomes a ToolbarDefaultBinding, so callers reach the toolbar's own
      // children through includeToolbar.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.tv_ends_after;
      TextView tvEndsAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsAfter == null) {
        break missingId;
      }

      id = R.id.tv_ends_on;
      TextView tvEndsOn = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsOn == null) {
        break missingId;
      }

      // Casting the root to LinearLayout here means a layout with another root type fails with
      // ClassCastException, and only after all three lookups have passed.
      return new FragmentEndsOnBinding((LinearLayout) rootView, binding_includeToolbar,
          tvEndsAfter, tvEndsOn);
    }
    // id holds whichever lookup broke out, so the message names the first missing view in the
    // order toolbar, ends-after, ends-on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
