/*
 * Binds the item_timezone layout to typed fields. inflate() builds the view and optionally adds it
 * to the parent, then bind() finds both TextViews by id and wraps them with the root. A layout
 * that lacks either view makes bind() throw, naming the missing id.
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

/**
 * A view binding for `item_timezone.xml`: a LinearLayout root holding tvGmt, tvId.
 */
public final class ItemTimezoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGmt;

  @NonNull
  public final TextView tvId;

  private ItemTimezoneBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGmt, @NonNull TextView tvId) {
    this.rootView = rootView;
    this.tvGmt = tvGmt;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the parent supply layout params, and inflate then
    // returns the item itself rather than the parent, which is the view bind() needs; the view is
    // attached by hand below when asked.
    View root = inflater.inflate(R.layout.item_timezone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimezoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.tv_gmt;
      TextView tvGmt = ViewBindings.findChildViewById(rootView, id);
      if (tvGmt == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // The cast assumes the root is the layout's LinearLayout; binding any other kind of root
      // view fails here with a ClassCastException.
      return new ItemTimezoneBinding((LinearLayout) rootView, tvGmt, tvId);
    }
    // Reached only after a failed lookup, so id holds the id that was missing, e.g. R.id.tv_id
    // when tv_gmt was found but tv_id was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
