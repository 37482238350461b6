/*
 * Holds typed references to the views inflated from the fragment_schedule_meeting2 layout, so
 * callers read fields instead of searching the tree by id. Both inflate overloads end in bind.
 * bind looks up every required child of the root in a fixed order and hands them, with a nested
 * binding for the included toolbar, to the private constructor. Fields are final and assigned only
 * there, so an instance keeps pointing at the same views for its whole life. When any lookup
 * fails, bind throws with the resource name of the first missing id rather than returning a partly
 * filled object.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Implements ViewBinding by exposing the root through getRoot; one instance belongs to one
 * inflated or bound view tree, and its view fields point into that tree.
 */
public final class FragmentScheduleMeeting2Binding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the view it receives to LinearLayout, so the
   * layout's root element must be a LinearLayout or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etTitle;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references; it is still a View in
   * the tree, so bind finds it by id like the other children.
   */
  @NonNull
  public final Flow flowExistsMeeting;

  @NonNull
  public final Flow flowMeetingLock;

  @NonNull
  public final Flow flowRecordingPermission;

  @NonNull
  public final Flow flowShareScreen;

  @NonNull
  public final Flow flowWatermark;

  /**
   * A nested binding rather than a view: the toolbar's own children are reached through this
   * object, which bind builds from the view found under include_toolbar.
   */
  @NonNull
  public final ToolbarScheduleMeetingBinding includeToolbar;

  @NonNull
  public final ImageView ivEndsOn;

  @NonNull
  public final ImageView ivId;

  @NonNull
  public final ImageView ivMeetingLock;

  @NonNull
  public final ImageView ivMeetingLockInfo;

  @NonNull
  public final ImageView ivQuestionMark;

  @NonNull
  public final ImageView ivRecordingPermission;

  @NonNull
  public final ImageView ivRecordingPermissionInfo;

  @NonNull
  public final ImageView ivShareScreen;

  @NonNull
  public final ImageView ivShareScreenInfo;

  @NonNull
  public final ImageView ivWatermark;

  @NonNull
  public final ImageView ivWatermarkInfo;

  @NonNull
  public final LinearLayout passwordView;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final SwitchCompat swAllowJoin;

  @NonNull
  public final SwitchCompat swCalendar;

  @NonNull
  public final SwitchCompat swExistsMeeting;

  @NonNull
  public final SwitchCompat swMeetingLock;

  @NonNull
  public final SwitchCompat swMuteEntry;

  @NonNull
  public final SwitchCompat swRecordingPermission;

  @NonNull
  public final SwitchCompat swShareScreen;

  @NonNull
  public final SwitchCompat swWatermark;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndsAfter;

  @NonNull
  public final TextView tvEndsOn;

  @NonNull
  public final TextView tvExistsMeeting;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingLock;

  @NonNull
  public final TextView tvRecordingPermission;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvShareScreen;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimezone;

  @NonNull
  public final TextView tvWatermark;

  @NonNull
  public final LinearLayout viewCalendar;

  @NonNull
  public final LinearLayout viewDone;

  @NonNull
  public final LinearLayout viewEndTime;

  @NonNull
  public final LinearLayout viewEndsOn;

  @NonNull
  public final LinearLayout viewMeetingId;

  @NonNull
  public final LinearLayout viewMeetingOptions;

  @NonNull
  public final LinearLayout viewMoreOptions;

  @NonNull
  public final LinearLayout viewRepeat;

  @NonNull
  public final LinearLayout viewStartTime;

  @NonNull
  public final LinearLayout viewTimeZone;

  @NonNull
  public final LinearLayout viewTitle;

  /**
   * Only bind calls this constructor. Many parameters share a type, for example the fifteen
   * TextView ones, so swapping two arguments in the call would still compile and silently attach a
   * field to the wrong view; the call and this parameter list must stay in the same order.
   */
  private FragmentScheduleMeeting2Binding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnShare, @NonNull EditText etPassword, @NonNull EditText etTitle,
      @NonNull Flow flowExistsMeeting, @NonNull Flow flowMeetingLock,
      @NonNull Flow flowRecordingPermission, @NonNull Flow flowShareScreen,
      @NonNull Flow flowWatermark, @NonNull ToolbarScheduleMeetingBinding includeToolbar,
      @NonNull ImageView ivEndsOn, @NonNull ImageView ivId, @NonNull ImageView ivMeetingLock,
      @NonNull ImageView ivMeetingLockInfo, @NonNull ImageView ivQuestionMark,
      @NonNull ImageView ivRecordingPermission, @NonNull ImageView ivRecordingPermissionInfo,
      @NonNull ImageView ivShareScreen, @NonNull ImageView ivShareScreenInfo,
      @NonNull ImageView ivWatermark, @NonNull ImageView ivWatermarkInfo,
      @NonNull LinearLayout passwordView, @NonNull LinearLayout settingsContainer,
      @NonNull SwitchCompat swAllowJoin, @NonNull SwitchCompat swCalendar,
      @NonNull SwitchCompat swExistsMeeting, @NonNull SwitchCompat swMeetingLock,
      @NonNull SwitchCompat swMuteEntry, @NonNull SwitchCompat swRecordingPermission,
      @NonNull SwitchCompat swShareScreen, @NonNull SwitchCompat swWatermark,
      @NonNull TextView tvContent, @NonNull TextView tvEndDate, @NonNull TextView tvEndTime,
      @NonNull TextView tvEndsAfter, @NonNull TextView tvEndsOn, @NonNull TextView tvExistsMeeting,
      @NonNull TextView tvMeetingId, @NonNull TextView tvMeetingLock,
      @NonNull TextView tvRecordingPermission, @NonNull TextView tvRepeat,
      @NonNull TextView tvShareScreen, @NonNull TextView tvStartDate, @NonNull TextView tvStartTime,
      @NonNull TextView tvTimezone, @NonNull TextView tvWatermark,
      @NonNull LinearLayout viewCalendar, @NonNull LinearLayout viewDone,
      @NonNull LinearLayout viewEndTime, @NonNull LinearLayout viewEndsOn,
      @NonNull LinearLayout viewMeetingId, @NonNull LinearLayout viewMeetingOptions,
      @NonNull LinearLayout viewMoreOptions, @NonNull LinearLayout viewRepeat,
      @NonNull LinearLayout viewStartTime, @NonNull LinearLayout viewTimeZone,
      @NonNull LinearLayout viewTitle) {
    // Plain assignments with no checks; the non-null guarantee comes from bind, not from this
    // constructor.
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnShare = btnShare;
    this.etPassword = etPassword;
    this.etTitle = etTitle;
    this.flowExistsMeeting = flowExistsMeeting;
    this.flowMeetingLock = flowMeetingLock;
    this.flowRecordingPermission = flowRecordingPermission;
    this.flowShareScreen = flowShareScreen;
    this.flowWatermark = flowWatermark;
    this.includeToolbar = includeToolbar;
    this.ivEndsOn = ivEndsOn;
    this.ivId = ivId;
    this.ivMeetingLock = ivMeetingLock;
    this.ivMeetingLockInfo = ivMeetingLockInfo;
    this.ivQuestionMark = ivQuestionMark;
    this.ivRecordingPermission = ivRecordingPermission;
    this.ivRecordingPermissionInfo = ivRecordingPermissionInfo;
    this.ivShareScreen = ivShareScreen;
    this.ivShareScreenInfo = ivShareScreenInfo;
    this.ivWatermark = ivWatermark;
    this.ivWatermarkInfo = ivWatermarkInfo;
    this.passwordView = passwordView;
    this.settingsContainer = settingsContainer;
    this.swAllowJoin = swAllowJoin;
    this.swCalendar = swCalendar;
    this.swExistsMeeting = swExistsMeeting;
    this.swMeetingLock = swMeetingLock;
    this.swMuteEntry = swMuteEntry;
    this.swRecordingPermission = swRecordingPermission;
    this.swShareScreen = swShareScreen;
    this.swWatermark = swWatermark;
    this.tvContent = tvContent;
    this.tvEndDate = tvEndDate;
    this.tvEndTime = tvEndTime;
    this.tvEndsAfter = tvEndsAfter;
    this.tvEndsOn = tvEndsOn;
    this.tvExistsMeeting = tvExistsMeeting;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingLock = tvMeetingLock;
    this.tvRecordingPermission = tvRecordingPermission;
    this.tvRepeat = tvRepeat;
    this.tvShareScreen = tvShareScreen;
    this.tvStartDate = tvStartDate;
    this.tvStartTime = tvStartTime;
    this.tvTimezone = tvTimezone;
    this.tvWatermark = tvWatermark;
    this.viewCalendar = viewCalendar;
    this.viewDone = viewDone;
    this.viewEndTime = viewEndTime;
    this.viewEndsOn = viewEndsOn;
    this.viewMeetingId = viewMeetingId;
    this.viewMeetingOptions = viewMeetingOptions;
    this.viewMoreOptions = viewMoreOptions;
    this.viewRepeat = viewRepeat;
    this.viewStartTime = viewStartTime;
    this.viewTimeZone = viewTimeZone;
    this.viewTitle = viewTitle;
  }

  /**
   * Returns the same view that was passed to bind, typed as LinearLayout; the override narrows the
   * View return type declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent the inflater has no
   * container to build layout params from, so the root's layout attributes from the XML are not
   * applied until the caller adds the view somewhere.
   */
  @NonNull
  public static FragmentScheduleMeeting2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is the only combination this overload passes, so the attach branch
    // of the three-argument version is never taken from here.
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent as true must also pass a non-null parent, since the parent is
   * used directly to add the root.
   */
  @NonNull
  public static FragmentScheduleMeeting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it create matching
    // layout params for the root, and attachment is done by hand below only when requested.
    View root = inflater.inflate(R.layout.fragment_schedule_meeting2, parent, false);
    if (attachToParent) {
      // The root is added before binding, so if bind then throws for a missing view the root is
      // already a child of parent.
      parent.addView(root);
    }
    // Binding runs on the inflated root whether or not it was attached; it is the layout's top
    // view, never parent.
    return bind(root);
  }

  /**
   * Works on a tree that is already inflated, such as a fragment's view. Every id it looks up must
   * exist somewhere below rootView; lookups run in the order of the blocks below, so the reported
   * id is the first missing one in that order, not necessarily the only one.
   */
  @NonNull
  public static FragmentScheduleMeeting2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // break missingId leaves this labeled block and skips the return at its end, so the throw
    // after the block is reached only through a failed lookup. The label and the String declared
    // after the block may share a name, since Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.btn_done;
      // findChildViewById is generic and its result is assigned to the declared type, so a view
      // with this id but of another class fails with a ClassCastException here rather than with
      // the missing-view exception.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Example: if btn_done is found but btn_share is not, id still holds R.id.btn_share when the
      // break runs, and the message names btn_share.
      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // The five Flow helpers are looked up by their own ids and are required like any other view.
      id = R.id.flow_exists_meeting;
      Flow flowExistsMeeting = ViewBindings.findChildViewById(rootView, id);
      if (flowExistsMeeting == null) {
        break missingId;
      }

      id = R.id.flow_meeting_lock;
      Flow flowMeetingLock = ViewBindings.findChildViewById(rootView, id);
      if (flowMeetingLock == null) {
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
      // The include tag's id resolves to the included layout's root, found here as a plain View;
      // only after the null check does the toolbar get bound.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes through this method uncaught, and the id
      // variable plays no part in it.
      ToolbarScheduleMeetingBinding binding_includeToolbar = ToolbarScheduleMeetingBinding.bind(includeToolbar);

      id = R.id.iv_ends_on;
      ImageView ivEndsOn = ViewBindings.findChildViewById(rootView, id);
      if (ivEndsOn == null) {
        break missingId;
      }

      id = R.id.iv_id;
      ImageView ivId = ViewBindings.findChildViewById(rootView, id);
      if (ivId == null) {
        break missingId;
      }

      id = R.id.iv_meeting_lock;
      ImageView ivMeetingLock = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingLock == null) {
        break missingId;
      }

      id = R.id.iv_meeting_lock_info;
      ImageView ivMeetingLockInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMeetingLockInfo == null) {
        break missingId;
      }

      id = R.id.iv_question_mark;
      ImageView ivQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestionMark == null) {
        break missingId;
      }

      id = R.id.iv_recording_permission;
      ImageView ivRecordingPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordingPermission == null) {
        break missingId;
      }

      id = R.id.iv_recording_permission_info;
      ImageView ivRecordingPermissionInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordingPermissionInfo == null) {
        break missingId;
      }

      id = R.id.iv_share_screen;
      ImageView ivShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreen == null) {
        break missingId;
      }

      id = R.id.iv_share_screen_info;
      ImageView ivShareScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareScreenInfo == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      ImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.iv_watermark_info;
      ImageView ivWatermarkInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermarkInfo == null) {
        break missingId;
      }

      // Every id in this method is required: removing any of these views from the layout makes
      // bind throw, even if no caller reads the matching field.
      id = R.id.password_view;
      LinearLayout passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // The eight SwitchCompat lookups expect the AppCompat switch class; a plain framework Switch
      // under one of these ids would fail the cast rather than the null check.
      id = R.id.sw_allow_join;
      SwitchCompat swAllowJoin = ViewBindings.findChildViewById(rootView, id);
      if (swAllowJoin == null) {
        break missingId;
      }

      id = R.id.sw_calendar;
      SwitchCompat swCalendar = ViewBindings.findChildViewById(rootView, id);
      if (swCalendar == null) {
        break missingId;
      }

      id = R.id.sw_exists_meeting;
      SwitchCompat swExistsMeeting = ViewBindings.findChildViewById(rootView, id);
      if (swExistsMeeting == null) {
        break missingId;
      }

      id = R.id.sw_meeting_lock;
      SwitchCompat swMeetingLock = ViewBindings.findChildViewById(rootView, id);
      if (swMeetingLock == null) {
        break missingId;
      }

      id = R.id.sw_mute_entry;
      SwitchCompat swMuteEntry = ViewBindings.findChildViewById(rootView, id);
      if (swMuteEntry == null) {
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

      // TextView lookups accept any subclass, so an EditText or Button with one of these ids would
      // also pass.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_ends_after;
      TextView tvEndsAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsAfter == null) {
        break missingId;
      }

      id = R.id.tv_ends_on;
      TextView tvEndsOn = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsOn == null) {
        break missingId;
      }

      id = R.id.tv_exists_meeting;
      TextView tvExistsMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvExistsMeeting == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_lock;
      TextView tvMeetingLock = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLock == null) {
        break missingId;
      }

      id = R.id.tv_recording_permission;
      TextView tvRecordingPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingPermission == null) {
        break missingId;
      }

      id = R.id.tv_repeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tv_share_screen;
      TextView tvShareScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvShareScreen == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_timezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      TextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.view_calendar;
      LinearLayout viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      id = R.id.view_done;
      LinearLayout viewDone = ViewBindings.findChildViewById(rootView, id);
      if (viewDone == null) {
        break missingId;
      }

      id = R.id.view_end_time;
      LinearLayout viewEndTime = ViewBindings.findChildViewById(rootView, id);
      if (viewEndTime == null) {
        break missingId;
      }

      id = R.id.view_ends_on;
      LinearLayout viewEndsOn = ViewBindings.findChildViewById(rootView, id);
      if (viewEndsOn == null) {
        break missingId;
      }

      id = R.id.view_meeting_id;
      LinearLayout viewMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (viewMeetingId == null) {
        break missingId;
      }

      id = R.id.view_meeting_options;
      LinearLayout viewMeetingOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewMeetingOptions == null) {
        break missingId;
      }

      id = R.id.view_more_options;
      LinearLayout viewMoreOptions = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreOptions == null) {
        break missingId;
      }

      id = R.id.view_repeat;
      LinearLayout viewRepeat = ViewBindings.findChildViewById(rootView, id);
      if (viewRepeat == null) {
        break missingId;
      }

      id = R.id.view_start_time;
      LinearLayout viewStartTime = ViewBindings.findChildViewById(rootView, id);
      if (viewStartTime == null) {
        break missingId;
      }

      id = R.id.view_time_zone;
      LinearLayout viewTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeZone == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 57 lookups, the toolbar's included root
      // among them, succeeded.
      id = R.id.view_title;
      LinearLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // rootView is cast here, not earlier, so a root of another class would pass every lookup and
      // fail only at this point; the nested binding is passed in place of the raw included view.
      return new FragmentScheduleMeeting2Binding((LinearLayout) rootView, btnDone, btnShare,
          etPassword, etTitle, flowExistsMeeting, flowMeetingLock, flowRecordingPermission,
          flowShareScreen, flowWatermark, binding_includeToolbar, ivEndsOn, ivId, ivMeetingLock,
          ivMeetingLockInfo, ivQuestionMark, ivRecordingPermission, ivRecordingPermissionInfo,
          ivShareScreen, ivShareScreenInfo, ivWatermark, ivWatermarkInfo, passwordView,
          settingsContainer, swAllowJoin, swCalendar, swExistsMeeting, swMeetingLock, swMuteEntry,
          swRecordingPermission, swShareScreen, swWatermark, tvContent, tvEndDate, tvEndTime,
          tvEndsAfter, tvEndsOn, tvExistsMeeting, tvMeetingId, tvMeetingLock, tvRecordingPermission,
          tvRepeat, tvShareScreen, tvStartDate, tvStartTime, tvTimezone, tvWatermark, viewCalendar,
          viewDone, viewEndTime, viewEndsOn, viewMeetingId, viewMeetingOptions, viewMoreOptions,
          viewRepeat, viewStartTime, viewTimeZone, viewTitle);
    }
    // id still holds the value set just before the failing lookup; getResourceName turns it into a
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers wanting to handle a mismatched
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
