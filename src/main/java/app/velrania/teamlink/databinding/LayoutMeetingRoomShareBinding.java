/*
 * Collects thirty views from the layout_meeting_room_share layout under one RelativeLayout root,
 * giving callers typed fields for them instead of repeated id lookups. The views are drawn from
 * the layout's whiteboard toolbar, pencil colour and thickness controls, watermark text, web view,
 * list and progress parts. inflate creates the tree and always finishes through bind. bind walks
 * the ids in a fixed order, leaves at the first one with no matching view, and throws, so a
 * returned binding never holds a null field. Everything is found once at bind time, so views added
 * or replaced later are not reflected in the fields.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.WaterMarkTextView;
import app.velrania.teamlink.view.usercontrol.WhiteboardView;

public final class LayoutMeetingRoomShareBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; the other thirty fields are views found below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first seven controls are held as FrameLayout, so code that expects a more specific view
   * class must look inside them rather than cast these fields.
   */
  @NonNull
  public final FrameLayout btnBreakoutRooms;

  @NonNull
  public final FrameLayout ivClearAll;

  @NonNull
  public final FrameLayout ivCollapse;

  @NonNull
  public final FrameLayout ivEraser;

  @NonNull
  public final FrameLayout ivPencil;

  @NonNull
  public final FrameLayout ivSave;

  @NonNull
  public final FrameLayout ivSettings;

  /**
   * The three thickness views are separate fields with no shared container field, so code that
   * treats them as a group must handle each one.
   */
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
  public final LinearLayout layoutWaterMark;

  @NonNull
  public final RelativeLayout layoutWhiteboard;

  @NonNull
  public final LinearLayout layoutWhiteboardToolbar;

  @NonNull
  public final LinearLayout llWebView;

  /**
   * The seven pencil fields are typed as plain View, so any view class carrying these ids binds
   * without a class check; only View methods are available without a cast.
   */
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
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as SwitchCompat, the AppCompat switch, so a view with this id of another class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final SwitchCompat swAllowAnnotate;

  /**
   * Both watermark fields have the same custom type, so only the id tells them apart when they are
   * bound.
   */
  @NonNull
  public final WaterMarkTextView tvWaterMarkEmail;

  @NonNull
  public final WaterMarkTextView tvWaterMarkName;

  /**
   * The WebView is stored alongside its LinearLayout holder llWebView as two separate fields, each
   * found by its own id.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final WhiteboardView whiteboardView;

  /**
   * The thirty-one parameters must stay in the same order as the arguments in bind. Seven are
   * plain View and seven are FrameLayout, so a swap within either group compiles but silently
   * exchanges which view a field refers to.
   */
  private LayoutMeetingRoomShareBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnBreakoutRooms, @NonNull FrameLayout ivClearAll,
      @NonNull FrameLayout ivCollapse, @NonNull FrameLayout ivEraser, @NonNull FrameLayout ivPencil,
      @NonNull FrameLayout ivSave, @NonNull FrameLayout ivSettings, @NonNull ImageView ivThickness1,
      @NonNull ImageView ivThickness2, @NonNull ImageView ivThickness3,
      @NonNull LinearLayout layoutPencilColors, @NonNull LinearLayout layoutSettings,
      @NonNull LinearLayout layoutWaterMark, @NonNull RelativeLayout layoutWhiteboard,
      @NonNull LinearLayout layoutWhiteboardToolbar, @NonNull LinearLayout llWebView,
      @NonNull View pencilBlack, @NonNull View pencilBlue, @NonNull View pencilCyan,
      @NonNull View pencilPurple, @NonNull View pencilRed, @NonNull View pencilWhite,
      @NonNull View pencilYellow, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull SwitchCompat swAllowAnnotate,
      @NonNull WaterMarkTextView tvWaterMarkEmail, @NonNull WaterMarkTextView tvWaterMarkName,
      @NonNull WebView webview, @NonNull WhiteboardView whiteboardView) {
    this.rootView = rootView;
    this.btnBreakoutRooms = btnBreakoutRooms;
    this.ivClearAll = ivClearAll;
    this.ivCollapse = ivCollapse;
    this.ivEraser = ivEraser;
    this.ivPencil = ivPencil;
    this.ivSave = ivSave;
    this.ivSettings = ivSettings;
    this.ivThickness1 = ivThickness1;
    this.ivThickness2 = ivThickness2;
    this.ivThickness3 = ivThickness3;
    this.layoutPencilColors = layoutPencilColors;
    this.layoutSettings = layoutSettings;
    this.layoutWaterMark = layoutWaterMark;
    this.layoutWhiteboard = layoutWhiteboard;
    this.layoutWhiteboardToolbar = layoutWhiteboardToolbar;
    this.llWebView = llWebView;
    this.pencilBlack = pencilBlack;
    this.pencilBlue = pencilBlue;
    this.pencilCyan = pencilCyan;
    this.pencilPurple = pencilPurple;
    this.pencilRed = pencilRed;
    this.pencilWhite = pencilWhite;
    this.pencilYellow = pencilYellow;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.swAllowAnnotate = swAllowAnnotate;
    this.tvWaterMarkEmail = tvWaterMarkEmail;
    this.tvWaterMarkName = tvWaterMarkName;
    this.webview = webview;
    this.whiteboardView = whiteboardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingRoomShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container-based layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingRoomShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, instead
    // of the parent.
    View root = inflater.inflate(R.layout.layout_meeting_room_share, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      // Each lookup returns null when no view under rootView has the id; the id is stored first so
      // the failure path can name it.
      id = R.id.btn_breakout_rooms;
      FrameLayout btnBreakoutRooms = ViewBindings.findChildViewById(rootView, id);
      if (btnBreakoutRooms == null) {
        break missingId;
      }

      id = R.id.iv_clear_all;
      FrameLayout ivClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAll == null) {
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
      // The lookup's result is cast to ImageView on assignment, so a view with this id of another
      // class throws ClassCastException rather than being reported as missing.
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

      id = R.id.layout_water_mark;
      LinearLayout layoutWaterMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaterMark == null) {
        break missingId;
      }

      id = R.id.layout_whiteboard;
      RelativeLayout layoutWhiteboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhiteboard == null) {
        break missingId;
      }

      id = R.id.layout_whiteboard_toolbar;
      LinearLayout layoutWhiteboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutWhiteboardToolbar == null) {
        break missingId;
      }

      id = R.id.ll_webView;
      LinearLayout llWebView = ViewBindings.findChildViewById(rootView, id);
      if (llWebView == null) {
        break missingId;
      }

      id = R.id.pencil_black;
      // Assigning to View accepts any view class, so for the pencil ids only a missing view, never
      // a wrong class, stops binding.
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sw_allow_annotate;
      // Besides a missing view, binding also fails here if sw_allow_annotate is not a
      // SwitchCompat.
      SwitchCompat swAllowAnnotate = ViewBindings.findChildViewById(rootView, id);
      if (swAllowAnnotate == null) {
        break missingId;
      }

      id = R.id.tv_water_mark_email;
      WaterMarkTextView tvWaterMarkEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkEmail == null) {
        break missingId;
      }

      id = R.id.tv_water_mark_name;
      WaterMarkTextView tvWaterMarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterMarkName == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.whiteboard_view;
      WhiteboardView whiteboardView = ViewBindings.findChildViewById(rootView, id);
      if (whiteboardView == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The root must be a RelativeLayout, or the
      // cast throws ClassCastException.
      return new LayoutMeetingRoomShareBinding((RelativeLayout) rootView, btnBreakoutRooms,
          ivClearAll, ivCollapse, ivEraser, ivPencil, ivSave, ivSettings, ivThickness1, ivThickness2,
          ivThickness3, layoutPencilColors, layoutSettings, layoutWaterMark, layoutWhiteboard,
          layoutWhiteboardToolbar, llWebView, pencilBlack, pencilBlue, pencilCyan, pencilPurple,
          pencilRed, pencilWhite, pencilYellow, progress, recyclerView, swAllowAnnotate,
          tvWaterMarkEmail, tvWaterMarkName, webview, whiteboardView);
    }
    // Reports only the first missing id in check order. For example, if pencil_red and webview are
    // both absent, the message names pencil_red, and webview is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
