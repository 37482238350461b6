/*
 * Exposes the views of the item_plan layout as typed final fields: one image, two containers and
 * ten text views under a FrameLayout root. inflate turns the layout into views and passes the root
 * to bind. bind resolves the thirteen children in alphabetical id order and builds the instance
 * only when every one is found. Otherwise the first missing id is reported in a
 * NullPointerException.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageShow;

  @NonNull
  public final LinearLayout layoutMain;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout layoutMain. The view at layout_plan must be
   * that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout layoutPlan;

  @NonNull
  public final TextView textCurrent;

  @NonNull
  public final TextView textExpire;

  /**
   * The five feature labels are declared, passed and looked up in alphabetical order of their
   * names (five, four, one, three, two), not in numeric order.
   */
  @NonNull
  public final TextView textFeatureFive;

  @NonNull
  public final TextView textFeatureFour;

  @NonNull
  public final TextView textFeatureOne;

  @NonNull
  public final TextView textFeatureThree;

  @NonNull
  public final TextView textFeatureTwo;

  @NonNull
  public final TextView textFullList;

  @NonNull
  public final TextView textPlan;

  @NonNull
  public final TextView textTrial;

  /**
   * The parameters are positional and ten of them share the TextView type. Swapping two arguments
   * here would still compile but would attach each field to the wrong view.
   */
  private ItemPlanBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageShow,
      @NonNull LinearLayout layoutMain, @NonNull RelativeLayout layoutPlan,
      @NonNull TextView textCurrent, @NonNull TextView textExpire, @NonNull TextView textFeatureFive,
      @NonNull TextView textFeatureFour, @NonNull TextView textFeatureOne,
      @NonNull TextView textFeatureThree, @NonNull TextView textFeatureTwo,
      @NonNull TextView textFullList, @NonNull TextView textPlan, @NonNull TextView textTrial) {
    this.rootView = rootView;
    this.imageShow = imageShow;
    this.layoutMain = layoutMain;
    this.layoutPlan = layoutPlan;
    this.textCurrent = textCurrent;
    this.textExpire = textExpire;
    this.textFeatureFive = textFeatureFive;
    this.textFeatureFour = textFeatureFour;
    this.textFeatureOne = textFeatureOne;
    this.textFeatureThree = textFeatureThree;
    this.textFeatureTwo = textFeatureTwo;
    this.textFullList = textFullList;
    this.textPlan = textPlan;
    this.textTrial = textTrial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. When it
   * is false, parent only supplies LayoutParams for the root.
   */
  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Because the order is alphabetical, if text_feature_one and text_feature_two are both absent,
   * the search stops at text_feature_one and reports it.
   */
  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Any break leaves id set to the lookup that failed. Falling out of the block is the only way
    // to reach the exception below.
    missingId: {
      id = R.id.image_show;
      ImageView imageShow = ViewBindings.findChildViewById(rootView, id);
      if (imageShow == null) {
        break missingId;
      }

      id = R.id.layout_main;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.layout_plan;
      RelativeLayout layoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlan == null) {
        break missingId;
      }

      id = R.id.text_current;
      TextView textCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textCurrent == null) {
        break missingId;
      }

      id = R.id.text_expire;
      TextView textExpire = ViewBindings.findChildViewById(rootView, id);
      if (textExpire == null) {
        break missingId;
      }

      id = R.id.text_feature_five;
      TextView textFeatureFive = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureFive == null) {
        break missingId;
      }

      id = R.id.text_feature_four;
      TextView textFeatureFour = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureFour == null) {
        break missingId;
      }

      id = R.id.text_feature_one;
      TextView textFeatureOne = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureOne == null) {
        break missingId;
      }

      id = R.id.text_feature_three;
      TextView textFeatureThree = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureThree == null) {
        break missingId;
      }

      id = R.id.text_feature_two;
      TextView textFeatureTwo = ViewBindings.findChildViewById(rootView, id);
      if (textFeatureTwo == null) {
        break missingId;
      }

      id = R.id.text_full_list;
      TextView textFullList = ViewBindings.findChildViewById(rootView, id);
      if (textFullList == null) {
        break missingId;
      }

      id = R.id.text_plan;
      TextView textPlan = ViewBindings.findChildViewById(rootView, id);
      if (textPlan == null) {
        break missingId;
      }

      id = R.id.text_trial;
      TextView textTrial = ViewBindings.findChildViewById(rootView, id);
      if (textTrial == null) {
        break missingId;
      }

      // Even with all thirteen children found, this cast fails if the root is not a FrameLayout.
      return new ItemPlanBinding((FrameLayout) rootView, imageShow, layoutMain, layoutPlan,
          textCurrent, textExpire, textFeatureFive, textFeatureFour, textFeatureOne,
          textFeatureThree, textFeatureTwo, textFullList, textPlan, textTrial);
    }
    // The id is converted to its package:type/entry name, such as
    // app.velrania.teamlink:id/text_plan, before it goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
