/*
 * Binds the virtual-background layout under a RelativeLayout root. inflate builds it from
 * R.layout.fragment_virtual_background and passes the root to bind. bind resolves nine required
 * children in order: two ImageButtons, two RelativeLayout sections, a RecyclerView, a CbRTCView
 * and three TextViews. It hands them to the private constructor, or stops at the first missing one
 * with a NullPointerException naming its id.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.sdk.CbRTCView;

public final class FragmentVirtualBackgroundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final ImageButton ivDone;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTool;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as CbRTCView, so the lookup's generic return is assigned to that class; a view with id
   * rtcView of another type would fail with ClassCastException at the assignment.
   */
  @NonNull
  public final CbRTCView rtcView;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textCameraTip;

  @NonNull
  public final TextView textVirtualBackground;

  private FragmentVirtualBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ivBack, @NonNull ImageButton ivDone,
      @NonNull RelativeLayout layoutBottom, @NonNull RelativeLayout layoutTool,
      @NonNull RecyclerView recyclerView, @NonNull CbRTCView rtcView, @NonNull TextView textAdd,
      @NonNull TextView textCameraTip, @NonNull TextView textVirtualBackground) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.layoutBottom = layoutBottom;
    this.layoutTool = layoutTool;
    this.recyclerView = recyclerView;
    this.rtcView = rtcView;
    this.textAdd = textAdd;
    this.textCameraTip = textCameraTip;
    this.textVirtualBackground = textVirtualBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when requested, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_virtual_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualBackgroundBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // ivBack and ivDone are ImageButtons here, not ImageViews, so code that shares handling with
      // other layouts must use this field type.
      id = R.id.iv_back;
      ImageButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageButton ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_tool;
      RelativeLayout layoutTool = ViewBindings.findChildViewById(rootView, id);
      if (layoutTool == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id is written rtcView rather than in the snake-case form of the neighbouring ids, and
      // is used as it stands.
      id = R.id.rtcView;
      CbRTCView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      id = R.id.text_add;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.text_camera_tip;
      TextView textCameraTip = ViewBindings.findChildViewById(rootView, id);
      if (textCameraTip == null) {
        break missingId;
      }

      id = R.id.text_virtual_background;
      TextView textVirtualBackground = ViewBindings.findChildViewById(rootView, id);
      if (textVirtualBackground == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root must be a RelativeLayout, which is
      // also the type getRoot returns.
      return new FragmentVirtualBackgroundBinding((RelativeLayout) rootView, ivBack, ivDone,
          layoutBottom, layoutTool, recyclerView, rtcView, textAdd, textCameraTip,
          textVirtualBackground);
    }
    // id holds the id of the lookup that failed, for example text_add if it was the first one
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
