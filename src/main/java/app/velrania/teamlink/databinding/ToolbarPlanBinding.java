/*
 * Gives typed access to the toolbar_plan layout, a Toolbar root that must contain an ImageView
 * with ID iv_restore. Both inflate overloads send the new root to bind, which finds iv_restore
 * below it or throws naming the missing ID. The toolbarPlan field is the root Toolbar rather than
 * a looked-up child.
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
 * A view binding for `toolbar_plan.xml` layout, which has iv_restore and toolbar_plan ids.
 */
public final class ToolbarPlanBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * An ImageView with ID iv_restore.
   */
  @NonNull
  public final ImageView ivRestore;

  /**
   * A Toolbar view with ID toolbar_plan.
   */
  @NonNull
  public final Toolbar toolbarPlan;

  private ToolbarPlanBinding(@NonNull Toolbar rootView, @NonNull ImageView ivRestore,
      @NonNull Toolbar toolbarPlan) {
    this.rootView = rootView;
    this.ivRestore = ivRestore;
    this.toolbarPlan = toolbarPlan;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.toolbar_plan` ResourceId.
   */
  @NonNull
  public static ToolbarPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root instead of parent, while parent still
    // shapes its layout parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.toolbar_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPlanBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.iv_restore;
      ImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a non-Toolbar root throws ClassCastException
      // here.
      Toolbar toolbarPlan = (Toolbar) rootView;

      return new ToolbarPlanBinding((Toolbar) rootView, ivRestore, toolbarPlan);
    }
    // Only reached via break, when iv_restore was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
