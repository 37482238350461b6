/*
 * Collects the child views of the view_file_message_in layout into final typed fields, so callers
 * look each view up once instead of calling findViewById repeatedly. Both inflate overloads
 * inflate the layout and hand the root to bind. Callers that already hold an inflated root call
 * bind directly. bind looks up all nine required children in a fixed order and either returns a
 * complete binding or throws on the first one not found. The fields are set once, so a binding
 * keeps pointing at the views it found even if the tree is later changed.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ViewFileMessageInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final CardView layoutCard;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * succeeded; no field of a binding is ever null.
   */
  private ViewFileMessageInBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAction,
      @NonNull ImageView ivFile, @NonNull CardView layoutCard, @NonNull ImageView messageAvatar,
      @NonNull ProgressBar pb, @NonNull TextView tvFileName, @NonNull TextView tvName,
      @NonNull TextView tvSize, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivFile = ivFile;
    this.layoutCard = layoutCard;
    this.messageAvatar = messageAvatar;
    this.pb = pb;
    this.tvFileName = tvFileName;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFileMessageInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_*
    // attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFileMessageInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, so root is this
    // layout's own FrameLayout and never the parent. Passing parent still lets its LayoutParams be
    // built from the XML.
    View root = inflater.inflate(R.layout.view_file_message_in, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFileMessageInBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out to the shared error path below, with id still holding the ID
    // that failed. The label and the later String local can both be named missingId because Java
    // keeps labels and variables apart.
    missingId: {
      // Lookups stop at the first absent view. For example, if both iv_file and tv_size are
      // absent, only iv_file is reported.
      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_file;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.layout_card;
      CardView layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.message_avatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException unless
      // rootView is a FrameLayout, so bind must be given this layout's root.
      return new ViewFileMessageInBinding((FrameLayout) rootView, ivAction, ivFile, layoutCard,
          messageAvatar, pb, tvFileName, tvName, tvSize, tvStatus);
    }
    // Reached only through a break. getResourceName turns the failing ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
