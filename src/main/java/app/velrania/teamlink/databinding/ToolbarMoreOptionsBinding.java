/*
 * Gives typed access to the toolbar_more_options layout, a Toolbar root that must contain an
 * ImageView with ID iv_more_options. Each inflate overload passes the inflated root to bind, which
 * looks the ImageView up below the root and throws with its resource name if it is missing.
 * toolbarDefault is the root Toolbar itself.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `toolbar_more_options.xml` layout, which has iv_more_options and toolbar_default ids.
 */
public final class ToolbarMoreOptionsBinding implements ViewBinding {

  @NonNull
  private final Toolbar rootView;

  /**
   * An ImageView with ID iv_more_options.
   */
  @NonNull
  public final ImageView ivMoreOptions;

  /**
   * A Toolbar view with ID toolbar_default.
   */
  @NonNull
  public final Toolbar toolbarDefault;

  private ToolbarMoreOptionsBinding(@NonNull Toolbar rootView, @NonNull ImageView ivMoreOptions,
      @NonNull Toolbar toolbarDefault) {
    this.rootView = rootView;
    this.ivMoreOptions = ivMoreOptions;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_more_options` ResourceId.
   */
  @NonNull
  public static ToolbarMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout parameters for it; keeping attach false makes inflate
    // return the root, which is what bind needs.
    View root = inflater.inflate(R.layout.toolbar_more_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMoreOptionsBinding bind(@NonNull View rootView) {
    
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found,
    // for the message below.
    missingId: {
      id = R.id.iv_more_options;
      ImageView ivMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOptions == null) {
        break missingId;
      }

      // No lookup is made for the toolbar: it is the root cast to Toolbar, which throws
      // ClassCastException for any other root type.
      Toolbar toolbarDefault = (Toolbar) rootView;

      return new ToolbarMoreOptionsBinding((Toolbar) rootView, ivMoreOptions, toolbarDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
