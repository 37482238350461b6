/*
 * Binds the view_popup_more_recycler layout, a LinearLayout wrapping a RecyclerView, to a typed
 * field. The inflate overloads inflate the layout and pass its root to bind. bind returns the
 * binding or throws NullPointerException when the RecyclerView is absent.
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

public final class ViewPopupMoreRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is held; nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView popupRecyclerView;

  private ViewPopupMoreRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView popupRecyclerView) {
    this.rootView = rootView;
    this.popupRecyclerView = popupRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupMoreRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupMoreRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_popup_more_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupMoreRecyclerBinding bind(@NonNull View rootView) {
    // With a single required view, the check and error path are inline rather than behind a
    // labeled block.
    int id = R.id.popup_recycler_view;
    RecyclerView popupRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (popupRecyclerView == null) {
      // Names the absent view by its resource name in the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new ViewPopupMoreRecyclerBinding((LinearLayout) rootView, popupRecyclerView);
  }
}
