/*
 * Exposes the four LinearLayout rows of the dialog_device_more layout (remove, share camera, share
 * screen, transfer) as fields of a ViewBinding. The two inflate overloads inflate the layout and
 * hand the root to bind, and bind can also be called directly on an already inflated view. bind
 * looks up the four rows in sequence and either returns a binding holding all of them or throws,
 * naming the first one not found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogDeviceMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each row is typed LinearLayout, so a view of another class under one of these ids fails at the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutRemove;

  @NonNull
  public final LinearLayout layoutShareCamera;

  @NonNull
  public final LinearLayout layoutShareScreen;

  @NonNull
  public final LinearLayout layoutTransfer;

  private DialogDeviceMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRemove, @NonNull LinearLayout layoutShareCamera,
      @NonNull LinearLayout layoutShareScreen, @NonNull LinearLayout layoutTransfer) {
    this.rootView = rootView;
    this.layoutRemove = layoutRemove;
    this.layoutShareCamera = layoutShareCamera;
    this.layoutShareScreen = layoutShareScreen;
    this.layoutTransfer = layoutTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater returns this layout's root; a null parent with
    // attachToParent true would throw at addView.
    View root = inflater.inflate(R.layout.dialog_device_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceMoreBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // Lookups run layout_remove, layout_share_camera, layout_share_screen, layout_transfer. If
    // only layout_transfer is absent, the first three succeed and the exception names
    // layout_transfer.
    missingId: {
      id = R.id.layout_remove;
      LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemove == null) {
        break missingId;
      }

      id = R.id.layout_share_camera;
      LinearLayout layoutShareCamera = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareCamera == null) {
        break missingId;
      }

      id = R.id.layout_share_screen;
      LinearLayout layoutShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareScreen == null) {
        break missingId;
      }

      id = R.id.layout_transfer;
      LinearLayout layoutTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransfer == null) {
        break missingId;
      }

      // The root is cast, not looked up by id, and must be a LinearLayout for this to succeed.
      return new DialogDeviceMoreBinding((LinearLayout) rootView, layoutRemove, layoutShareCamera,
          layoutShareScreen, layoutTransfer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
