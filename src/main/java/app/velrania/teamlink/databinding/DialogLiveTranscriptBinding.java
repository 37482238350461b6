/*
 * Gives typed access to the views of the dialog_live_transcript layout. The inflate methods build
 * that layout and pass its root to bind. Bind finds eleven child views by ID (three ImageViews,
 * four LinearLayouts and four TextViews) and wraps them, with the root LinearLayout, in one
 * immutable binding. If any view is absent, bind throws, so the class never returns a partly
 * filled binding.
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

public final class DialogLiveTranscriptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShareScreen;

  @NonNull
  public final ImageView ivTurnOn;

  @NonNull
  public final ImageView ivView;

  @NonNull
  public final LinearLayout layoutLanguage;

  @NonNull
  public final LinearLayout layoutShow;

  @NonNull
  public final LinearLayout layoutTurnOn;

  @NonNull
  public final LinearLayout layoutView;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvTurnOn;

  @NonNull
  public final TextView tvView;

  /**
   * Private, so the fields can only be set through bind, after each view has been found.
   */
  private DialogLiveTranscriptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShareScreen, @NonNull ImageView ivTurnOn, @NonNull ImageView ivView,
      @NonNull LinearLayout layoutLanguage, @NonNull LinearLayout layoutShow,
      @NonNull LinearLayout layoutTurnOn, @NonNull LinearLayout layoutView,
      @NonNull TextView tvLanguage, @NonNull TextView tvShow, @NonNull TextView tvTurnOn,
      @NonNull TextView tvView) {
    this.rootView = rootView;
    this.ivShareScreen = ivShareScreen;
    this.ivTurnOn = ivTurnOn;
    this.ivView = ivView;
    this.layoutLanguage = layoutLanguage;
    this.layoutShow = layoutShow;
    this.layoutTurnOn = layoutTurnOn;
    this.layoutView = layoutView;
    this.tvLanguage = tvLanguage;
    this.tvShow = tvShow;
    this.tvTurnOn = tvTurnOn;
    this.tvView = tvView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLiveTranscriptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLiveTranscriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent shape the root's layout
    // params. The root is then added by hand only when asked, so attachToParent true needs a
    // parent that is not null.
    View root = inflater.inflate(R.layout.dialog_live_transcript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLiveTranscriptBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so when a null result breaks out of this block, id holds the ID
    // that failed, and that ID names it in the error.
    missingId: {
      id = R.id.iv_share_screen;
      // ViewBindings.findChildViewById searches below the root, in its children and their
      // descendants. The root view itself is never matched.
      ImageView ivShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.iv_turn_on;
      ImageView ivTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnOn == null) {
        break missingId;
      }

      id = R.id.iv_view;
      ImageView ivView = ViewBindings.findChildViewById(rootView, id);
      if (ivView == null) {
        break missingId;
      }

      id = R.id.layout_language;
      LinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_show;
      LinearLayout layoutShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShow == null) {
        break missingId;
      }

      id = R.id.layout_turn_on;
      LinearLayout layoutTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (layoutTurnOn == null) {
        break missingId;
      }

      id = R.id.layout_view;
      LinearLayout layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.tv_turn_on;
      TextView tvTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even when all
      // eleven views were found.
      return new DialogLiveTranscriptBinding((LinearLayout) rootView, ivShareScreen, ivTurnOn,
          ivView, layoutLanguage, layoutShow, layoutTurnOn, layoutView, tvLanguage, tvShow, tvTurnOn,
          tvView);
    }
    // For example, if layout_view and tv_view are both absent, the search stops at layout_view
    // because it comes first. Only that ID is reported, as package:id/layout_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
