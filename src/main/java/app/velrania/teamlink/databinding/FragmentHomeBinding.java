/*
 * Binds the home screen layout: a FrameLayout root with two ImageViews, four FrameLayouts, a
 * LinearLayout, a TextView, a TabLayout and a ViewPager2. inflate produces the view tree and
 * passes it to bind. bind resolves the ten children by id in field order and stops at the first
 * absent one, reporting it through a NullPointerException. Only a fully resolved tree yields an
 * instance.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velrania.teamlink.R;

import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a FrameLayout, like ivSchedule, ivShareScreen and ivStart, so callers get container
   * methods rather than ImageView ones.
   */
  @NonNull
  public final FrameLayout ivJoin;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final FrameLayout ivSchedule;

  @NonNull
  public final FrameLayout ivShareScreen;

  @NonNull
  public final FrameLayout ivStart;

  @NonNull
  public final LinearLayout layoutRefer;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvRefer;

  @NonNull
  public final ViewPager2 viewPager2;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull FrameLayout ivJoin, @NonNull ImageView ivProfile, @NonNull FrameLayout ivSchedule,
      @NonNull FrameLayout ivShareScreen, @NonNull FrameLayout ivStart,
      @NonNull LinearLayout layoutRefer, @NonNull TabLayout tabView, @NonNull TextView tvRefer,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivJoin = ivJoin;
    this.ivProfile = ivProfile;
    this.ivSchedule = ivSchedule;
    this.ivShareScreen = ivShareScreen;
    this.ivStart = ivStart;
    this.layoutRefer = layoutRefer;
    this.tabView = tabView;
    this.tvRefer = tvRefer;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout_ attributes on the root of the XML are ignored, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent's LayoutParams apply to the
    // root; addView then attaches it. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order. If several children are absent, only the first in this order
      // is reported.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_join;
      FrameLayout ivJoin = ViewBindings.findChildViewById(rootView, id);
      if (ivJoin == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_schedule;
      FrameLayout ivSchedule = ViewBindings.findChildViewById(rootView, id);
      if (ivSchedule == null) {
        break missingId;
      }

      id = R.id.iv_share_screen;
      FrameLayout ivShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.iv_start;
      FrameLayout ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.layout_refer;
      LinearLayout layoutRefer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefer == null) {
        break missingId;
      }

      id = R.id.tab_view;
      // The TabLayout and the ViewPager2 are looked up separately, and bind does not connect them
      // to each other.
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tv_refer;
      TextView tvRefer = ViewBindings.findChildViewById(rootView, id);
      if (tvRefer == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups. A root that is not a FrameLayout passes them
      // all and then fails here with ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, ivClose, ivJoin, ivProfile, ivSchedule,
          ivShareScreen, ivStart, layoutRefer, tabView, tvRefer, viewPager2);
    }
    // Uses the resources reached through the root view to turn the numeric id left in id into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
