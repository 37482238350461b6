/*
 * Binds the dialog_group_members layout, a LinearLayout root with two LinearLayout children for
 * adding and removing members. The inflate overloads inflate the layout and pass its root to bind,
 * which finds view_add_member and then view_remove_member, returning a binding with both or
 * throwing on the first that is absent.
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

public final class DialogGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewAddMember;

  @NonNull
  public final LinearLayout viewRemoveMember;

  private DialogGroupMembersBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewAddMember, @NonNull LinearLayout viewRemoveMember) {
    this.rootView = rootView;
    this.viewAddMember = viewAddMember;
    this.viewRemoveMember = viewRemoveMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind; the manual
    // addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupMembersBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // With both children missing, the error names view_add_member, since it is tried first and id
    // keeps its value at the break.
    missingId: {
      id = R.id.view_add_member;
      LinearLayout viewAddMember = ViewBindings.findChildViewById(rootView, id);
      if (viewAddMember == null) {
        break missingId;
      }

      id = R.id.view_remove_member;
      LinearLayout viewRemoveMember = ViewBindings.findChildViewById(rootView, id);
      if (viewRemoveMember == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new DialogGroupMembersBinding((LinearLayout) rootView, viewAddMember,
          viewRemoveMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
