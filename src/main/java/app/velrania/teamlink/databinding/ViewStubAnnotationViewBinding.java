/*
 * Binds the view_stub_annotation_view layout, whose root is a ZoomLayout holding an
 * AnnotationView, to typed fields. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, then hand the root to bind. bind casts the root and looks up
 * the child. The root is therefore stored twice, as rootView and as annotationContainer. A missing
 * annotation_view fails at once with a NullPointerException naming the resource.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.AnnotationView;

import com.otaliastudios.zoom.ZoomLayout;

public final class ViewStubAnnotationViewBinding implements ViewBinding {
  @NonNull
  private final ZoomLayout rootView;

  /**
   * The same ZoomLayout instance as rootView, exposed under its own name with its concrete type.
   */
  @NonNull
  public final ZoomLayout annotationContainer;

  @NonNull
  public final AnnotationView annotationView;

  private ViewStubAnnotationViewBinding(@NonNull ZoomLayout rootView,
      @NonNull ZoomLayout annotationContainer, @NonNull AnnotationView annotationView) {
    this.rootView = rootView;
    this.annotationContainer = annotationContainer;
    this.annotationView = annotationView;
  }

  @Override
  @NonNull
  public ZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubAnnotationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubAnnotationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply only layout params, and the explicit
    // addView below does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_stub_annotation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubAnnotationViewBinding bind(@NonNull View rootView) {
    // Casting the root means bind throws ClassCastException if given a view that is not a
    // ZoomLayout.
    ZoomLayout annotationContainer = (ZoomLayout) rootView;

    int id = R.id.annotation_view;
    AnnotationView annotationView = ViewBindings.findChildViewById(rootView, id);
    if (annotationView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ViewStubAnnotationViewBinding((ZoomLayout) rootView, annotationContainer,
        annotationView);
  }
}
