/*
 * Binds the view_popup_more_viewpager layout, a FrameLayout holding a button, two linear layouts,
 * a PageIndicatorView and a ViewPager, to typed fields. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the five children in a fixed order and returns a
 * binding only if all are found. Otherwise it throws NullPointerException naming the first absent
 * ID. The binding only holds references; it does not connect the pager and the indicator.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.PageIndicatorView;

public final class ViewPopupMoreViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btRaiseHand;

  @NonNull
  public final LinearLayout emojiLayout;

  @NonNull
  public final LinearLayout emojiTab;

  @NonNull
  public final PageIndicatorView popupIndicator;

  @NonNull
  public final ViewPager popupViewpager;

  /**
   * Only bind constructs this, after every lookup succeeded, so each field is non-null.
   */
  private ViewPopupMoreViewpagerBinding(@NonNull FrameLayout rootView, @NonNull Button btRaiseHand,
      @NonNull LinearLayout emojiLayout, @NonNull LinearLayout emojiTab,
      @NonNull PageIndicatorView popupIndicator, @NonNull ViewPager popupViewpager) {
    this.rootView = rootView;
    this.btRaiseHand = btRaiseHand;
    this.emojiLayout = emojiLayout;
    this.emojiTab = emojiTab;
    this.popupIndicator = popupIndicator;
    this.popupViewpager = popupViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupMoreViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupMoreViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the layout's own FrameLayout; parent, when given,
    // only supplies LayoutParams unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.view_popup_more_viewpager, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupMoreViewpagerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // On any failed lookup, control breaks here to the error path with id naming that view.
    missingId: {
      id = R.id.bt_raise_hand;
      Button btRaiseHand = ViewBindings.findChildViewById(rootView, id);
      if (btRaiseHand == null) {
        break missingId;
      }

      id = R.id.emoji_layout;
      LinearLayout emojiLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLayout == null) {
        break missingId;
      }

      id = R.id.emoji_tab;
      LinearLayout emojiTab = ViewBindings.findChildViewById(rootView, id);
      if (emojiTab == null) {
        break missingId;
      }

      // The PageIndicatorView is looked up like the platform views, with the generic
      // findChildViewById. If both it and emoji_tab are absent, emoji_tab is reported, since that
      // lookup comes first.
      id = R.id.popup_indicator;
      PageIndicatorView popupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (popupIndicator == null) {
        break missingId;
      }

      id = R.id.popup_viewpager;
      ViewPager popupViewpager = ViewBindings.findChildViewById(rootView, id);
      if (popupViewpager == null) {
        break missingId;
      }

      // All five children were found; the cast throws ClassCastException unless rootView is a
      // FrameLayout.
      return new ViewPopupMoreViewpagerBinding((FrameLayout) rootView, btRaiseHand, emojiLayout,
          emojiTab, popupIndicator, popupViewpager);
    }
    // Only reached via break; the first absent ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
