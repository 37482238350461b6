/*
 * Wraps the view_developer layout, exposing only its FrameLayout root, and looks up no child
 * views. Both inflate overloads pass the inflated root to bind, which checks it for null and casts
 * it to FrameLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.velrania.teamlink.R;

/**
 * A view binding for `view_developer.xml` layout.
 */
public final class ViewDeveloperBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  private ViewDeveloperBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.view_developer` ResourceId.
   */
  @NonNull
  public static ViewDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root rather than parent; addView then attaches it and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeveloperBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new ViewDeveloperBinding((FrameLayout) rootView);
  }
}
