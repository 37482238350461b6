/*
 * Gives typed access to the views of the dialog_invite layout. Either inflate method builds the
 * view tree and passes its root to bind. Bind finds six required child views by ID and stores
 * them, with the root ScrollView, in one immutable binding whose fields are never null.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogInviteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivAddContact;

  @NonNull
  public final ImageView ivShareLink;

  @NonNull
  public final LinearLayout layoutAddContact;

  @NonNull
  public final LinearLayout layoutShareLink;

  @NonNull
  public final TextView tvAddContact;

  @NonNull
  public final TextView tvShareLink;

  private DialogInviteBinding(@NonNull ScrollView rootView, @NonNull ImageView ivAddContact,
      @NonNull ImageView ivShareLink, @NonNull LinearLayout layoutAddContact,
      @NonNull LinearLayout layoutShareLink, @NonNull TextView tvAddContact,
      @NonNull TextView tvShareLink) {
    this.rootView = rootView;
    this.ivAddContact = ivAddContact;
    this.ivShareLink = ivShareLink;
    this.layoutAddContact = layoutAddContact;
    this.layoutShareLink = layoutShareLink;
    this.tvAddContact = tvAddContact;
    this.tvShareLink = tvShareLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree that is not attached to anything, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is done by hand below, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before it checks the view, so a break leaves id at the first
    // view not found, in the written order.
    missingId: {
      id = R.id.iv_add_contact;
      ImageView ivAddContact = ViewBindings.findChildViewById(rootView, id);
      if (ivAddContact == null) {
        break missingId;
      }

      id = R.id.iv_share_link;
      ImageView ivShareLink = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLink == null) {
        break missingId;
      }

      id = R.id.layout_add_contact;
      LinearLayout layoutAddContact = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddContact == null) {
        break missingId;
      }

      id = R.id.layout_share_link;
      LinearLayout layoutShareLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareLink == null) {
        break missingId;
      }

      id = R.id.tv_add_contact;
      TextView tvAddContact = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContact == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      TextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException.
      return new DialogInviteBinding((ScrollView) rootView, ivAddContact, ivShareLink,
          layoutAddContact, layoutShareLink, tvAddContact, tvShareLink);
    }
    // For example, if only tv_share_link is absent, five lookups pass, id stays
    // R.id.tv_share_link, and the message names it as package:id/tv_share_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
