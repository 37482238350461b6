/*
 * Wraps item_more_button in a binding whose root is a FrameLayout. Its fields are the button's
 * image, inner LinearLayout and title. bind locates more_button_img, more_button_ll and
 * more_button_title under the root. It stops at the first one not found and builds the object only
 * when all three are present. Both inflate overloads funnel into bind, so the same checks apply to
 * freshly inflated and existing views.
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

import app.velrania.teamlink.R;

/**
 * A view binding for `item_more_button.xml`: a FrameLayout root holding moreButtonImg, moreButtonLl, moreButtonTitle.
 */
public final class ItemMoreButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView moreButtonImg;

  @NonNull
  public final LinearLayout moreButtonLl;

  @NonNull
  public final TextView moreButtonTitle;

  private ItemMoreButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView moreButtonImg, @NonNull LinearLayout moreButtonLl, @NonNull TextView moreButtonTitle) {
    this.rootView = rootView;
    this.moreButtonImg = moreButtonImg;
    this.moreButtonLl = moreButtonLl;
    this.moreButtonTitle = moreButtonTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so parent contributes only layout params. The root is
   * added to parent afterwards when requested, which needs a non-null parent.
   */
  @NonNull
  public static ItemMoreButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreButtonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported below.
    int id;
    missingId: {
      id = R.id.more_button_img;
      // The result is assigned to an ImageView. If the view with this id has another type, the
      // assignment throws ClassCastException instead of taking the missing-view path.
      ImageView moreButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonImg == null) {
        break missingId;
      }

      id = R.id.more_button_ll;
      LinearLayout moreButtonLl = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonLl == null) {
        break missingId;
      }

      id = R.id.more_button_title;
      TextView moreButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonTitle == null) {
        break missingId;
      }

      // This cast requires a FrameLayout root.
      return new ItemMoreButtonBinding((FrameLayout) rootView, moreButtonImg, moreButtonLl, moreButtonTitle);
    }
    // The message carries the resource name of whichever of the three ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
