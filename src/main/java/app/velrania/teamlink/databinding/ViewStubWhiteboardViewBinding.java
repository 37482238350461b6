/*
 * Binds the view_stub_whiteboard_view layout, a ZoomLayout root wrapping a WhiteboardView, to
 * typed fields. Each inflate path inflates the layout without attaching it, adds it to parent only
 * on request, and finishes in bind. bind reuses the cast root as whiteboardContainer and resolves
 * whiteboard_view beneath it. If that child is absent, binding stops with a NullPointerException
 * carrying the resource name rather than returning a partly filled object.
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
import app.velrania.teamlink.view.usercontrol.WhiteboardView;

import com.otaliastudios.zoom.ZoomLayout;

public final class ViewStubWhiteboardViewBinding implements ViewBinding {
  @NonNull
  private final ZoomLayout rootView;

  /**
   * Refers to the very object held in rootView; no separate container view is looked up.
   */
  @NonNull
  public final ZoomLayout whiteboardContainer;

  @NonNull
  public final WhiteboardView whiteboardView;

  private ViewStubWhiteboardViewBinding(@NonNull ZoomLayout rootView,
      @NonNull ZoomLayout whiteboardContainer, @NonNull WhiteboardView whiteboardView) {
    this.rootView = rootView;
    this.whiteboardContainer = whiteboardContainer;
    this.whiteboardView = whiteboardView;
  }

  @Override
  @NonNull
  public ZoomLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubWhiteboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubWhiteboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the layout params from parent while
    // controlling attachment. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.view_stub_whiteboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubWhiteboardViewBinding bind(@NonNull View rootView) {
    // The cast assumes the layout's root is a ZoomLayout; any other root type raises
    // ClassCastException before the child lookup runs.
    ZoomLayout whiteboardContainer = (ZoomLayout) rootView;

    int id = R.id.whiteboard_view;
    WhiteboardView whiteboardView = ViewBindings.findChildViewById(rootView, id);
    if (whiteboardView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ViewStubWhiteboardViewBinding((ZoomLayout) rootView, whiteboardContainer,
        whiteboardView);
  }
}
