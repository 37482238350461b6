/*
 * Turns the fragment_device_event layout, whose root is a FrameLayout, into two ImageView and two
 * TextView fields plus a field for the root itself. inflate builds the tree and calls bind. bind
 * looks up four ids and throws a NullPointerException naming the first one absent; otherwise it
 * passes all views to the private constructor.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentDeviceEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivHangup;

  /**
   * Refers to the same FrameLayout that getRoot returns, not to a child view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRequest;

  private FragmentDeviceEventBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivHangup, @NonNull FrameLayout rootLayout, @NonNull TextView tvName,
      @NonNull TextView tvRequest) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivHangup = ivHangup;
    this.rootLayout = rootLayout;
    this.tvName = tvName;
    this.tvRequest = tvRequest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_event, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Inflation itself never attaches, so this is the only place
      // the root joins the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceEventBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivHangup == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup and no change to id. This step can fail only
      // by ClassCastException, if the root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_request;
      TextView tvRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvRequest == null) {
        break missingId;
      }

      return new FragmentDeviceEventBinding((FrameLayout) rootView, ivAccept, ivHangup, rootLayout,
          tvName, tvRequest);
    }
    // id still holds the failed lookup's id, because the root step above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
