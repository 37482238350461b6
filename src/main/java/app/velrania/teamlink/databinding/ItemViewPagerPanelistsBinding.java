/*
 * Binds the item_view_pager_panelists layout to typed fields: an allow-speak button, a mute-all
 * button, a LinearLayout and a RecyclerView. Both inflate overloads end in bind, and bind is the
 * only caller of the private constructor, so each instance holds views found in one inflated tree.
 * Lookups run in field order, and the first one that returns null ends binding with a
 * NullPointerException naming that ID.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class ItemViewPagerPanelistsBinding implements ViewBinding {
  /**
   * The layout's root, the same object that was passed to bind; getRoot returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAllowSpeak;

  @NonNull
  public final Button btnMuteAll;

  @NonNull
  public final LinearLayout layoutMute;

  @NonNull
  public final RecyclerView participantListView;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ItemViewPagerPanelistsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllowSpeak, @NonNull Button btnMuteAll, @NonNull LinearLayout layoutMute,
      @NonNull RecyclerView participantListView) {
    this.rootView = rootView;
    this.btnAllowSpeak = btnAllowSpeak;
    this.btnMuteAll = btnMuteAll;
    this.layoutMute = layoutMute;
    this.participantListView = participantListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPagerPanelistsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerPanelistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so inflate returns the layout root rather than the parent; addView
    // below does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_pager_panelists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerPanelistsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_allow_speak;
      Button btnAllowSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowSpeak == null) {
        break missingId;
      }

      id = R.id.btn_mute_all;
      Button btnMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (btnMuteAll == null) {
        break missingId;
      }

      id = R.id.layout_mute;
      LinearLayout layoutMute = ViewBindings.findChildViewById(rootView, id);
      if (layoutMute == null) {
        break missingId;
      }

      id = R.id.participantListView;
      RecyclerView participantListView = ViewBindings.findChildViewById(rootView, id);
      if (participantListView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException after all
      // four lookups have passed.
      return new ItemViewPagerPanelistsBinding((LinearLayout) rootView, btnAllowSpeak, btnMuteAll,
          layoutMute, participantListView);
    }
    // getResourceName gives the full name, e.g. "app.velrania.teamlink:id/btn_mute_all".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
