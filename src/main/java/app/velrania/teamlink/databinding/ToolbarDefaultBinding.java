/*
 * Wraps the toolbar_default layout, whose only referenced view is its root Toolbar, so bind does
 * no child lookups and just casts the root. Both inflate methods funnel into bind, and
 * toolbarDefault and getRoot return the same Toolbar.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import app.velrania.teamlink.R;

/**
 * A view binding for `toolbar_default.xml` layout, whose root is the Toolbar with ID toolbar_default.
 */
public final class ToolbarDefaultBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbarDefault;

  private ToolbarDefaultBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbarDefault) {
    this.rootView = rootView;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_default` ResourceId.
   */
  @NonNull
  public static ToolbarDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sizes the root's layout parameters for parent but returns
    // the root; addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDefaultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given root is not a Toolbar.
    Toolbar toolbarDefault = (Toolbar) rootView;

    return new ToolbarDefaultBinding((Toolbar) rootView, toolbarDefault);
  }
}
