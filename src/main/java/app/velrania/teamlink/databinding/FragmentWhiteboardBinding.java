/*
 * Binds the whiteboard screen layout to typed fields. inflate builds the tree from the layout
 * resource, then bind looks up thirty-three required views by ID and passes them to the private
 * constructor. The root has to be a RelativeLayout. Lookups run in the same order as the fields,
 * and the first one that comes back null ends the search. The resulting NullPointerException names
 * that single view. Code that drives the drawing surface, the toolbar frames, the pencil colour
 * swatches, the waiting-room tips and the watermark text reads these fields after construction.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.AnnotationView;
import app.velrania.teamlink.view.usercontrol.WaterMarkTextView;
import app.velrania.teamlink.view.usercontrol.WhiteboardView;

public final class FragmentWhiteboardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed to the app's own AnnotationView class, so the layout entry under this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final AnnotationView annotationView;

  @NonNull
  public final Button btnAdmit;

  @NonNull
  public final FrameLayout ivClearAll;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout ivCollapse;

  @NonNull
  public final FrameLayout ivEraser;

  @NonNull
  public final FrameLayout ivExit;

  @NonNull
  public final FrameLayout ivPencil;

  @NonNull
  public final FrameLayout ivSave;

  @NonNull
  public final FrameLayout ivSettings;

  @NonNull
  public final ImageView ivThickness1;

  @NonNull
  public final ImageView ivThickness2;

  @NonNull
  public final ImageView ivThickness3;

  @NonNull
  public final LinearLayout layoutPencilColors;

  @NonNull
  public final LinearLayout layoutSettings;

  @NonNull
  public final LinearLayout layoutWaitingTips;

  @NonNull
  public final LinearLayout layoutWaterMark;

  @NonNull
  public final FrameLayout layoutWhiteboard;

  @NonNull
  public final LinearLayout layoutWhiteboardToolbar;

  @NonNull
  public final View pencilBlack;

  @NonNull
  public final View pencilBlue;

  @NonNull
  public final View pencilCyan;

  @NonNull
  public final View pencilPurple;

  @NonNull
  public final View pencilRed;

  @NonNull
  public final View pencilWhite;

  @NonNull
  public final View pencilYellow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat swAllowAnnotate;

  @NonNull
  public final TextView tvSeeWaitingRoom;

  @NonNull
  public final TextView tvWaitingTips;

  @NonNull
  public final WaterMarkTextView tvWaterMarkEmail;

  @NonNull
  public final WaterMarkTextView tvWaterMarkName;

  @NonNull
  public final WhiteboardView whiteboardView;

  private FragmentWhiteboardBinding(@NonNull RelativeLayout rootView,
      @NonNull AnnotationView annotationView, @NonNull Button btnAdmit,
      @NonNull FrameLayout ivClearAll, @NonNull ImageView ivClose, @NonNull FrameLayout ivCollapse,
      @NonNull FrameLayout ivEraser, @NonNull FrameLayout ivExit, @NonNull FrameLayout ivPencil,
      @NonNull FrameLayout ivSave, @NonNull FrameLayout ivSettings, @NonNull ImageView ivThickness1,
      @NonNull ImageView ivThickness2, @NonNull ImageView ivThickness3,
      @NonNull LinearLayout layoutPencilColors, @NonNull LinearLayout layoutSettings,
      @NonNull LinearLayout layoutWaitingTips, @NonNull LinearLayout layoutWaterMark,
      @NonNull FrameLayout layoutWhiteboard, @NonNull LinearLayout layoutWhiteboardToolbar,
      @NonNull View pencilBlack, @NonNull View pencilBlue, @NonNull View pencilCyan,
      @NonNull View pencilPurple, @NonNull View pencilRed, @NonNull View pencilWhite,
      @NonNull View pencilYellow, @NonNull RecyclerView recyclerView,
      @NonNull SwitchCompat swAllowAnnotate, @NonNull TextView tvSeeWaitingRoom,
      @NonNull TextView tvWaitingTips, @NonNull WaterMarkTextView tvWaterMarkEmail,
      @NonNull WaterMarkTextView tvWaterMarkName, @NonNull WhiteboardView whiteboardView) {
    this.rootView = rootView;
    this.annotationView = annotationView;
    this.btnAdmit = btnAdmit;
    this.ivClearAll = ivClearAll;
    this.ivClose = ivClose;
    this.ivCollapse = ivCollapse;
    this.ivEraser = ivEraser;
    this.ivExit = ivExit;
    this.ivPencil = ivPencil;
    this.ivSave = ivSave;
    this.ivSettings = ivSettings;
    this.ivThickness1 = ivThickness1;
    this.ivThickness2 = ivThickness2;
    this.ivThickness3 = ivThickness3;
    this.layoutPencilColors = layoutPencilColors;
    this.layoutSettings = layoutSettings;
    this.layoutWaitingTips = layoutWaitingTips;
    this.layoutWaterMark = layoutWaterMark;
    this.layoutWhiteboard = layoutWhiteboard;
    this.layoutWhiteboardToolbar = layoutWhiteboardToolbar;
    this.pencilBlack = pencilBlack;
    this.pencilBlue = pencilBlue;
    this.pencilCyan = pencilCyan;
    this.pencilPurple = pencilPurple;
    this.pencilRed = pencilRed;
    this.pencilWhite = pencilWhite;
    this.pencilYellow = pencilYellow;
    this.recyclerView = recyclerView;
    this.swAllowAnnotate = swAllowAnnotate;
    this.tvSeeWaitingRoom = tvSeeWaitingRoom;
    this.tvWaitingTips = tvWaitingTips;
    this.tvWaterMarkEmail = tvWaterMarkEmail;
    this.tvWaterMarkName = tvWaterMarkName;
    this.whiteboardView = whiteboardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhiteboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is left to
    // addView below. A true attachToParent with a null parent fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_whiteboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhiteboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The search stops at the first null, so with both btn_admit and iv_close missing only
    // btn_admit is reported, because it is looked up first.
    missingId: {
      id = R.id.annotation_view;
      // The result is cast to the declared local type on assignment. A view that has the right ID
      // but the wrong class throws ClassCastException here instead of reaching the missing-view
      // path.
      AnnotationView annotationView = ViewBindings.findChildViewById(rootView, id);
      if (annotationView == null) {
        break missingId;
      }

      id = R.id.btn_admit;
      Button btnAdmit = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmit == null) {
        break missingId;
      }

      id = R.id.iv_clear_all;
      // Looked up as a FrameLayout, like the other toolbar entries below it up to iv_settings; any
      // of them missing or of another class fails bind.
      FrameLayout ivClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAll == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_collapse;
      FrameLayout ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.iv_eraser;
      FrameLayout ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      FrameLayout ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.iv_pencil;
      FrameLayout ivPencil = ViewBindings.findChildViewById(rootView, id);
      if (ivPencil == null) {
        break missingId;
      }

      id = R.id.iv_save;
      FrameLayout ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      FrameLayout ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_thickness_1;
      // All three thickness views are required. Dropping one from the layout fails bind for the
      // whole screen, not just for that option.
      ImageView ivThickness1 = ViewBindings.findChildViewById(rootView, id);
      if (ivThickness1 == null) {
        break missingId;
      }

      id = R.id.iv_thickness_2;
      ImageView ivThickness2 = ViewBindings.findChildViewById(rootView, id);
      if (ivThickness2 == null) {
        break missingId;
      }

      id = R.id.iv_thickness_3;
      ImageView ivThickness3 = ViewBindings.findChildViewById(rootView, id);
      if (ivThickness3 == null) {
        break missingId;
      }

      id = R.id.layout_pencil_colors;
      LinearLayout layoutPencilColors = ViewBindings.findChildViewById(rootView, id);
      if (layoutPencilColors == null) {
        break missingId;
      }

      id = R.id.layout_settings;
      LinearLayout layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      id = R.id.layout_waiting_tips;
      LinearLayout layoutWaitingTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitingTips == null) {
        break missingId;
      }

      id = R.id.layout_water_mark;
      LinearLayout layoutWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaterMark == null) {
        break missingId;
      }

      id = R.id.layout_whiteboard;
      FrameLayout layoutWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhiteboard == null) {
        break missingId;
      }

      id = R.id.layout_whiteboard_toolbar;
      LinearLayout layoutWhiteboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhiteboardToolbar == null) {
        break missingId;
      }

      id = R.id.pencil_black;
      // The seven colour swatches are typed as plain View, so any view class passes. Only their
      // presence under these IDs is checked.
      View pencilBlack = ViewBindings.findChildViewById(rootView, id);
      if (pencilBlack == null) {
        break missingId;
      }

      id = R.id.pencil_blue;
      View pencilBlue = ViewBindings.findChildViewById(rootView, id);
      if (pencilBlue == null) {
        break missingId;
      }

      id = R.id.pencil_cyan;
      View pencilCyan = ViewBindings.findChildViewById(rootView, id);
      if (pencilCyan == null) {
        break missingId;
      }

      id = R.id.pencil_purple;
      View pencilPurple = ViewBindings.findChildViewById(rootView, id);
      if (pencilPurple == null) {
        break missingId;
      }

      id = R.id.pencil_red;
      View pencilRed = ViewBindings.findChildViewById(rootView, id);
      if (pencilRed == null) {
        break missingId;
      }

      id = R.id.pencil_white;
      View pencilWhite = ViewBindings.findChildViewById(rootView, id);
      if (pencilWhite == null) {
        break missingId;
      }

      id = R.id.pencil_yellow;
      View pencilYellow = ViewBindings.findChildViewById(rootView, id);
      if (pencilYellow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Must be an androidx RecyclerView or subclass for the cast on assignment to succeed.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sw_allow_annotate;
      SwitchCompat swAllowAnnotate = ViewBindings.findChildViewById(rootView, id);
      if (swAllowAnnotate == null) {
        break missingId;
      }

      id = R.id.tv_see_waiting_room;
      TextView tvSeeWaitingRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeWaitingRoom == null) {
        break missingId;
      }

      id = R.id.tv_waiting_tips;
      TextView tvWaitingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTips == null) {
        break missingId;
      }

      id = R.id.tv_water_mark_email;
      // The email and name watermarks both use the app's WaterMarkTextView class, and each is
      // looked up under its own ID.
      WaterMarkTextView tvWaterMarkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkEmail == null) {
        break missingId;
      }

      id = R.id.tv_water_mark_name;
      WaterMarkTextView tvWaterMarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkName == null) {
        break missingId;
      }

      id = R.id.whiteboard_view;
      // Last lookup; getting past this check means all thirty-three views are non-null.
      WhiteboardView whiteboardView = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the layout's top
      // element is of another class.
      return new FragmentWhiteboardBinding((RelativeLayout) rootView, annotationView, btnAdmit,
          ivClearAll, ivClose, ivCollapse, ivEraser, ivExit, ivPencil, ivSave, ivSettings,
          ivThickness1, ivThickness2, ivThickness3, layoutPencilColors, layoutSettings,
          layoutWaitingTips, layoutWaterMark, layoutWhiteboard, layoutWhiteboardToolbar, pencilBlack,
          pencilBlue, pencilCyan, pencilPurple, pencilRed, pencilWhite, pencilYellow, recyclerView,
          swAllowAnnotate, tvSeeWaitingRoom, tvWaitingTips, tvWaterMarkEmail, tvWaterMarkName,
          whiteboardView);
    }
    // Reached only through a break; id still holds the ID of the first view found missing, and
    // this turns it into its package:id/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
