/*
 * Gives the breakout-room settings screen typed access to its twelve child references: an edit
 * field, two row containers, six SwitchCompat toggles, two labels and the included toolbar
 * binding. inflate builds the view tree and passes its root to bind. bind looks each id up in a
 * fixed order, stops at the first one not found and reports it by resource name. Because the
 * constructor is private and only bind calls it, every public field of a returned instance is
 * non-null and refers to a view inside the root returned by getRoot.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

@SuppressWarnings("checkstyle:RedundantModifier") public final class FragmentBreakRoomSettingBinding implements ViewBinding {
  /**
   * The layout's root container, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCloseAfter;

  /**
   * The toolbar include is kept as its own binding, so its children are reached through this field
   * rather than directly.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final LinearLayout llAutoCloseBr;

  @NonNull
  public final LinearLayout llCloseAfter;

  @NonNull
  public final SwitchCompat swAllowChooseRoom;

  @NonNull
  public final SwitchCompat swAllowReturnAnyTime;

  @NonNull
  public final SwitchCompat swAutoCloseBr;

  @NonNull
  public final SwitchCompat swAutomatically;

  @NonNull
  public final SwitchCompat swCountdowTimer;

  @NonNull
  public final SwitchCompat swNotifyMe;

  @NonNull
  public final TextView txDefalutTime;

  @NonNull
  public final TextView txMinutes;

  /**
   * Only reached from bind after all twelve lookups have succeeded, so none of these arguments can
   * be null.
   */
  private FragmentBreakRoomSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCloseAfter, @NonNull ToolbarDefaultBinding includeToolbar,
      @NonNull LinearLayout llAutoCloseBr, @NonNull LinearLayout llCloseAfter,
      @NonNull SwitchCompat swAllowChooseRoom, @NonNull SwitchCompat swAllowReturnAnyTime,
      @NonNull SwitchCompat swAutoCloseBr, @NonNull SwitchCompat swAutomatically,
      @NonNull SwitchCompat swCountdowTimer, @NonNull SwitchCompat swNotifyMe,
      @NonNull TextView txDefalutTime, @NonNull TextView txMinutes) {
    this.rootView = rootView;
    this.etCloseAfter = etCloseAfter;
    this.includeToolbar = includeToolbar;
    this.llAutoCloseBr = llAutoCloseBr;
    this.llCloseAfter = llCloseAfter;
    this.swAllowChooseRoom = swAllowChooseRoom;
    this.swAllowReturnAnyTime = swAllowReturnAnyTime;
    this.swAutoCloseBr = swAutoCloseBr;
    this.swAutomatically = swAutomatically;
    this.swCountdowTimer = swCountdowTimer;
    this.swNotifyMe = swNotifyMe;
    this.txDefalutTime = txDefalutTime;
    this.txMinutes = txMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreakRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBreakRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The parent still supplies layout params, and if
    // attachToParent is true it must not be null.
    View root = inflater.inflate(R.layout.fragment_break_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreakRoomSettingBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // The id checks run top to bottom, so a layout missing both sw_notify_me and tx_minutes
    // reports sw_notify_me.
    missingId: {
      id = R.id.et_close_after;
      EditText etCloseAfter = ViewBindings.findChildViewById(rootView, id);
      if (etCloseAfter == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built as soon as its include is found, before the remaining
      // switches are looked up.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.ll_auto_close_br;
      LinearLayout llAutoCloseBr = ViewBindings.findChildViewById(rootView, id);
      if (llAutoCloseBr == null) {
        break missingId;
      }

      id = R.id.ll_close_after;
      LinearLayout llCloseAfter = ViewBindings.findChildViewById(rootView, id);
      if (llCloseAfter == null) {
        break missingId;
      }

      id = R.id.sw_allow_choose_room;
      SwitchCompat swAllowChooseRoom = ViewBindings.findChildViewById(rootView, id);
      if (swAllowChooseRoom == null) {
        break missingId;
      }

      // This id mixes underscore and camel case, and the R field name matches it exactly.
      id = R.id.sw_allowReturnAnyTime;
      SwitchCompat swAllowReturnAnyTime = ViewBindings.findChildViewById(rootView, id);
      if (swAllowReturnAnyTime == null) {
        break missingId;
      }

      id = R.id.sw_auto_close_br;
      SwitchCompat swAutoCloseBr = ViewBindings.findChildViewById(rootView, id);
      if (swAutoCloseBr == null) {
        break missingId;
      }

      id = R.id.sw_automatically;
      SwitchCompat swAutomatically = ViewBindings.findChildViewById(rootView, id);
      if (swAutomatically == null) {
        break missingId;
      }

      id = R.id.sw_countdow_timer;
      SwitchCompat swCountdowTimer = ViewBindings.findChildViewById(rootView, id);
      if (swCountdowTimer == null) {
        break missingId;
      }

      id = R.id.sw_notify_me;
      SwitchCompat swNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (swNotifyMe == null) {
        break missingId;
      }

      id = R.id.tx_defalut_time;
      TextView txDefalutTime = ViewBindings.findChildViewById(rootView, id);
      if (txDefalutTime == null) {
        break missingId;
      }

      id = R.id.tx_minutes;
      TextView txMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txMinutes == null) {
        break missingId;
      }

      // If the root passed in is not a LinearLayout, the cast throws ClassCastException.
      return new FragmentBreakRoomSettingBinding((LinearLayout) rootView, etCloseAfter,
          binding_includeToolbar, llAutoCloseBr, llCloseAfter, swAllowChooseRoom,
          swAllowReturnAnyTime, swAutoCloseBr, swAutomatically, swCountdowTimer, swNotifyMe,
          txDefalutTime, txMinutes);
    }
    // id still holds the last id tried, which is the one that was missing when control reaches
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
