/*
 * Turns the fragment_developer layout into thirty typed fields: EditTexts, CheckBoxes, switches,
 * text views, containers and a nested binding for the included toolbar. inflate creates the tree
 * and passes its root to bind. bind looks the ids up one by one in alphabetical field order and
 * stops at the first one absent, throwing a NullPointerException that carries its resource name.
 * Only when all thirty are found does bind cast the root to LinearLayout and hand every view to
 * the private constructor. Callers then read the final public fields and call getRoot for the root
 * view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentDeveloperBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns this same object that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The thirty bound fields, from here to viewUserServer, are in alphabetical order of name, and
   * bind checks their ids in the same order.
   */
  @NonNull
  public final EditText etAccountServer;

  @NonNull
  public final EditText etAutoUpdate;

  @NonNull
  public final EditText etConferenceServer;

  @NonNull
  public final EditText etUserRegion;

  /**
   * Holds the toolbar's own binding rather than the include view; reach the toolbar's children
   * through that binding's fields.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final LinearLayout llReviewConfig;

  @NonNull
  public final CheckBox reviewDuration;

  @NonNull
  public final CheckBox reviewLastTime;

  @NonNull
  public final CheckBox reviewReversion;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final SwitchCompat swAllowHwCodec;

  @NonNull
  public final SwitchCompat swAutoUpdate;

  @NonNull
  public final SwitchCompat swCbws;

  @NonNull
  public final SwitchCompat swCnBindPhoneClose;

  @NonNull
  public final SwitchCompat swConferenceServer;

  @NonNull
  public final SwitchCompat swMain;

  @NonNull
  public final SwitchCompat swNofree;

  @NonNull
  public final SwitchCompat swOpenReview;

  @NonNull
  public final SwitchCompat swPreferAv1;

  @NonNull
  public final SwitchCompat swPreferH264;

  @NonNull
  public final SwitchCompat swUserRegion;

  @NonNull
  public final TextView tvAccountServer;

  @NonNull
  public final TextView tvAccountServerName;

  @NonNull
  public final TextView tvPwaServer;

  @NonNull
  public final TextView tvPwaServerName;

  @NonNull
  public final TextView tvUserServer;

  @NonNull
  public final TextView tvUserServerName;

  @NonNull
  public final LinearLayout viewAccountServer;

  @NonNull
  public final LinearLayout viewPwaServer;

  @NonNull
  public final LinearLayout viewUserServer;

  /**
   * Private, so instances come only from bind. The 31 arguments are matched by position alone, and
   * many share a type: four EditTexts, three CheckBoxes, five LinearLayouts besides the root,
   * eleven SwitchCompats and six TextViews. Swapping two of one type still compiles but wires the
   * fields to the wrong widgets.
   */
  private FragmentDeveloperBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccountServer, @NonNull EditText etAutoUpdate,
      @NonNull EditText etConferenceServer, @NonNull EditText etUserRegion,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull LinearLayout llReviewConfig,
      @NonNull CheckBox reviewDuration, @NonNull CheckBox reviewLastTime,
      @NonNull CheckBox reviewReversion, @NonNull LinearLayout settingsContainer,
      @NonNull SwitchCompat swAllowHwCodec, @NonNull SwitchCompat swAutoUpdate,
      @NonNull SwitchCompat swCbws, @NonNull SwitchCompat swCnBindPhoneClose,
      @NonNull SwitchCompat swConferenceServer, @NonNull SwitchCompat swMain,
      @NonNull SwitchCompat swNofree, @NonNull SwitchCompat swOpenReview,
      @NonNull SwitchCompat swPreferAv1, @NonNull SwitchCompat swPreferH264,
      @NonNull SwitchCompat swUserRegion, @NonNull TextView tvAccountServer,
      @NonNull TextView tvAccountServerName, @NonNull TextView tvPwaServer,
      @NonNull TextView tvPwaServerName, @NonNull TextView tvUserServer,
      @NonNull TextView tvUserServerName, @NonNull LinearLayout viewAccountServer,
      @NonNull LinearLayout viewPwaServer, @NonNull LinearLayout viewUserServer) {
    // Every field is final and set exactly once here, each from the argument of the same name.
    this.rootView = rootView;
    this.etAccountServer = etAccountServer;
    this.etAutoUpdate = etAutoUpdate;
    this.etConferenceServer = etConferenceServer;
    this.etUserRegion = etUserRegion;
    this.includeToolbar = includeToolbar;
    this.llReviewConfig = llReviewConfig;
    this.reviewDuration = reviewDuration;
    this.reviewLastTime = reviewLastTime;
    this.reviewReversion = reviewReversion;
    this.settingsContainer = settingsContainer;
    this.swAllowHwCodec = swAllowHwCodec;
    this.swAutoUpdate = swAutoUpdate;
    this.swCbws = swCbws;
    this.swCnBindPhoneClose = swCnBindPhoneClose;
    this.swConferenceServer = swConferenceServer;
    this.swMain = swMain;
    this.swNofree = swNofree;
    this.swOpenReview = swOpenReview;
    this.swPreferAv1 = swPreferAv1;
    this.swPreferH264 = swPreferH264;
    this.swUserRegion = swUserRegion;
    this.tvAccountServer = tvAccountServer;
    this.tvAccountServerName = tvAccountServerName;
    this.tvPwaServer = tvPwaServer;
    this.tvPwaServerName = tvPwaServerName;
    this.tvUserServer = tvUserServer;
    this.tvUserServerName = tvUserServerName;
    this.viewAccountServer = viewAccountServer;
    this.viewPwaServer = viewPwaServer;
    this.viewUserServer = viewUserServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller adds the returned root wherever it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches separately below, so bind receives the same root view
    // whatever the flag. The parent still provides layout params for the root, and it must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a failing bind leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order, and each reassigns id first so a break carries the id just
      // missed. With both sw_main and tv_pwa_server absent, for example, the message names
      // sw_main: it is checked earlier, and the lookups after it never run.
      id = R.id.et_account_server;
      // findChildViewById is generic, and its result is cast to the declared type on assignment.
      // An id placed on a view of another class therefore throws ClassCastException here, not the
      // missing-view exception.
      EditText etAccountServer = ViewBindings.findChildViewById(rootView, id);
      if (etAccountServer == null) {
        break missingId;
      }

      id = R.id.et_auto_update;
      EditText etAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (etAutoUpdate == null) {
        break missingId;
      }

      id = R.id.et_conference_server;
      EditText etConferenceServer = ViewBindings.findChildViewById(rootView, id);
      if (etConferenceServer == null) {
        break missingId;
      }

      id = R.id.et_user_region;
      EditText etUserRegion = ViewBindings.findChildViewById(rootView, id);
      if (etUserRegion == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Binds the included layout only once the include view exists; the wrapper, not the raw
      // view, goes to the constructor.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.ll_review_config;
      LinearLayout llReviewConfig = ViewBindings.findChildViewById(rootView, id);
      if (llReviewConfig == null) {
        break missingId;
      }

      id = R.id.review_duration;
      CheckBox reviewDuration = ViewBindings.findChildViewById(rootView, id);
      if (reviewDuration == null) {
        break missingId;
      }

      id = R.id.review_last_time;
      CheckBox reviewLastTime = ViewBindings.findChildViewById(rootView, id);
      if (reviewLastTime == null) {
        break missingId;
      }

      id = R.id.review_reversion;
      CheckBox reviewReversion = ViewBindings.findChildViewById(rootView, id);
      if (reviewReversion == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // From here through sw_user_region come the eleven switch lookups. Each is required, and any
      // one absent fails the whole bind.
      id = R.id.sw_allowHwCodec;
      SwitchCompat swAllowHwCodec = ViewBindings.findChildViewById(rootView, id);
      if (swAllowHwCodec == null) {
        break missingId;
      }

      id = R.id.sw_auto_update;
      SwitchCompat swAutoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (swAutoUpdate == null) {
        break missingId;
      }

      id = R.id.sw_cbws;
      SwitchCompat swCbws = ViewBindings.findChildViewById(rootView, id);
      if (swCbws == null) {
        break missingId;
      }

      id = R.id.sw_cn_bind_phone_close;
      SwitchCompat swCnBindPhoneClose = ViewBindings.findChildViewById(rootView, id);
      if (swCnBindPhoneClose == null) {
        break missingId;
      }

      id = R.id.sw_conference_server;
      SwitchCompat swConferenceServer = ViewBindings.findChildViewById(rootView, id);
      if (swConferenceServer == null) {
        break missingId;
      }

      id = R.id.sw_main;
      SwitchCompat swMain = ViewBindings.findChildViewById(rootView, id);
      if (swMain == null) {
        break missingId;
      }

      id = R.id.sw_nofree;
      SwitchCompat swNofree = ViewBindings.findChildViewById(rootView, id);
      if (swNofree == null) {
        break missingId;
      }

      id = R.id.sw_open_review;
      SwitchCompat swOpenReview = ViewBindings.findChildViewById(rootView, id);
      if (swOpenReview == null) {
        break missingId;
      }

      id = R.id.sw_preferAv1;
      SwitchCompat swPreferAv1 = ViewBindings.findChildViewById(rootView, id);
      if (swPreferAv1 == null) {
        break missingId;
      }

      id = R.id.sw_preferH264;
      SwitchCompat swPreferH264 = ViewBindings.findChildViewById(rootView, id);
      if (swPreferH264 == null) {
        break missingId;
      }

      id = R.id.sw_user_region;
      SwitchCompat swUserRegion = ViewBindings.findChildViewById(rootView, id);
      if (swUserRegion == null) {
        break missingId;
      }

      id = R.id.tv_account_server;
      TextView tvAccountServer = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountServer == null) {
        break missingId;
      }

      id = R.id.tv_account_server_name;
      TextView tvAccountServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountServerName == null) {
        break missingId;
      }

      id = R.id.tv_pwa_server;
      TextView tvPwaServer = ViewBindings.findChildViewById(rootView, id);
      if (tvPwaServer == null) {
        break missingId;
      }

      id = R.id.tv_pwa_server_name;
      TextView tvPwaServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPwaServerName == null) {
        break missingId;
      }

      id = R.id.tv_user_server;
      TextView tvUserServer = ViewBindings.findChildViewById(rootView, id);
      if (tvUserServer == null) {
        break missingId;
      }

      id = R.id.tv_user_server_name;
      TextView tvUserServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserServerName == null) {
        break missingId;
      }

      id = R.id.view_account_server;
      LinearLayout viewAccountServer = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountServer == null) {
        break missingId;
      }

      id = R.id.view_pwa_server;
      LinearLayout viewPwaServer = ViewBindings.findChildViewById(rootView, id);
      if (viewPwaServer == null) {
        break missingId;
      }

      id = R.id.view_user_server;
      LinearLayout viewUserServer = ViewBindings.findChildViewById(rootView, id);
      if (viewUserServer == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The root is cast here, so a layout with any
      // other root type fails with ClassCastException even when every id is present.
      return new FragmentDeveloperBinding((LinearLayout) rootView, etAccountServer, etAutoUpdate,
          etConferenceServer, etUserRegion, binding_includeToolbar, llReviewConfig, reviewDuration,
          reviewLastTime, reviewReversion, settingsContainer, swAllowHwCodec, swAutoUpdate, swCbws,
          swCnBindPhoneClose, swConferenceServer, swMain, swNofree, swOpenReview, swPreferAv1,
          swPreferH264, swUserRegion, tvAccountServer, tvAccountServerName, tvPwaServer,
          tvPwaServerName, tvUserServer, tvUserServerName, viewAccountServer, viewPwaServer,
          viewUserServer);
    }
    // Reached only through a break. getResourceName turns the numeric id still held in id into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing-view failure surfaces as this NullPointerException, while the type mismatches
    // above surface as ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
