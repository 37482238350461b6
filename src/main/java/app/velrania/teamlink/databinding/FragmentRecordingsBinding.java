/*
 * Binds the recordings list layout: inflate builds R.layout.fragment_recordings and bind looks up
 * the refresh container and the list by id. A missing view causes a NullPointerException that
 * names its resource.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentRecordingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; refresh listeners and the refreshing state are handled by the
   * caller.
   */
  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final RecyclerView rvRecordings;

  private FragmentRecordingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull RecyclerView rvRecordings) {
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.rvRecordings = rvRecordings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_recordings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // refresh_view is checked first, so if both views are missing, the error names refresh_view.
    missingId: {
      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.rv_recordings;
      RecyclerView rvRecordings = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordings == null) {
        break missingId;
      }

      return new FragmentRecordingsBinding((LinearLayout) rootView, refreshView, rvRecordings);
    }
    // Reached only by a break, so id is the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
