/*
 * Binds the contact-chat toolbar layout, a Toolbar root with three ImageViews. inflate builds the
 * tree and hands it to bind. bind checks the three ids in order, throwing inline on the first
 * miss, and then keeps the root as both rootView and toolbarDefault.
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

public final class ToolbarContactChatBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final Toolbar toolbarDefault;

  /**
   * Three ImageView parameters sit in a row. Swapping two of them would still compile and bind the
   * wrong icon to a field.
   */
  private ToolbarContactChatBinding(@NonNull Toolbar rootView, @NonNull ImageView ivAudio,
      @NonNull ImageView ivMore, @NonNull ImageView ivVideo, @NonNull Toolbar toolbarDefault) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivMore = ivMore;
    this.ivVideo = ivVideo;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContactChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static ToolbarContactChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_contact_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarContactChatBinding bind(@NonNull View rootView) {
    // The id variable is reused for each lookup, and each miss throws at once. For example, if
    // iv_audio is present but iv_more is absent, the message names iv_more and iv_video is never
    // looked up.
    int id = R.id.iv_audio;
    ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
    if (ivAudio == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.iv_more;
    ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
    if (ivMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.iv_video;
    ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
    if (ivVideo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast last, so a wrong root type is reported with ClassCastException only after
    // all three ImageViews have been found.
    Toolbar toolbarDefault = (Toolbar) rootView;

    return new ToolbarContactChatBinding((Toolbar) rootView, ivAudio, ivMore, ivVideo,
        toolbarDefault);
  }
}
