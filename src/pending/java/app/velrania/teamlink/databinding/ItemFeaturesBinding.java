/*
 * Wraps the item_features layout so callers reach its two TextViews, text_desc and text_name, as
 * fields; inflate creates the layout and passes the root to bind, which locates both children and
 * throws if either is absent.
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

public final class ItemFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textName;

  private ItemFeaturesBinding(@NonNull LinearLayout rootView, @NonNull TextView textDesc,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.textDesc = textDesc;
    this.textName = textName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order and stop at the first miss, so a layout lacking both views
      // reports text_desc.
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when both children
      // exist.
      return new ItemFeaturesBinding((LinearLayout) rootView, textDesc, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
