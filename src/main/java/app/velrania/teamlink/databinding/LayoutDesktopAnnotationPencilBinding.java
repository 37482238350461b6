/*
 * Binds the layout_desktop_annotation_pencil layout, whose RelativeLayout root contains a
 * FrameLayout with ID iv_avatar. bind looks up that FrameLayout and reuses the root as
 * layoutFloating, so only one lookup can fail, and that failure throws a NullPointerException
 * naming iv_avatar.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutDesktopAnnotationPencilBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ivAvatar;

  /**
   * Holds the same object as rootView; bind assigns it from the cast root rather than finding it
   * by ID.
   */
  @NonNull
  public final RelativeLayout layoutFloating;

  private LayoutDesktopAnnotationPencilBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ivAvatar, @NonNull RelativeLayout layoutFloating) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutFloating = layoutFloating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesktopAnnotationPencilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesktopAnnotationPencilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_desktop_annotation_pencil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesktopAnnotationPencilBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      FrameLayout ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root is not searched for because the child lookup covers only views below rootView;
      // this cast and the one in the next statement throw ClassCastException for a root that is
      // not a RelativeLayout.
      RelativeLayout layoutFloating = (RelativeLayout) rootView;

      return new LayoutDesktopAnnotationPencilBinding((RelativeLayout) rootView, ivAvatar,
          layoutFloating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
