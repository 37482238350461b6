/*
 * Binds the layout_desktop_annotation layout, a RelativeLayout root around one
 * DesktopAnnotationView. inflate creates the tree, and bind looks up the view by ID. bind returns
 * a binding that holds both the root and that view, or throws a NullPointerException naming the ID
 * when the view is not found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.DesktopAnnotationView;

public final class LayoutDesktopAnnotationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DesktopAnnotationView whiteboardView;

  private LayoutDesktopAnnotationBinding(@NonNull RelativeLayout rootView,
      @NonNull DesktopAnnotationView whiteboardView) {
    this.rootView = rootView;
    this.whiteboardView = whiteboardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesktopAnnotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesktopAnnotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_desktop_annotation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesktopAnnotationBinding bind(@NonNull View rootView) {
    // With one required view there is no labelled block; the null check and the throw sit inline.
    int id = R.id.whiteboard_view;
    DesktopAnnotationView whiteboardView = ViewBindings.findChildViewById(rootView, id);
    if (whiteboardView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the lookup succeeded; the root must be a RelativeLayout or the cast throws
    // ClassCastException.
    return new LayoutDesktopAnnotationBinding((RelativeLayout) rootView, whiteboardView);
  }
}
