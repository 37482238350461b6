/*
 * Binds the webinar-room layout, whose root is a FrameLayout, to typed fields. These are the root
 * itself, a waiting RelativeLayout, a CbRTCView, a WhiteboardView and four TextViews. inflate
 * builds the tree and passes it to bind, which casts the root first. It then looks up seven
 * children by id in a fixed order and stops at the first one missing. A returned binding therefore
 * has every public field non-null, and parent and getRoot give back the same FrameLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.sdk.CbRTCView;
import app.velrania.teamlink.view.usercontrol.WhiteboardView;

public final class LayoutWebinarRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, exposed publicly. It is cast rather than looked up because
   * findChildViewById searches only the root's children and their subtrees, never the root itself.
   */
  @NonNull
  public final FrameLayout parent;

  @NonNull
  public final RelativeLayout rlWebinarWait;

  @NonNull
  public final CbRTCView rtcView;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvWebinarId;

  @NonNull
  public final TextView tvWebinarName;

  @NonNull
  public final WhiteboardView whiteboardView;

  /**
   * Private; bind is the only caller and passes rootView twice, once as the private root and once
   * as parent.
   */
  private LayoutWebinarRoomBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parent,
      @NonNull RelativeLayout rlWebinarWait, @NonNull CbRTCView rtcView, @NonNull TextView tvLeave,
      @NonNull TextView tvTip, @NonNull TextView tvWebinarId, @NonNull TextView tvWebinarName,
      @NonNull WhiteboardView whiteboardView) {
    this.rootView = rootView;
    this.parent = parent;
    this.rlWebinarWait = rlWebinarWait;
    this.rtcView = rtcView;
    this.tvLeave = tvLeave;
    this.tvTip = tvTip;
    this.tvWebinarId = tvWebinarId;
    this.tvWebinarName = tvWebinarName;
    this.whiteboardView = whiteboardView;
  }

  /**
   * Returns the FrameLayout stored by bind, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebinarRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent only so the root's layout params can be built; attaching happens
   * afterwards, and a null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static LayoutWebinarRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_webinar_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebinarRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException rather than with the missing-view error.
      FrameLayout parent = (FrameLayout) rootView;

      // Lookup order decides which id is reported. If rl_webinar_wait and rtcView were both
      // absent, only rl_webinar_wait would be named.
      id = R.id.rl_webinar_wait;
      RelativeLayout rlWebinarWait = ViewBindings.findChildViewById(rootView, id);
      if (rlWebinarWait == null) {
        break missingId;
      }

      id = R.id.rtcView;
      // Assigning the generically typed result to CbRTCView makes a child of another type fail
      // here with ClassCastException, not as a missing view.
      CbRTCView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_webinar_id;
      TextView tvWebinarId = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinarId == null) {
        break missingId;
      }

      id = R.id.tv_webinar_name;
      TextView tvWebinarName = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinarName == null) {
        break missingId;
      }

      // whiteboard_view is checked last, so it is reported only when all six earlier children were
      // found.
      id = R.id.whiteboard_view;
      WhiteboardView whiteboardView = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardView == null) {
        break missingId;
      }

      // The cast here repeats the earlier one on the same reference and cannot fail once that one
      // has succeeded.
      return new LayoutWebinarRoomBinding((FrameLayout) rootView, parent, rlWebinarWait, rtcView,
          tvLeave, tvTip, tvWebinarId, tvWebinarName, whiteboardView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
