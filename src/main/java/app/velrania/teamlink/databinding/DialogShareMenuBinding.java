/*
 * Binds the dialog_share_menu layout and exposes its seven TextView entries: cancel, file, screen,
 * URL, video, view and whiteboard. inflate creates the tree and always passes it to bind, which
 * can also be called on a tree inflated elsewhere. bind resolves the seven entries in a fixed
 * order. It either returns a binding with all of them set or throws, naming the first entry that
 * is missing. The binding adds no listeners, so callers wire up the entries through the public
 * fields.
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

public final class DialogShareMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvUrl;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final TextView tvWhiteboard;

  /**
   * Only bind calls this, passing the seven views in the order the fields are declared. Because
   * all of them are TextViews, swapping two arguments would still compile but would bind the wrong
   * entries.
   */
  private DialogShareMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvFile, @NonNull TextView tvScreen, @NonNull TextView tvUrl,
      @NonNull TextView tvVideo, @NonNull TextView tvView, @NonNull TextView tvWhiteboard) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvFile = tvFile;
    this.tvScreen = tvScreen;
    this.tvUrl = tvUrl;
    this.tvVideo = tvVideo;
    this.tvView = tvView;
    this.tvWhiteboard = tvWhiteboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; the root is added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With seven lookups, a layout missing both tv_url and tv_whiteboard reports only tv_url. The
    // block is left at the first null, so later ids are never searched.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_file;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.tv_whiteboard;
      TextView tvWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteboard == null) {
        break missingId;
      }

      return new DialogShareMenuBinding((LinearLayout) rootView, tvCancel, tvFile, tvScreen, tvUrl,
          tvVideo, tvView, tvWhiteboard);
    }
    // id here is the one whose lookup returned null, and it is converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
