/*
 * Gives typed access to the view_call_message_in layout, a LinearLayout root containing ImageViews
 * with IDs iv_call and message_avatar, a LinearLayout with ID message_container and a TextView
 * with ID message_content. bind looks up the four children in that fixed order and throws at the
 * first one absent, naming its ID, and both inflate overloads reach bind with the inflated root.
 * The root is cast to LinearLayout, so any other root type throws ClassCastException.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

/**
 * A view binding for `view_call_message_in.xml` layout, which has iv_call, message_avatar, message_container and message_content ids.
 */
public final class ViewCallMessageInBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView with ID iv_call.
   */
  @NonNull
  public final ImageView ivCall;

  /**
   * An ImageView with ID message_avatar.
   */
  @NonNull
  public final ImageView messageAvatar;

  /**
   * A LinearLayout view with ID message_container.
   */
  @NonNull
  public final LinearLayout messageContainer;

  /**
   * A TextView with ID message_content.
   */
  @NonNull
  public final TextView messageContent;

  private ViewCallMessageInBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCall,
      @NonNull ImageView messageAvatar, @NonNull LinearLayout messageContainer,
      @NonNull TextView messageContent) {
    this.rootView = rootView;
    this.ivCall = ivCall;
    this.messageAvatar = messageAvatar;
    this.messageContainer = messageContainer;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallMessageInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.view_call_message_in` ResourceId.
   */
  @NonNull
  public static ViewCallMessageInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root layout parameters for parent and
    // returns the root itself, so bind receives the inflated root and not parent; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_call_message_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallMessageInBinding bind(@NonNull View rootView) {
    
    // id is updated before every lookup; for example, if iv_call and message_avatar are found but
    // message_container is not, the third break leaves id at R.id.message_container and the
    // message names it.
    int id;
    missingId: {
      id = R.id.iv_call;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.message_container;
      // The lookup's result is typed by the receiving variable, so a view with this ID of another
      // type fails with ClassCastException rather than null.
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      return new ViewCallMessageInBinding((LinearLayout) rootView, ivCall, messageAvatar,
          messageContainer, messageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
