/*
 * Binds the fragment_chat_container layout: a LinearLayout root holding an included chat toolbar
 * and a ViewPager2. bind finds the included toolbar view and wraps it with
 * ToolbarChatBinding.bind. It then finds the pager and builds the instance. If either lookup
 * fails, it throws a NullPointerException naming the missing id. The root is exposed twice,
 * through getRoot and as rootLayout.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velrania.teamlink.R;

public final class FragmentChatContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view, so the toolbar's children are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarChatBinding includeToolbar;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The same object that getRoot returns; bind makes no separate lookup for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private FragmentChatContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarChatBinding includeToolbar, @NonNull ViewPager2 pager,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.pager = pager;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; any attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.fragment_chat_container, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the pager is looked up, so any exception from
      // ToolbarChatBinding.bind propagates before a missing pager could be reported.
      ToolbarChatBinding binding_includeToolbar = ToolbarChatBinding.bind(includeToolbar);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Only a cast of the root, so no id is tried here and no break can occur.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new FragmentChatContainerBinding((LinearLayout) rootView, binding_includeToolbar,
          pager, rootLayout);
    }
    // For example, if include_toolbar is found but pager is not, id still equals R.id.pager and
    // the message names the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
