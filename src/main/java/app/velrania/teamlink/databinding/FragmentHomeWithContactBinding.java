/*
 * Binds a FrameLayout root holding a BottomNavigationView and a FrameLayout container. inflate
 * builds the view tree from the layout and hands its root to bind. bind checks the navigation view
 * first and the container second. The first absent one ends binding with a NullPointerException;
 * otherwise both land in final fields.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

@SuppressWarnings("all")
public final class FragmentHomeWithContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Held as a FrameLayout found by id. bind only looks it up and adds nothing to it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private FragmentHomeWithContactBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeWithContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeWithContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_home_with_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeWithContactBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      // The assignment casts the result, so a view with this id but a different class throws
      // ClassCastException instead of reaching the missing-view message.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. Casting rootView assumes the root of the layout
      // is a FrameLayout.
      return new FragmentHomeWithContactBinding((FrameLayout) rootView, bottomNavigation,
          fragmentContainer);
    }
    // Turns the numeric id into a readable name, such as
    // "app.velrania.teamlink:id/fragment_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
