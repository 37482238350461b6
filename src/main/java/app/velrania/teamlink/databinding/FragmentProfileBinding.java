/*
 * Binds the profile screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_profile and hands it to bind. bind resolves every required child by id, wraps
 * the included toolbar in its own ToolbarDefaultBinding, and passes everything to the private
 * constructor. Callers then read the public final fields and getRoot instead of calling
 * findViewById. All lookups happen once, at bind time. If any id is absent, bind throws a
 * NullPointerException that names the first missing resource, so the layout and this class must
 * list the same ids.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The root of the bound tree, kept private and exposed through getRoot. Its type is fixed by the
   * cast in bind, so a layout whose top element is not a LinearLayout fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerAds;

  @NonNull
  public final View dividerPolls;

  @NonNull
  public final View dividerPrivacy;

  /**
   * This is a nested binding rather than a raw view. bind wraps the included layout's root with
   * ToolbarDefaultBinding.bind, so the toolbar's children are reached through this object's own
   * fields.
   */
  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final RelativeLayout layoutMeetingReports;

  @NonNull
  public final FrameLayout layoutPhoneNumber;

  @NonNull
  public final RelativeLayout layoutPlaySound;

  @NonNull
  public final View marginPolls;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The SwitchCompat fields hold only view references. Nothing here reads or sets their checked
   * state, so the code holding this binding is responsible for loading and saving each switch.
   */
  @NonNull
  public final SwitchCompat swAds;

  @NonNull
  public final SwitchCompat swEnableHdVideo;

  @NonNull
  public final SwitchCompat swEnableMessageNotify;

  @NonNull
  public final SwitchCompat swMeetingReports;

  @NonNull
  public final SwitchCompat swMirrorVideo;

  @NonNull
  public final SwitchCompat swMuteAudio;

  @NonNull
  public final SwitchCompat swMuteVideo;

  @NonNull
  public final SwitchCompat swPlaySound;

  @NonNull
  public final SwitchCompat swShowPreview;

  /**
   * The TextView fields keep whatever text the layout gives them. This class assigns no text, so
   * any displayed values are set by the caller after bind returns.
   */
  @NonNull
  public final TextView tvChangePhoneNumber;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvMeetingReports;

  @NonNull
  public final TextView tvMeetingReportsSub;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvPlanHandle;

  @NonNull
  public final TextView tvPlaySound;

  @NonNull
  public final TextView tvPlaySoundSub;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout txPrivacySettings;

  /**
   * The view* FrameLayouts are stored only as references. No listeners are attached here, so any
   * click behaviour must be added by the code using the binding.
   */
  @NonNull
  public final FrameLayout viewAbout;

  @NonNull
  public final FrameLayout viewAvatar;

  @NonNull
  public final FrameLayout viewContactUs;

  @NonNull
  public final FrameLayout viewLanguage;

  @NonNull
  public final FrameLayout viewLogout;

  @NonNull
  public final FrameLayout viewPlan;

  @NonNull
  public final FrameLayout viewPolls;

  @NonNull
  public final FrameLayout viewRate;

  @NonNull
  public final FrameLayout viewReferrals;

  @NonNull
  public final FrameLayout viewVb;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected every
   * null. The parameter order must match the argument list in bind exactly. Many parameters share
   * a type (twelve FrameLayouts, twelve TextViews, nine SwitchCompats), so two swapped arguments
   * of the same type would still compile and wire the wrong views.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull View dividerAds,
      @NonNull View dividerPolls, @NonNull View dividerPrivacy,
      @NonNull ToolbarDefaultBinding includeToolbar, @NonNull ImageView ivProfile,
      @NonNull RelativeLayout layoutMeetingReports,
      @NonNull FrameLayout layoutPhoneNumber, @NonNull RelativeLayout layoutPlaySound,
      @NonNull View marginPolls, @NonNull ScrollView scrollView, @NonNull SwitchCompat swAds,
      @NonNull SwitchCompat swEnableHdVideo, @NonNull SwitchCompat swEnableMessageNotify,
      @NonNull SwitchCompat swMeetingReports, @NonNull SwitchCompat swMirrorVideo,
      @NonNull SwitchCompat swMuteAudio, @NonNull SwitchCompat swMuteVideo,
      @NonNull SwitchCompat swPlaySound, @NonNull SwitchCompat swShowPreview,
      @NonNull TextView tvChangePhoneNumber, @NonNull TextView tvCurrentLanguage,
      @NonNull TextView tvMail, @NonNull TextView tvMeetingReports,
      @NonNull TextView tvMeetingReportsSub, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvPlan, @NonNull TextView tvPlanHandle, @NonNull TextView tvPlaySound,
      @NonNull TextView tvPlaySoundSub, @NonNull TextView tvTitle,
      @NonNull FrameLayout txPrivacySettings, @NonNull FrameLayout viewAbout,
      @NonNull FrameLayout viewAvatar, @NonNull FrameLayout viewContactUs,
      @NonNull FrameLayout viewLanguage, @NonNull FrameLayout viewLogout,
      @NonNull FrameLayout viewPlan, @NonNull FrameLayout viewPolls, @NonNull FrameLayout viewRate,
      @NonNull FrameLayout viewReferrals, @NonNull FrameLayout viewVb) {
    // These are plain assignments with no null checks, because bind has already stopped on any
    // missing view.
    this.rootView = rootView;
    this.dividerAds = dividerAds;
    this.dividerPolls = dividerPolls;
    this.dividerPrivacy = dividerPrivacy;
    this.includeToolbar = includeToolbar;
    this.ivProfile = ivProfile;
    this.layoutMeetingReports = layoutMeetingReports;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.layoutPlaySound = layoutPlaySound;
    this.marginPolls = marginPolls;
    this.scrollView = scrollView;
    this.swAds = swAds;
    this.swEnableHdVideo = swEnableHdVideo;
    this.swEnableMessageNotify = swEnableMessageNotify;
    this.swMeetingReports = swMeetingReports;
    this.swMirrorVideo = swMirrorVideo;
    this.swMuteAudio = swMuteAudio;
    this.swMuteVideo = swMuteVideo;
    this.swPlaySound = swPlaySound;
    this.swShowPreview = swShowPreview;
    this.tvChangePhoneNumber = tvChangePhoneNumber;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvMail = tvMail;
    this.tvMeetingReports = tvMeetingReports;
    this.tvMeetingReportsSub = tvMeetingReportsSub;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPlan = tvPlan;
    this.tvPlanHandle = tvPlanHandle;
    this.tvPlaySound = tvPlaySound;
    this.tvPlaySoundSub = tvPlaySoundSub;
    this.tvTitle = tvTitle;
    this.txPrivacySettings = txPrivacySettings;
    this.viewAbout = viewAbout;
    this.viewAvatar = viewAvatar;
    this.viewContactUs = viewContactUs;
    this.viewLanguage = viewLanguage;
    this.viewLogout = viewLogout;
    this.viewPlan = viewPlan;
    this.viewPolls = viewPolls;
    this.viewRate = viewRate;
    this.viewReferrals = viewReferrals;
    this.viewVb = viewVb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to build
    // LayoutParams for. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root's layout_ attributes become
    // LayoutParams suited to that parent's type. Passing false here and attaching by hand keeps
    // the returned root equal to the inflated view.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if an id is missing, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is then reported.
    int id;
    // The labeled block works as a forward jump. Any break lands after the block with id still
    // holding the id that failed, and only full success reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first one
      // listed here is reported.
      id = R.id.divider_ads;
      View dividerAds = ViewBindings.findChildViewById(rootView, id);
      if (dividerAds == null) {
        break missingId;
      }

      id = R.id.divider_polls;
      View dividerPolls = ViewBindings.findChildViewById(rootView, id);
      if (dividerPolls == null) {
        break missingId;
      }

      id = R.id.divider_privacy;
      View dividerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dividerPrivacy == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The toolbar is bound right after its root is found. Any exception from
      // ToolbarDefaultBinding.bind propagates from this call and does not go through the missingId
      // report below.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.iv_profile;
      // findChildViewById returns a generic type, so the declared local type acts as an unchecked
      // cast. A view with this id but a different class throws a ClassCastException here instead
      // of reaching the null check.
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layout_meeting_reports;
      RelativeLayout layoutMeetingReports = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeetingReports == null) {
        break missingId;
      }

      id = R.id.layout_phone_number;
      FrameLayout layoutPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_play_sound;
      RelativeLayout layoutPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaySound == null) {
        break missingId;
      }

      id = R.id.margin_polls;
      View marginPolls = ViewBindings.findChildViewById(rootView, id);
      if (marginPolls == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sw_ads;
      SwitchCompat swAds = ViewBindings.findChildViewById(rootView, id);
      if (swAds == null) {
        break missingId;
      }

      id = R.id.sw_enable_hd_video;
      SwitchCompat swEnableHdVideo = ViewBindings.findChildViewById(rootView, id);
      if (swEnableHdVideo == null) {
        break missingId;
      }

      id = R.id.sw_enable_message_notify;
      SwitchCompat swEnableMessageNotify = ViewBindings.findChildViewById(rootView, id);
      if (swEnableMessageNotify == null) {
        break missingId;
      }

      id = R.id.sw_meeting_reports;
      SwitchCompat swMeetingReports = ViewBindings.findChildViewById(rootView, id);
      if (swMeetingReports == null) {
        break missingId;
      }

      id = R.id.sw_mirror_video;
      SwitchCompat swMirrorVideo = ViewBindings.findChildViewById(rootView, id);
      if (swMirrorVideo == null) {
        break missingId;
      }

      id = R.id.sw_mute_audio;
      SwitchCompat swMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (swMuteAudio == null) {
        break missingId;
      }

      id = R.id.sw_mute_video;
      SwitchCompat swMuteVideo = ViewBindings.findChildViewById(rootView, id);
      if (swMuteVideo == null) {
        break missingId;
      }

      id = R.id.sw_play_sound;
      SwitchCompat swPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (swPlaySound == null) {
        break missingId;
      }

      id = R.id.sw_show_preview;
      SwitchCompat swShowPreview = ViewBindings.findChildViewById(rootView, id);
      if (swShowPreview == null) {
        break missingId;
      }

      id = R.id.tv_change_phone_number;
      TextView tvChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_current_language;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_meeting_reports;
      TextView tvMeetingReports = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingReports == null) {
        break missingId;
      }

      id = R.id.tv_meeting_reports_sub;
      TextView tvMeetingReportsSub = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingReportsSub == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_plan;
      TextView tvPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPlan == null) {
        break missingId;
      }

      id = R.id.tv_plan_handle;
      TextView tvPlanHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanHandle == null) {
        break missingId;
      }

      id = R.id.tv_play_sound;
      TextView tvPlaySound = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySound == null) {
        break missingId;
      }

      id = R.id.tv_play_sound_sub;
      TextView tvPlaySoundSub = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySoundSub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_privacy_settings;
      FrameLayout txPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (txPrivacySettings == null) {
        break missingId;
      }

      id = R.id.view_about;
      FrameLayout viewAbout = ViewBindings.findChildViewById(rootView, id);
      if (viewAbout == null) {
        break missingId;
      }

      id = R.id.view_avatar;
      FrameLayout viewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatar == null) {
        break missingId;
      }

      id = R.id.view_contact_us;
      FrameLayout viewContactUs = ViewBindings.findChildViewById(rootView, id);
      if (viewContactUs == null) {
        break missingId;
      }

      id = R.id.view_language;
      FrameLayout viewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewLanguage == null) {
        break missingId;
      }

      id = R.id.view_logout;
      FrameLayout viewLogout = ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.view_plan;
      FrameLayout viewPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewPlan == null) {
        break missingId;
      }

      id = R.id.view_polls;
      FrameLayout viewPolls = ViewBindings.findChildViewById(rootView, id);
      if (viewPolls == null) {
        break missingId;
      }

      id = R.id.view_rate;
      FrameLayout viewRate = ViewBindings.findChildViewById(rootView, id);
      if (viewRate == null) {
        break missingId;
      }

      id = R.id.view_referrals;
      FrameLayout viewReferrals = ViewBindings.findChildViewById(rootView, id);
      if (viewReferrals == null) {
        break missingId;
      }

      id = R.id.view_vb;
      FrameLayout viewVb = ViewBindings.findChildViewById(rootView, id);
      if (viewVb == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. The arguments follow the
      // constructor's parameter order one for one.
      return new FragmentProfileBinding((LinearLayout) rootView, dividerAds, dividerPolls,
          dividerPrivacy, binding_includeToolbar, ivProfile, layoutMeetingReports,
          layoutPhoneNumber, layoutPlaySound, marginPolls, scrollView, swAds, swEnableHdVideo,
          swEnableMessageNotify, swMeetingReports, swMirrorVideo, swMuteAudio, swMuteVideo,
          swPlaySound, swShowPreview, tvChangePhoneNumber, tvCurrentLanguage, tvMail,
          tvMeetingReports, tvMeetingReportsSub, tvName, tvPhone, tvPlan, tvPlanHandle,
          tvPlaySound, tvPlaySoundSub, tvTitle, txPrivacySettings, viewAbout, viewAvatar,
          viewContactUs, viewLanguage, viewLogout, viewPlan, viewPolls, viewRate, viewReferrals,
          viewVb);
    }
    // This line is reached only through a break, so id always holds the failing lookup's id.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means a missing view cannot later show up as a null field; every public
    // field of a returned binding refers to a found view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
