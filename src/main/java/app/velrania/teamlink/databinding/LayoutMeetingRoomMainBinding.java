/*
 * Wraps the view tree of the layout_meeting_room_main layout in one object that holds typed
 * references to eight of its views, each looked up by id. Callers either use inflate, which builds
 * the tree from the layout resource and passes its root to bind, or call bind themselves on a tree
 * they already have. bind checks the ids in a fixed order and only constructs the object once
 * every view is found, so each public field is set once, in the constructor, and is never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.ParticipantSpeakersView;

import com.google.android.material.tabs.TabLayout;

public final class LayoutMeetingRoomMainBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is private and is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adsCloseBt;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final FrameLayout btnAnnotate;

  @NonNull
  public final FrameLayout btnBreakoutRooms;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final ParticipantSpeakersView speakersView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutMeetingRoomMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adsCloseBt, @NonNull FrameLayout adsContainer,
      @NonNull FrameLayout btnAnnotate, @NonNull FrameLayout btnBreakoutRooms,
      @NonNull LinearLayout layoutBtn, @NonNull ParticipantSpeakersView speakersView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adsCloseBt = adsCloseBt;
    this.adsContainer = adsContainer;
    this.btnAnnotate = btnAnnotate;
    this.btnBreakoutRooms = btnBreakoutRooms;
    this.layoutBtn = layoutBtn;
    this.speakersView = speakersView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingRoomMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater has no container to build layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeetingRoomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies the root's layout params,
    // and attaching happens in the explicit addView below.
    View root = inflater.inflate(R.layout.layout_meeting_room_main, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingRoomMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.ads_close_bt;
      // findChildViewById returns null when no view under rootView has the id, and its result is
      // cast to the variable's type, so a view of another class fails here with
      // ClassCastException.
      ImageView adsCloseBt = ViewBindings.findChildViewById(rootView, id);
      if (adsCloseBt == null) {
        break missingId;
      }

      id = R.id.ads_container;
      FrameLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.btn_annotate;
      FrameLayout btnAnnotate = ViewBindings.findChildViewById(rootView, id);
      if (btnAnnotate == null) {
        break missingId;
      }

      id = R.id.btn_breakout_rooms;
      FrameLayout btnBreakoutRooms = ViewBindings.findChildViewById(rootView, id);
      if (btnBreakoutRooms == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.speakersView;
      ParticipantSpeakersView speakersView = ViewBindings.findChildViewById(rootView, id);
      if (speakersView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LayoutMeetingRoomMainBinding((RelativeLayout) rootView, adsCloseBt, adsContainer,
          btnAnnotate, btnBreakoutRooms, layoutBtn, speakersView, tabLayout, viewPager);
    }
    // getResourceName turns the integer id into its full "package:type/entry" name. For example,
    // if btn_annotate and tab_layout are both absent, the checks stop at btn_annotate, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
