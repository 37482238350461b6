/*
 * Binds the meeting-room screen, the largest hierarchy here: two text fields and a confirm button,
 * four Flow helpers, five image views, two inner LinearLayouts, six SwitchCompat toggles, five
 * text views, a processing overlay and a nested toolbar binding. inflate builds the hierarchy from
 * R.layout.fragment_meeting_room and passes it to bind. bind resolves twenty-eight children by id
 * in a fixed order and treats the root itself as rootLayout. It returns a binding only when every
 * lookup succeeds; the first absent id ends the search and is reported by resource name in a
 * NullPointerException.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentMeetingRoomBinding implements ViewBinding {
  /**
   * The same object as rootLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  /**
   * Flow is a ConstraintLayout virtual-layout helper; the four Flow fields are found by the same
   * id lookup as ordinary views, and bind requires each of them to be present.
   */
  @NonNull
  public final Flow flowLock;

  @NonNull
  public final Flow flowRecordingPermission;

  @NonNull
  public final Flow flowShareScreen;

  @NonNull
  public final Flow flowWatermark;

  /**
   * A nested ToolbarDefaultBinding built from the include view, the same type the join bindings
   * use for their toolbars.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLockInfo;

  @NonNull
  public final ImageView ivRecordingPermission;

  @NonNull
  public final ImageView ivShareScreen;

  @NonNull
  public final ImageView ivWatermarkInfo;

  /**
   * llAdvancedMore and llAdvancedOptions are two separate LinearLayouts found by id, distinct from
   * rootLayout, which is the root itself.
   */
  @NonNull
  public final LinearLayout llAdvancedMore;

  @NonNull
  public final LinearLayout llAdvancedOptions;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The six SwitchCompat fields are stored as found; bind neither reads nor sets their checked
   * state.
   */
  @NonNull
  public final SwitchCompat swAllowBeforeHost;

  @NonNull
  public final SwitchCompat swLock;

  @NonNull
  public final SwitchCompat swMuteParticipantsOnEntry;

  @NonNull
  public final SwitchCompat swRecordingPermission;

  @NonNull
  public final SwitchCompat swShareScreen;

  @NonNull
  public final SwitchCompat swWatermark;

  /**
   * textProcessing is a TextView with its own id, looked up separately from the viewProcessing
   * FrameLayout, so both must exist for bind to succeed.
   */
  @NonNull
  public final TextView textProcessing;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvRecordingPermission;

  @NonNull
  public final TextView tvShareScreen;

  @NonNull
  public final TextView tvWatermark;

  @NonNull
  public final FrameLayout viewProcessing;

  /**
   * Only stores references, and being private it is reached through bind alone. The argument order
   * must match the call at the end of bind: many parameters share a type, so swapping two
   * SwitchCompat or TextView arguments would compile but attach the wrong views to the fields.
   */
  private FragmentMeetingRoomBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull EditText etName, @NonNull EditText etPassword, @NonNull Flow flowLock,
      @NonNull Flow flowRecordingPermission, @NonNull Flow flowShareScreen,
      @NonNull Flow flowWatermark, @NonNull ToolbarDefaultBinding includeToolbar,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLockInfo,
      @NonNull ImageView ivRecordingPermission, @NonNull ImageView ivShareScreen,
      @NonNull ImageView ivWatermarkInfo, @NonNull LinearLayout llAdvancedMore,
      @NonNull LinearLayout llAdvancedOptions, @NonNull LinearLayout rootLayout,
      @NonNull SwitchCompat swAllowBeforeHost, @NonNull SwitchCompat swLock,
      @NonNull SwitchCompat swMuteParticipantsOnEntry,
      @NonNull SwitchCompat swRecordingPermission, @NonNull SwitchCompat swShareScreen,
      @NonNull SwitchCompat swWatermark, @NonNull TextView textProcessing, @NonNull TextView tvLock,
      @NonNull TextView tvRecordingPermission, @NonNull TextView tvShareScreen,
      @NonNull TextView tvWatermark, @NonNull FrameLayout viewProcessing) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etName = etName;
    this.etPassword = etPassword;
    this.flowLock = flowLock;
    this.flowRecordingPermission = flowRecordingPermission;
    this.flowShareScreen = flowShareScreen;
    this.flowWatermark = flowWatermark;
    this.includeToolbar = includeToolbar;
    this.ivArrow = ivArrow;
    this.ivLockInfo = ivLockInfo;
    this.ivRecordingPermission = ivRecordingPermission;
    this.ivShareScreen = ivShareScreen;
    this.ivWatermarkInfo = ivWatermarkInfo;
    this.llAdvancedMore = llAdvancedMore;
    this.llAdvancedOptions = llAdvancedOptions;
    this.rootLayout = rootLayout;
    this.swAllowBeforeHost = swAllowBeforeHost;
    this.swLock = swLock;
    this.swMuteParticipantsOnEntry = swMuteParticipantsOnEntry;
    this.swRecordingPermission = swRecordingPermission;
    this.swShareScreen = swShareScreen;
    this.swWatermark = swWatermark;
    this.textProcessing = textProcessing;
    this.tvLock = tvLock;
    this.tvRecordingPermission = tvRecordingPermission;
    this.tvShareScreen = tvShareScreen;
    this.tvWatermark = tvWatermark;
    this.viewProcessing = viewProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), leaving the root detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so a non-null parent only supplies layout params; with
    // attachToParent true, addView is called on parent, which therefore must not be null.
    View root = inflater.inflate(R.layout.fragment_meeting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the listed order and each first writes its id into id, so a null result
    // breaks out with id naming the absent view. If several are absent, only the earliest is
    // reported; for example, lacking both flow_lock and tv_watermark, the search stops at
    // flow_lock.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.flow_lock;
      Flow flowLock = ViewBindings.findChildViewById(rootView, id);
      if (flowLock == null) {
        break missingId;
      }

      id = R.id.flow_recording_permission;
      Flow flowRecordingPermission = ViewBindings.findChildViewById(rootView, id);
      if (flowRecordingPermission == null) {
        break missingId;
      }

      id = R.id.flow_share_screen;
      Flow flowShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (flowShareScreen == null) {
        break missingId;
      }

      id = R.id.flow_watermark;
      Flow flowWatermark = ViewBindings.findChildViewById(rootView, id);
      if (flowWatermark == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only after the include view is confirmed non-null; later
      // lookups can still fail after this has run.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_lock_info;
      ImageView ivLockInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivLockInfo == null) {
        break missingId;
      }

      id = R.id.iv_recording_permission;
      ImageView ivRecordingPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordingPermission == null) {
        break missingId;
      }

      id = R.id.iv_share_screen;
      ImageView ivShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.iv_watermark_info;
      ImageView ivWatermarkInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkInfo == null) {
        break missingId;
      }

      id = R.id.ll_advanced_more;
      LinearLayout llAdvancedMore = ViewBindings.findChildViewById(rootView, id);
      if (llAdvancedMore == null) {
        break missingId;
      }

      id = R.id.ll_advanced_options;
      LinearLayout llAdvancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (llAdvancedOptions == null) {
        break missingId;
      }

      // rootLayout needs no lookup: it is the root cast to LinearLayout, so a root of another type
      // throws ClassCastException instead of the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sw_allow_before_host;
      SwitchCompat swAllowBeforeHost = ViewBindings.findChildViewById(rootView, id);
      if (swAllowBeforeHost == null) {
        break missingId;
      }

      id = R.id.sw_lock;
      SwitchCompat swLock = ViewBindings.findChildViewById(rootView, id);
      if (swLock == null) {
        break missingId;
      }

      id = R.id.sw_mute_participants_on_entry;
      SwitchCompat swMuteParticipantsOnEntry = ViewBindings.findChildViewById(rootView, id);
      if (swMuteParticipantsOnEntry == null) {
        break missingId;
      }

      id = R.id.sw_recording_permission;
      SwitchCompat swRecordingPermission = ViewBindings.findChildViewById(rootView, id);
      if (swRecordingPermission == null) {
        break missingId;
      }

      id = R.id.sw_share_screen;
      SwitchCompat swShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (swShareScreen == null) {
        break missingId;
      }

      id = R.id.sw_watermark;
      SwitchCompat swWatermark = ViewBindings.findChildViewById(rootView, id);
      if (swWatermark == null) {
        break missingId;
      }

      id = R.id.text_processing;
      TextView textProcessing = ViewBindings.findChildViewById(rootView, id);
      if (textProcessing == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_recording_permission;
      TextView tvRecordingPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingPermission == null) {
        break missingId;
      }

      id = R.id.tv_share_screen;
      TextView tvShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvShareScreen == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      TextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.view_processing;
      FrameLayout viewProcessing = ViewBindings.findChildViewById(rootView, id);
      if (viewProcessing == null) {
        break missingId;
      }

      // Arguments are passed in field order; the root is cast a second time here, so rootView and
      // rootLayout hold the same object.
      return new FragmentMeetingRoomBinding((LinearLayout) rootView, btnOk, etName, etPassword,
          flowLock, flowRecordingPermission, flowShareScreen, flowWatermark, binding_includeToolbar,
          ivArrow, ivLockInfo, ivRecordingPermission, ivShareScreen, ivWatermarkInfo,
          llAdvancedMore, llAdvancedOptions, rootLayout, swAllowBeforeHost, swLock,
          swMuteParticipantsOnEntry, swRecordingPermission, swShareScreen, swWatermark,
          textProcessing, tvLock, tvRecordingPermission, tvShareScreen, tvWatermark, viewProcessing);
    }
    // Reached only through a break. Example: if flow_watermark is absent, id equals
    // R.id.flow_watermark and the message ends with the resource name whose type and entry are
    // id/flow_watermark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
