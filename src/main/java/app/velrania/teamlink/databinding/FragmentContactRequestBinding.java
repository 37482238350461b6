/*
 * Binds the fragment_contact_request layout, a LinearLayout root with a toolbar include and the
 * rv_contact_request list, to typed final fields. Both inflate methods end in bind, which finds
 * the two children by id in order and throws a NullPointerException naming the first absent one.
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

public final class FragmentContactRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final RecyclerView rvContactRequest;

  private FragmentContactRequestBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull RecyclerView rvContactRequest) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.rvContactRequest = rvContactRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, because the inflated root is then added to
   * it.
   */
  @NonNull
  public static FragmentContactRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gives the root layout params from that
    // parent without attaching it; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_contact_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactRequestBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in its binding before rv_contact_request is looked up, so that
      // binding is built first.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.rv_contact_request;
      RecyclerView rvContactRequest = ViewBindings.findChildViewById(rootView, id);
      if (rvContactRequest == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout fails here with
      // a ClassCastException.
      return new FragmentContactRequestBinding((LinearLayout) rootView, binding_includeToolbar,
          rvContactRequest);
    }
    // When rv_contact_request is missing, the toolbar check has passed, id holds
    // R.id.rv_contact_request, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
