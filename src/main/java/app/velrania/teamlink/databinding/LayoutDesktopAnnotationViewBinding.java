/*
 * Binds the layout_desktop_annotation_view layout: a RelativeLayout root whose descendants include
 * tool entries, a settings panel, three thickness images, seven pencil colour views and two
 * switches. bind looks up 26 child views by ID in a fixed order and passes them all to the private
 * constructor; the inflate overloads inflate the layout and then call bind. Any lookup that
 * returns null ends binding with a NullPointerException naming that ID, so the layout must define
 * every one of these IDs to be usable here.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class LayoutDesktopAnnotationViewBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as RelativeLayout; getRoot returns this object, and every other
   * field refers to a view below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ivClearAll, ivCollapse, ivEraser, ivExit, ivPencil, ivSave and ivSettings are typed
   * FrameLayout, so each of these IDs must name a FrameLayout or subclass in the layout; another
   * type throws ClassCastException inside bind.
   */
  @NonNull
  public final FrameLayout ivClearAll;

  @NonNull
  public final FrameLayout ivCollapse;

  @NonNull
  public final FrameLayout ivEraser;

  /**
   * The three fields ending in Img are ImageViews with their own IDs, separate from the
   * FrameLayout fields with the same name prefix.
   */
  @NonNull
  public final ImageView ivEraserImg;

  @NonNull
  public final FrameLayout ivExit;

  @NonNull
  public final FrameLayout ivPencil;

  @NonNull
  public final ImageView ivPencilImg;

  @NonNull
  public final FrameLayout ivSave;

  @NonNull
  public final FrameLayout ivSettings;

  @NonNull
  public final ImageView ivSettingsImg;

  /**
   * Three separate ImageViews with IDs iv_thickness_1 to iv_thickness_3; bind checks each one, so
   * dropping one from the layout makes bind throw.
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
  public final FrameLayout layoutWhiteboard;

  @NonNull
  public final LinearLayout layoutWhiteboardToolbar;

  /**
   * The seven pencil colour fields are typed as plain View, so any view type under these IDs
   * passes bind; only a missing ID fails.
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

  /**
   * Both switches are SwitchCompat, so the layout must use that class or a subclass for these IDs.
   */
  @NonNull
  public final SwitchCompat swAllowAnnotate;

  @NonNull
  public final SwitchCompat swShareSystemAudio;

  /**
   * Arguments are positional and many share a type, for example eight FrameLayouts and seven
   * Views, so swapping two of them compiles but binds fields to the wrong views; the order must
   * match the call in bind.
   */
  private LayoutDesktopAnnotationViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ivClearAll, @NonNull FrameLayout ivCollapse,
      @NonNull FrameLayout ivEraser, @NonNull ImageView ivEraserImg,
      @NonNull FrameLayout ivExit, @NonNull FrameLayout ivPencil,
      @NonNull ImageView ivPencilImg, @NonNull FrameLayout ivSave,
      @NonNull FrameLayout ivSettings, @NonNull ImageView ivSettingsImg,
      @NonNull ImageView ivThickness1, @NonNull ImageView ivThickness2,
      @NonNull ImageView ivThickness3, @NonNull LinearLayout layoutPencilColors,
      @NonNull LinearLayout layoutSettings, @NonNull FrameLayout layoutWhiteboard,
      @NonNull LinearLayout layoutWhiteboardToolbar, @NonNull View pencilBlack,
      @NonNull View pencilBlue, @NonNull View pencilCyan, @NonNull View pencilPurple,
      @NonNull View pencilRed, @NonNull View pencilWhite, @NonNull View pencilYellow,
      @NonNull SwitchCompat swAllowAnnotate, @NonNull SwitchCompat swShareSystemAudio) {
    this.rootView = rootView;
    this.ivClearAll = ivClearAll;
    this.ivCollapse = ivCollapse;
    this.ivEraser = ivEraser;
    this.ivEraserImg = ivEraserImg;
    this.ivExit = ivExit;
    this.ivPencil = ivPencil;
    this.ivPencilImg = ivPencilImg;
    this.ivSave = ivSave;
    this.ivSettings = ivSettings;
    this.ivSettingsImg = ivSettingsImg;
    this.ivThickness1 = ivThickness1;
    this.ivThickness2 = ivThickness2;
    this.ivThickness3 = ivThickness3;
    this.layoutPencilColors = layoutPencilColors;
    this.layoutSettings = layoutSettings;
    this.layoutWhiteboard = layoutWhiteboard;
    this.layoutWhiteboardToolbar = layoutWhiteboardToolbar;
    this.pencilBlack = pencilBlack;
    this.pencilBlue = pencilBlue;
    this.pencilCyan = pencilCyan;
    this.pencilPurple = pencilPurple;
    this.pencilRed = pencilRed;
    this.pencilWhite = pencilWhite;
    this.pencilYellow = pencilYellow;
    this.swAllowAnnotate = swAllowAnnotate;
    this.swShareSystemAudio = swShareSystemAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesktopAnnotationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesktopAnnotationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated root as the return value; addView then attaches it when asked,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_desktop_annotation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesktopAnnotationViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The 26 lookups run in field order; id is reassigned before each one so that a break leaves
    // it holding the ID that failed.
    missingId: {
      id = R.id.iv_clear_all;
      FrameLayout ivClearAll = ViewBindings.findChildViewById(rootView, id);
      if (ivClearAll == null) {
        break missingId;
      }

      // If iv_clear_all is present but iv_collapse is missing, this check breaks and the message
      // names iv_collapse; later views are not looked up at all.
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

      id = R.id.iv_eraser_img;
      ImageView ivEraserImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEraserImg == null) {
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

      id = R.id.iv_pencil_img;
      ImageView ivPencilImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPencilImg == null) {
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

      id = R.id.iv_settings_img;
      ImageView ivSettingsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsImg == null) {
        break missingId;
      }

      // The thickness images are checked in numeric order, so with iv_thickness_2 and
      // iv_thickness_3 both absent the message names iv_thickness_2.
      id = R.id.iv_thickness_1;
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

      // layout_whiteboard is a FrameLayout, while the other three layout IDs here are
      // LinearLayouts; the declared type of each local decides which class the layout must use.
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

      id = R.id.sw_allow_annotate;
      // The SwitchCompat lookups come last, so their absence is reported only after all 24 earlier
      // views have been found.
      SwitchCompat swAllowAnnotate = ViewBindings.findChildViewById(rootView, id);
      if (swAllowAnnotate == null) {
        break missingId;
      }

      id = R.id.sw_share_system_audio;
      SwitchCompat swShareSystemAudio = ViewBindings.findChildViewById(rootView, id);
      if (swShareSystemAudio == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null; the root must also be a RelativeLayout
      // or this cast throws ClassCastException.
      return new LayoutDesktopAnnotationViewBinding((RelativeLayout) rootView, ivClearAll,
          ivCollapse, ivEraser, ivEraserImg, ivExit, ivPencil, ivPencilImg, ivSave, ivSettings,
          ivSettingsImg, ivThickness1, ivThickness2, ivThickness3, layoutPencilColors,
          layoutSettings, layoutWhiteboard, layoutWhiteboardToolbar, pencilBlack, pencilBlue,
          pencilCyan, pencilPurple, pencilRed, pencilWhite, pencilYellow, swAllowAnnotate,
          swShareSystemAudio);
    }
    // Reached only through a break, with id still holding the lookup that failed, e.g.
    // "app.velrania.teamlink:id/sw_share_system_audio".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
