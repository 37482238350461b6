package app.velrania.teamlink.infrastructure;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.eventbus.EventBusComponent;
import app.velrania.teamlink.firebase.FirebaseComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.AudioModeManager;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.conference.NetworkManager;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.middleware.util.MessageManager;
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.AutoUpdateSharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs;
import app.velrania.teamlink.service.AConferenceService;
import app.velrania.teamlink.service.AConferenceService_MembersInjector;
import app.velrania.teamlink.service.CConferenceService;
import app.velrania.teamlink.service.CConferenceService_MembersInjector;
import app.velrania.teamlink.service.ConferenceService;
import app.velrania.teamlink.service.ConferenceService_MembersInjector;
import app.velrania.teamlink.service.MConferenceService;
import app.velrania.teamlink.service.MConferenceService_MembersInjector;
import app.velrania.teamlink.service.TeamLinkFirebaseMessagingService;
import app.velrania.teamlink.service.TeamLinkFirebaseMessagingService_MembersInjector;
import app.velrania.teamlink.service.TeamLinkMiMessagingService;
import app.velrania.teamlink.service.TeamLinkMiMessagingService_MembersInjector;
import app.velrania.teamlink.util.MessageHandler;
import app.velrania.teamlink.view.AboutFragment;
import app.velrania.teamlink.view.AboutFragment_MembersInjector;
import app.velrania.teamlink.view.AbstractConferenceFragment_MembersInjector;
import app.velrania.teamlink.view.AddContactDialogFragment;
import app.velrania.teamlink.view.AddContactFragment;
import app.velrania.teamlink.view.AssignFragment;
import app.velrania.teamlink.view.BreakoutRoomFragment;
import app.velrania.teamlink.view.ChatContainerFragment;
import app.velrania.teamlink.view.ChatWithFragment;
import app.velrania.teamlink.view.CodeFragment;
import app.velrania.teamlink.view.CodeFragment_MembersInjector;
import app.velrania.teamlink.view.ComplainFragment;
import app.velrania.teamlink.view.ComplainFragment_MembersInjector;
import app.velrania.teamlink.view.ConferenceFragment;
import app.velrania.teamlink.view.ConferenceFragment_MembersInjector;
import app.velrania.teamlink.view.ContactChatFragment;
import app.velrania.teamlink.view.ContactChatFragment_MembersInjector;
import app.velrania.teamlink.view.ContactFilesFragment;
import app.velrania.teamlink.view.ContactFilesFragment_MembersInjector;
import app.velrania.teamlink.view.ContactFragment;
import app.velrania.teamlink.view.ContactFragment_MembersInjector;
import app.velrania.teamlink.view.ContactRequestFragment;
import app.velrania.teamlink.view.ContactSearchResultFragment;
import app.velrania.teamlink.view.ContactSettingsFragment;
import app.velrania.teamlink.view.ContactSettingsFragment_MembersInjector;
import app.velrania.teamlink.view.ContactsFragment;
import app.velrania.teamlink.view.ContactsFragment_MembersInjector;
import app.velrania.teamlink.view.CreateBreakoutRoomFragment;
import app.velrania.teamlink.view.CreateGroupFragment;
import app.velrania.teamlink.view.DeveloperFragment;
import app.velrania.teamlink.view.DeveloperFragment_MembersInjector;
import app.velrania.teamlink.view.DeviceEventFragment;
import app.velrania.teamlink.view.DeviceEventFragment_MembersInjector;
import app.velrania.teamlink.view.EditGroupNameFragment;
import app.velrania.teamlink.view.EditProfileFragment;
import app.velrania.teamlink.view.EditProfileFragment_MembersInjector;
import app.velrania.teamlink.view.EndsOnFragment;
import app.velrania.teamlink.view.FeedbackFragment;
import app.velrania.teamlink.view.FeedbackFragment_MembersInjector;
import app.velrania.teamlink.view.GroupAddMemberFragment;
import app.velrania.teamlink.view.GroupChatFragment;
import app.velrania.teamlink.view.GroupChatFragment_MembersInjector;
import app.velrania.teamlink.view.GroupContactFragment;
import app.velrania.teamlink.view.GroupContactFragment_MembersInjector;
import app.velrania.teamlink.view.GroupFilesFragment;
import app.velrania.teamlink.view.GroupFilesFragment_MembersInjector;
import app.velrania.teamlink.view.GroupMembersDialogFragment;
import app.velrania.teamlink.view.GroupMembersFragment;
import app.velrania.teamlink.view.GroupMembersFragment_MembersInjector;
import app.velrania.teamlink.view.GroupRemoveMemberFragment;
import app.velrania.teamlink.view.GroupSearchResultFragment;
import app.velrania.teamlink.view.GroupSettingsFragment;
import app.velrania.teamlink.view.GroupSettingsFragment_MembersInjector;
import app.velrania.teamlink.view.HomeFragment;
import app.velrania.teamlink.view.HomeFragment_MembersInjector;
import app.velrania.teamlink.view.HomeWithContactFragment;
import app.velrania.teamlink.view.HomeWithContactFragment_MembersInjector;
import app.velrania.teamlink.view.HostActivity;
import app.velrania.teamlink.view.HostActivity_MembersInjector;
import app.velrania.teamlink.view.IncomingCallFragment;
import app.velrania.teamlink.view.IncomingCallFragment_MembersInjector;
import app.velrania.teamlink.view.InviteContactFragment;
import app.velrania.teamlink.view.JoinMeetingFragment;
import app.velrania.teamlink.view.JoinWebinarFragment;
import app.velrania.teamlink.view.LanguageFragment;
import app.velrania.teamlink.view.LanguageFragment_MembersInjector;
import app.velrania.teamlink.view.LoginFragment;
import app.velrania.teamlink.view.LoginFragment_MembersInjector;
import app.velrania.teamlink.view.MeetingReportActionDialogFragment;
import app.velrania.teamlink.view.MeetingReportActionDialogFragment_MembersInjector;
import app.velrania.teamlink.view.MeetingRoomFragment;
import app.velrania.teamlink.view.MeetingRoomFragment_MembersInjector;
import app.velrania.teamlink.view.NoteActionDialogFragment;
import app.velrania.teamlink.view.NoteActionDialogFragment_MembersInjector;
import app.velrania.teamlink.view.NotesFragment;
import app.velrania.teamlink.view.NotesFragment_MembersInjector;
import app.velrania.teamlink.view.OnBoardingFragment;
import app.velrania.teamlink.view.ParticipantChatWithFragment;
import app.velrania.teamlink.view.ParticipantFragment;
import app.velrania.teamlink.view.ParticipantFragment_MembersInjector;
import app.velrania.teamlink.view.ParticipantMoreFragment;
import app.velrania.teamlink.view.ParticipantRecordingPermissionsFragment;
import app.velrania.teamlink.view.PlanFragment;
import app.velrania.teamlink.view.PlanFragment_MembersInjector;
import app.velrania.teamlink.view.PollsFragment;
import app.velrania.teamlink.view.PollsFragment_MembersInjector;
import app.velrania.teamlink.view.PreviewFragment;
import app.velrania.teamlink.view.PreviewFragment_MembersInjector;
import app.velrania.teamlink.view.ProfileFragment;
import app.velrania.teamlink.view.ProfileFragment_MembersInjector;
import app.velrania.teamlink.view.RealNameRegistrationDialogFragment;
import app.velrania.teamlink.view.RealNameRegistrationDialogFragment_MembersInjector;
import app.velrania.teamlink.view.RecordingActionDialogFragment;
import app.velrania.teamlink.view.RecordingPlayFragment;
import app.velrania.teamlink.view.RecordingsFragment;
import app.velrania.teamlink.view.ReferralsFragment;
import app.velrania.teamlink.view.ReferralsFragment_MembersInjector;
import app.velrania.teamlink.view.RenameBreakoutRoomFragment;
import app.velrania.teamlink.view.RepeatFragment;
import app.velrania.teamlink.view.RoomActionDialogFragment;
import app.velrania.teamlink.view.RoomActionDialogFragment_MembersInjector;
import app.velrania.teamlink.view.ScheduleActionDialogFragment;
import app.velrania.teamlink.view.ScheduleActionDialogFragment_MembersInjector;
import app.velrania.teamlink.view.ScheduleDetailFragment;
import app.velrania.teamlink.view.ScheduleDetailFragment_MembersInjector;
import app.velrania.teamlink.view.ScheduleExistingFragment;
import app.velrania.teamlink.view.ScheduleExistingFragment_MembersInjector;
import app.velrania.teamlink.view.ScheduleMeetingFragment2;
import app.velrania.teamlink.view.ScheduleMeetingFragment2_MembersInjector;
import app.velrania.teamlink.view.SearchContactFragment;
import app.velrania.teamlink.view.SetLanguageFragment;
import app.velrania.teamlink.view.SetLanguageFragment_MembersInjector;
import app.velrania.teamlink.view.SettingBreakoutRoom;
import app.velrania.teamlink.view.SettingBreakoutRoom_MembersInjector;
import app.velrania.teamlink.view.SsoFragment;
import app.velrania.teamlink.view.SsoFragment_MembersInjector;
import app.velrania.teamlink.view.StartMeetingFragment;
import app.velrania.teamlink.view.StartMeetingSearchFragment;
import app.velrania.teamlink.view.StartMeetingSearchFragment_MembersInjector;
import app.velrania.teamlink.view.TeamLinkActivity_MembersInjector;
import app.velrania.teamlink.view.TimezoneFragment;
import app.velrania.teamlink.view.VirtualBackgroundFragment;
import app.velrania.teamlink.view.VirtualBackgroundFragment_MembersInjector;
import app.velrania.teamlink.view.WhiteboardFragment;
import app.velrania.teamlink.view.WhiteboardSettingFragment;
import app.velrania.teamlink.view.usercontrol.WhiteboardView;
import app.velrania.teamlink.viewmodel.AddContactViewModel;
import app.velrania.teamlink.viewmodel.AddContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.AssignModel;
import app.velrania.teamlink.viewmodel.AssignModel_HiltModules;
import app.velrania.teamlink.viewmodel.BreakoutRoomViewModel;
import app.velrania.teamlink.viewmodel.BreakoutRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ChatViewModel;
import app.velrania.teamlink.viewmodel.ChatViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ChatWithViewModel;
import app.velrania.teamlink.viewmodel.ChatWithViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.CodeViewModel;
import app.velrania.teamlink.viewmodel.CodeViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ConferenceViewModel;
import app.velrania.teamlink.viewmodel.ConferenceViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactChatViewModel;
import app.velrania.teamlink.viewmodel.ContactChatViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactFilesViewModel;
import app.velrania.teamlink.viewmodel.ContactFilesViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactRequestViewModel;
import app.velrania.teamlink.viewmodel.ContactRequestViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactSearchResultViewModel;
import app.velrania.teamlink.viewmodel.ContactSearchResultViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactSettingsViewModel;
import app.velrania.teamlink.viewmodel.ContactSettingsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactViewModel;
import app.velrania.teamlink.viewmodel.ContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactsViewModel;
import app.velrania.teamlink.viewmodel.ContactsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel;
import app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.CreateGroupViewModel;
import app.velrania.teamlink.viewmodel.CreateGroupViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.DeviceEventViewModel;
import app.velrania.teamlink.viewmodel.DeviceEventViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.EditGroupViewModel;
import app.velrania.teamlink.viewmodel.EditGroupViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.EditProfileViewModel;
import app.velrania.teamlink.viewmodel.EditProfileViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupAddMemberViewModel;
import app.velrania.teamlink.viewmodel.GroupAddMemberViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupChatViewModel;
import app.velrania.teamlink.viewmodel.GroupChatViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupContactViewModel;
import app.velrania.teamlink.viewmodel.GroupContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupFilesViewModel;
import app.velrania.teamlink.viewmodel.GroupFilesViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupMembersViewModel;
import app.velrania.teamlink.viewmodel.GroupMembersViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel;
import app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupSearchResultViewModel;
import app.velrania.teamlink.viewmodel.GroupSearchResultViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupSettingsViewModel;
import app.velrania.teamlink.viewmodel.GroupSettingsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.HomeViewModel;
import app.velrania.teamlink.viewmodel.HomeViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.HostViewModel;
import app.velrania.teamlink.viewmodel.HostViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.IncomingCallViewModel;
import app.velrania.teamlink.viewmodel.IncomingCallViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.InviteContactViewModel;
import app.velrania.teamlink.viewmodel.InviteContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.JoinMeetingViewModel;
import app.velrania.teamlink.viewmodel.JoinMeetingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.LanguageViewModel;
import app.velrania.teamlink.viewmodel.LanguageViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.LoginViewModel;
import app.velrania.teamlink.viewmodel.LoginViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.MeetingRoomViewModel;
import app.velrania.teamlink.viewmodel.MeetingRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.NotesViewModel;
import app.velrania.teamlink.viewmodel.NotesViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel;
import app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantMoreViewModel;
import app.velrania.teamlink.viewmodel.ParticipantMoreViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel;
import app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantViewModel;
import app.velrania.teamlink.viewmodel.ParticipantViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.PlanViewModel;
import app.velrania.teamlink.viewmodel.PlanViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.PollsViewModel;
import app.velrania.teamlink.viewmodel.PollsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.PreviewViewModel;
import app.velrania.teamlink.viewmodel.PreviewViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ProfileViewModel;
import app.velrania.teamlink.viewmodel.ProfileViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ReferralsViewModel;
import app.velrania.teamlink.viewmodel.ReferralsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleDetailViewModel;
import app.velrania.teamlink.viewmodel.ScheduleDetailViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleExistingViewModel;
import app.velrania.teamlink.viewmodel.ScheduleExistingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.SearchContactViewModel;
import app.velrania.teamlink.viewmodel.SearchContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel;
import app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.SsoViewModel;
import app.velrania.teamlink.viewmodel.SsoViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel;
import app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.TimezoneViewModel;
import app.velrania.teamlink.viewmodel.TimezoneViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel;
import app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel;
import app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.WhiteboardViewModel;
import app.velrania.teamlink.viewmodel.WhiteboardViewModel_HiltModules;
import app.velrania.teamlink.wxapi.WXEntryActivity;
import app.velrania.teamlink.wxapi.WXEntryActivity_MembersInjector;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Holder for the component entry point and its nested implementations. It has no instance state
 * and is never instantiated.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {
  /**
   * Private so that builder() is the only way in.
   */
  private DaggerTeamLinkApplication_HiltComponents_SingletonC() {
  }
  /**
   * Returns a new {@link Builder} used to build {@link TeamLinkApplication_HiltComponents.SingletonC}
   * instances.
   */
  public static Builder builder() {
    // Each call returns a fresh Builder, so separately built components share no state.
    return new Builder();
  }

  /**
   * Component for one View inside a Fragment. It keeps a reference to every enclosing component,
   * so bindings resolved here can reach instances scoped to the singleton, retained-activity,
   * activity and fragment levels.
   */
  private static final class ViewWithFragmentCImpl extends TeamLinkApplication_HiltComponents.ViewWithFragmentC {
    /**
     * Self reference kept in a field so nested helpers can be handed this component the same way
     * as its parents.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      // The parent references are final and set once here, so a component instance stays bound to
      // the one parent chain it was built under.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Collects the View before creating a ViewWithFragmentC. The four parent components are fixed
   * when the builder is made; only the view is supplied afterwards.
   */
  private static final class ViewWithFragmentCBuilder implements TeamLinkApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects null at the call, so a bad argument fails here rather than later in build().
      this.view = Preconditions.checkNotNull(view);
      // Returns the same builder so calls can be chained.
      return this;
    }

    @Override
    public TeamLinkApplication_HiltComponents.ViewWithFragmentC build() {
      // Fails if view() was never called, so a component is never created without its View.
      Preconditions.checkBuilderRequirement(view, View.class);
      // Every build() returns a new component instance.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component for one ViewModel. It holds a provider for each of the 57 ViewModel types listed
   * below.
   */
  private static final class ViewModelCImpl extends TeamLinkApplication_HiltComponents.ViewModelC {
    /**
     * Self reference passed to every provider in initialize(). A field initializer runs before the
     * constructor body, so this is already set when initialize() reads it.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Source of every dependency read through singletonCImpl below. It is set once and never
     * reassigned.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Source of provideConferenceComponentProvider. No other dependency in this file comes from
     * here, so a view model that takes it depends on this component being present.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Provider<AddContactViewModel> addContactViewModelProvider;

    private Provider<AssignModel> assignModelProvider;

    private Provider<BreakoutRoomViewModel> breakoutRoomViewModelProvider;

    private Provider<ChatViewModel> chatViewModelProvider;

    private Provider<ChatWithViewModel> chatWithViewModelProvider;

    private Provider<CodeViewModel> codeViewModelProvider;

    private Provider<ConferenceViewModel> conferenceViewModelProvider;

    private Provider<ContactChatViewModel> contactChatViewModelProvider;

    private Provider<ContactFilesViewModel> contactFilesViewModelProvider;

    private Provider<ContactRequestViewModel> contactRequestViewModelProvider;

    private Provider<ContactSearchResultViewModel> contactSearchResultViewModelProvider;

    private Provider<ContactSettingsViewModel> contactSettingsViewModelProvider;

    private Provider<ContactViewModel> contactViewModelProvider;

    private Provider<ContactsViewModel> contactsViewModelProvider;

    private Provider<CreateBreakoutRoomViewModel> createBreakoutRoomViewModelProvider;

    private Provider<CreateGroupViewModel> createGroupViewModelProvider;

    private Provider<DeviceEventViewModel> deviceEventViewModelProvider;

    private Provider<EditGroupViewModel> editGroupViewModelProvider;

    private Provider<EditProfileViewModel> editProfileViewModelProvider;

    private Provider<GroupAddMemberViewModel> groupAddMemberViewModelProvider;

    private Provider<GroupChatViewModel> groupChatViewModelProvider;

    private Provider<GroupContactViewModel> groupContactViewModelProvider;

    private Provider<GroupFilesViewModel> groupFilesViewModelProvider;

    private Provider<GroupMembersViewModel> groupMembersViewModelProvider;

    private Provider<GroupRemoveMemberViewModel> groupRemoveMemberViewModelProvider;

    private Provider<GroupSearchResultViewModel> groupSearchResultViewModelProvider;

    private Provider<GroupSettingsViewModel> groupSettingsViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<HostViewModel> hostViewModelProvider;

    private Provider<IncomingCallViewModel> incomingCallViewModelProvider;

    private Provider<InviteContactViewModel> inviteContactViewModelProvider;

    private Provider<JoinMeetingViewModel> joinMeetingViewModelProvider;

    private Provider<LanguageViewModel> languageViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MeetingRoomViewModel> meetingRoomViewModelProvider;

    private Provider<NotesViewModel> notesViewModelProvider;

    private Provider<ParticipantChatWithViewModel> participantChatWithViewModelProvider;

    private Provider<ParticipantMoreViewModel> participantMoreViewModelProvider;

    private Provider<ParticipantRecordingPermissionsViewModel> participantRecordingPermissionsViewModelProvider;

    private Provider<ParticipantViewModel> participantViewModelProvider;

    private Provider<PlanViewModel> planViewModelProvider;

    private Provider<PollsViewModel> pollsViewModelProvider;

    private Provider<PreviewViewModel> previewViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<ReferralsViewModel> referralsViewModelProvider;

    private Provider<ScheduleDetailViewModel> scheduleDetailViewModelProvider;

    private Provider<ScheduleExistingViewModel> scheduleExistingViewModelProvider;

    private Provider<ScheduleMeetingViewModel2> scheduleMeetingViewModel2Provider;

    private Provider<ScheduleMeetingViewModel> scheduleMeetingViewModelProvider;

    private Provider<SearchContactViewModel> searchContactViewModelProvider;

    private Provider<SettingBreakoutRoomViewModel> settingBreakoutRoomViewModelProvider;

    private Provider<SsoViewModel> ssoViewModelProvider;

    private Provider<StartMeetingSearchViewModel> startMeetingSearchViewModelProvider;

    private Provider<TimezoneViewModel> timezoneViewModelProvider;

    private Provider<VirtualBackgroundViewModel> virtualBackgroundViewModelProvider;

    private Provider<WhiteboardSettingViewModel> whiteboardSettingViewModelProvider;

    private Provider<WhiteboardViewModel> whiteboardViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      // Both parent fields must be assigned before initialize() runs. Every provider captures
      // them, and calling initialize() first would hand each one a null.
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


      // Runs last so all providers see the finished parent fields.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Silences unchecked warnings from assigning the generic providers to the typed fields below.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // All providers get the same three components. The trailing number is the only thing that
      // tells them apart, so each field must keep its own distinct value; reusing a number would
      // make two fields resolve the same binding.
      this.addContactViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      // Numbers run from 0 upward in the order of the field names. Inserting a type in the middle
      // shifts every later number by one.
      this.assignModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.breakoutRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.chatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.chatWithViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.codeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.conferenceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.contactChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.contactFilesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.contactRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.contactSearchResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.contactSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.contactViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.contactsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.createBreakoutRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.createGroupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.deviceEventViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.editGroupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.editProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.groupAddMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.groupChatViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.groupContactViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.groupFilesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.groupMembersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.groupRemoveMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.groupSearchResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.groupSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.hostViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.incomingCallViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.inviteContactViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.joinMeetingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.languageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.meetingRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.notesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.participantChatWithViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.participantMoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.participantRecordingPermissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.participantViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.planViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.pollsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.previewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.referralsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.scheduleDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.scheduleExistingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      // ScheduleMeetingViewModel2 takes 47 and ScheduleMeetingViewModel takes 48, because the
      // field name with "2" sorts first. Keep that pairing if either is renamed.
      this.scheduleMeetingViewModel2Provider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.scheduleMeetingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.searchContactViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.settingBreakoutRoomViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.ssoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.startMeetingSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.timezoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.virtualBackgroundViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.whiteboardSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      // The last index is 56, so the range 0 through 56 covers the 57 providers. A new ViewModel
      // type would take 57 only if its name sorts last; otherwise the later numbers shift.
      this.whiteboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
    }

    /**
     * HiltViewModelFactory looks a ViewModel up here by class. The keys are the same 57 class names
     * as in ActivityCImpl.getViewModelKeys, each paired with its SwitchingProvider above.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(57).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_AddContactViewModel, ((Provider) addContactViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_AssignModel, ((Provider) assignModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_BreakoutRoomViewModel, ((Provider) breakoutRoomViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ChatViewModel, ((Provider) chatViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ChatWithViewModel, ((Provider) chatWithViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_CodeViewModel, ((Provider) codeViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ConferenceViewModel, ((Provider) conferenceViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactChatViewModel, ((Provider) contactChatViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactFilesViewModel, ((Provider) contactFilesViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactRequestViewModel, ((Provider) contactRequestViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactSearchResultViewModel, ((Provider) contactSearchResultViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactSettingsViewModel, ((Provider) contactSettingsViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactViewModel, ((Provider) contactViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactsViewModel, ((Provider) contactsViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_CreateBreakoutRoomViewModel, ((Provider) createBreakoutRoomViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_CreateGroupViewModel, ((Provider) createGroupViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_DeviceEventViewModel, ((Provider) deviceEventViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_EditGroupViewModel, ((Provider) editGroupViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_EditProfileViewModel, ((Provider) editProfileViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupAddMemberViewModel, ((Provider) groupAddMemberViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupChatViewModel, ((Provider) groupChatViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupContactViewModel, ((Provider) groupContactViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupFilesViewModel, ((Provider) groupFilesViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupMembersViewModel, ((Provider) groupMembersViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupRemoveMemberViewModel, ((Provider) groupRemoveMemberViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupSearchResultViewModel, ((Provider) groupSearchResultViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupSettingsViewModel, ((Provider) groupSettingsViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_HostViewModel, ((Provider) hostViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_IncomingCallViewModel, ((Provider) incomingCallViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_InviteContactViewModel, ((Provider) inviteContactViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_JoinMeetingViewModel, ((Provider) joinMeetingViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_LanguageViewModel, ((Provider) languageViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_MeetingRoomViewModel, ((Provider) meetingRoomViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_NotesViewModel, ((Provider) notesViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantChatWithViewModel, ((Provider) participantChatWithViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantMoreViewModel, ((Provider) participantMoreViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantRecordingPermissionsViewModel, ((Provider) participantRecordingPermissionsViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantViewModel, ((Provider) participantViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_PlanViewModel, ((Provider) planViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_PollsViewModel, ((Provider) pollsViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_PreviewViewModel, ((Provider) previewViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ProfileViewModel, ((Provider) profileViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ReferralsViewModel, ((Provider) referralsViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleDetailViewModel, ((Provider) scheduleDetailViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleExistingViewModel, ((Provider) scheduleExistingViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel2, ((Provider) scheduleMeetingViewModel2Provider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel, ((Provider) scheduleMeetingViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_SearchContactViewModel, ((Provider) searchContactViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_SettingBreakoutRoomViewModel, ((Provider) settingBreakoutRoomViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_SsoViewModel, ((Provider) ssoViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_StartMeetingSearchViewModel, ((Provider) startMeetingSearchViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_TimezoneViewModel, ((Provider) timezoneViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_VirtualBackgroundViewModel, ((Provider) virtualBackgroundViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_WhiteboardSettingViewModel, ((Provider) whiteboardSettingViewModelProvider)).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_WhiteboardViewModel, ((Provider) whiteboardViewModelProvider)).build());
    }

    /**
     * No ViewModel here uses assisted injection, so this map is always empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * One provider class serves all 57 view models. The id picks which constructor runs, so adding
     * a view model means adding a case with a new id instead of a new class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the branch in get(). Valid values are 0 through 56. Each value is tied to exactly
       * one view model class, and that pairing has to stay the same wherever the ids are handed
       * out.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // A new view model is constructed on every call. Nothing here caches the result, so any
        // reuse of an instance must happen in whoever holds this provider. Java evaluates
        // constructor arguments left to right, so each dependency's get() runs in the order
        // written. If one of them throws, the later ones are never requested and the constructor
        // never runs.
        switch (id) {
          case 0: // app.velrania.teamlink.viewmodel.AddContactViewModel 
          // The cast to T is unchecked. A caller that pairs id 0 with any type other than
          // AddContactViewModel gets its ClassCastException at its own assignment, not here.
          return (T) new AddContactViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideMessageManagerProvider.get());

          case 1: // app.velrania.teamlink.viewmodel.AssignModel 
          // The first argument comes from activityRetainedCImpl and the rest from singletonCImpl.
          // The arguments are positional and must follow the constructor's parameter order. If two
          // of them share a type, swapping them still compiles but passes the wrong object.
          return (T) new AssignModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 2: // app.velrania.teamlink.viewmodel.BreakoutRoomViewModel 
          // provideDevSharedPrefsProvider and provideConferenceSharedPrefsProvider are separate
          // sources. Their order here must match the constructor, or each store ends up in the
          // other's place.
          return (T) new BreakoutRoomViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 3: // app.velrania.teamlink.viewmodel.ChatViewModel 
          return (T) new ChatViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 4: // app.velrania.teamlink.viewmodel.ChatWithViewModel 
          return (T) new ChatWithViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 5: // app.velrania.teamlink.viewmodel.CodeViewModel 
          // The application context is the only dependency in this file obtained through a static
          // factory call on applicationContextModule. Every other dependency goes through a
          // provider field's get().
          return (T) new CodeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 6: // app.velrania.teamlink.viewmodel.ConferenceViewModel 
          // Nine dependencies are resolved on each call. A change to any constructor parameter
          // list must be mirrored here in the same position.
          return (T) new ConferenceViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.providerDesktopAnnotationComponentProvider.get());

          case 7: // app.velrania.teamlink.viewmodel.ContactChatViewModel 
          return (T) new ContactChatViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideMessageManagerProvider.get());

          case 8: // app.velrania.teamlink.viewmodel.ContactFilesViewModel 
          return (T) new ContactFilesViewModel(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideMessageManagerProvider.get());

          case 9: // app.velrania.teamlink.viewmodel.ContactRequestViewModel 
          return (T) new ContactRequestViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideMessageManagerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get());

          case 10: // app.velrania.teamlink.viewmodel.ContactSearchResultViewModel 
          return (T) new ContactSearchResultViewModel(singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get());

          case 11: // app.velrania.teamlink.viewmodel.ContactSettingsViewModel 
          return (T) new ContactSettingsViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideMessageManagerProvider.get());

          case 12: // app.velrania.teamlink.viewmodel.ContactViewModel 
          return (T) new ContactViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get());

          case 13: // app.velrania.teamlink.viewmodel.ContactsViewModel 
          return (T) new ContactsViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideContactSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 14: // app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel 
          return (T) new CreateBreakoutRoomViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 15: // app.velrania.teamlink.viewmodel.CreateGroupViewModel 
          return (T) new CreateGroupViewModel(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 16: // app.velrania.teamlink.viewmodel.DeviceEventViewModel 
          return (T) new DeviceEventViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get());

          case 17: // app.velrania.teamlink.viewmodel.EditGroupViewModel 
          return (T) new EditGroupViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 18: // app.velrania.teamlink.viewmodel.EditProfileViewModel 
          return (T) new EditProfileViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 19: // app.velrania.teamlink.viewmodel.GroupAddMemberViewModel 
          return (T) new GroupAddMemberViewModel(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 20: // app.velrania.teamlink.viewmodel.GroupChatViewModel 
          return (T) new GroupChatViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideMessageManagerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 21: // app.velrania.teamlink.viewmodel.GroupContactViewModel 
          return (T) new GroupContactViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideMessageManagerProvider.get());

          case 22: // app.velrania.teamlink.viewmodel.GroupFilesViewModel 
          return (T) new GroupFilesViewModel(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideMessageManagerProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 23: // app.velrania.teamlink.viewmodel.GroupMembersViewModel 
          return (T) new GroupMembersViewModel(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 24: // app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel 
          return (T) new GroupRemoveMemberViewModel(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 25: // app.velrania.teamlink.viewmodel.GroupSearchResultViewModel 
          return (T) new GroupSearchResultViewModel(singletonCImpl.provideDatabaseDelegateProvider.get());

          case 26: // app.velrania.teamlink.viewmodel.GroupSettingsViewModel 
          return (T) new GroupSettingsViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideMessageManagerProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 27: // app.velrania.teamlink.viewmodel.HomeViewModel 
          return (T) new HomeViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 28: // app.velrania.teamlink.viewmodel.HostViewModel 
          // This is the widest constructor in the switch, with thirteen arguments. Five separate
          // shared-prefs sources are passed, and the conference component from
          // activityRetainedCImpl comes last. The order is checked only by the compiler's type
          // matching, not by name.
          return (T) new HostViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideContactSharedPrefsProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get(), singletonCImpl.provideMessageSharedPrefsProvider.get(), singletonCImpl.provideMessageManagerProvider.get(), singletonCImpl.provideMessageHandlerProvider.get(), activityRetainedCImpl.provideConferenceComponentProvider.get());

          case 29: // app.velrania.teamlink.viewmodel.IncomingCallViewModel 
          return (T) new IncomingCallViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get());

          case 30: // app.velrania.teamlink.viewmodel.InviteContactViewModel 
          return (T) new InviteContactViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 31: // app.velrania.teamlink.viewmodel.JoinMeetingViewModel 
          return (T) new JoinMeetingViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 32: // app.velrania.teamlink.viewmodel.LanguageViewModel 
          return (T) new LanguageViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 33: // app.velrania.teamlink.viewmodel.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 34: // app.velrania.teamlink.viewmodel.MeetingRoomViewModel 
          return (T) new MeetingRoomViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get());

          case 35: // app.velrania.teamlink.viewmodel.NotesViewModel 
          return (T) new NotesViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 36: // app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel 
          return (T) new ParticipantChatWithViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 37: // app.velrania.teamlink.viewmodel.ParticipantMoreViewModel 
          return (T) new ParticipantMoreViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get());

          case 38: // app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel 
          return (T) new ParticipantRecordingPermissionsViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 39: // app.velrania.teamlink.viewmodel.ParticipantViewModel 
          return (T) new ParticipantViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 40: // app.velrania.teamlink.viewmodel.PlanViewModel 
          // The billing source is read through providerBillingClientComponentProvider. Its name
          // starts with "provider", unlike most fields here, and must be used exactly as declared.
          return (T) new PlanViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.providerBillingClientComponentProvider.get(), activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 41: // app.velrania.teamlink.viewmodel.PollsViewModel 
          return (T) new PollsViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 42: // app.velrania.teamlink.viewmodel.PreviewViewModel 
          return (T) new PreviewViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 43: // app.velrania.teamlink.viewmodel.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 44: // app.velrania.teamlink.viewmodel.ReferralsViewModel 
          return (T) new ReferralsViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 45: // app.velrania.teamlink.viewmodel.ScheduleDetailViewModel 
          return (T) new ScheduleDetailViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get());

          case 46: // app.velrania.teamlink.viewmodel.ScheduleExistingViewModel 
          return (T) new ScheduleExistingViewModel(singletonCImpl.provideDatabaseDelegateProvider.get());

          case 47: // app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2 
          // ScheduleMeetingViewModel2 has id 47 and ScheduleMeetingViewModel has id 48. They are
          // distinct classes with different constructors, so their ids must not be swapped.
          return (T) new ScheduleMeetingViewModel2(singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 48: // app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel 
          // Takes only the database delegate, unlike the id 47 class above, which takes four
          // dependencies.
          return (T) new ScheduleMeetingViewModel(singletonCImpl.provideDatabaseDelegateProvider.get());

          case 49: // app.velrania.teamlink.viewmodel.SearchContactViewModel 
          return (T) new SearchContactViewModel(singletonCImpl.provideDatabaseDelegateProvider.get());

          case 50: // app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel 
          return (T) new SettingBreakoutRoomViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 51: // app.velrania.teamlink.viewmodel.SsoViewModel 
          return (T) new SsoViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get());

          case 52: // app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel 
          return (T) new StartMeetingSearchViewModel(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get());

          case 53: // app.velrania.teamlink.viewmodel.TimezoneViewModel 
          // This is the only view model built with no dependencies. It touches neither component.
          return (T) new TimezoneViewModel();

          case 54: // app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel 
          // The conference shared prefs come first here, before the conference component. Most
          // neighbouring cases put the conference component first, so the position follows this
          // constructor rather than a shared pattern.
          return (T) new VirtualBackgroundViewModel(singletonCImpl.provideConferenceSharedPrefsProvider.get(), activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 55: // app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel 
          return (T) new WhiteboardSettingViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get());

          case 56: // app.velrania.teamlink.viewmodel.WhiteboardViewModel 
          return (T) new WhiteboardViewModel(activityRetainedCImpl.provideConferenceComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get());

          // Any id outside 0 to 56 fails immediately with the id in the message instead of
          // returning null. A case removed from the switch therefore shows up as an AssertionError
          // at the first request for that id.
          default: throw new AssertionError(id);
        }
      }
    }

    // Class-name keys of the view-model map, with one typed field per view model.
    private static final class LazyClassKeyProvider {
      /**
       * Each field name is the class's fully qualified name with dots turned into underscores.
       * Each value is that name unchanged, for example
       * "app.velrania.teamlink.viewmodel.AddContactViewModel". The key is plain text, not a class
       * reference. Renaming or moving a view model therefore needs both the field and its string
       * updated together, or the key no longer names the class.
       */
      static String app_velrania_teamlink_viewmodel_AddContactViewModel = "app.velrania.teamlink.viewmodel.AddContactViewModel";

      static String app_velrania_teamlink_viewmodel_AssignModel = "app.velrania.teamlink.viewmodel.AssignModel";

      static String app_velrania_teamlink_viewmodel_BreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.BreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_ChatViewModel = "app.velrania.teamlink.viewmodel.ChatViewModel";

      static String app_velrania_teamlink_viewmodel_ChatWithViewModel = "app.velrania.teamlink.viewmodel.ChatWithViewModel";

      static String app_velrania_teamlink_viewmodel_CodeViewModel = "app.velrania.teamlink.viewmodel.CodeViewModel";

      static String app_velrania_teamlink_viewmodel_ConferenceViewModel = "app.velrania.teamlink.viewmodel.ConferenceViewModel";

      static String app_velrania_teamlink_viewmodel_ContactChatViewModel = "app.velrania.teamlink.viewmodel.ContactChatViewModel";

      static String app_velrania_teamlink_viewmodel_ContactFilesViewModel = "app.velrania.teamlink.viewmodel.ContactFilesViewModel";

      static String app_velrania_teamlink_viewmodel_ContactRequestViewModel = "app.velrania.teamlink.viewmodel.ContactRequestViewModel";

      static String app_velrania_teamlink_viewmodel_ContactSearchResultViewModel = "app.velrania.teamlink.viewmodel.ContactSearchResultViewModel";

      static String app_velrania_teamlink_viewmodel_ContactSettingsViewModel = "app.velrania.teamlink.viewmodel.ContactSettingsViewModel";

      static String app_velrania_teamlink_viewmodel_ContactViewModel = "app.velrania.teamlink.viewmodel.ContactViewModel";

      static String app_velrania_teamlink_viewmodel_ContactsViewModel = "app.velrania.teamlink.viewmodel.ContactsViewModel";

      static String app_velrania_teamlink_viewmodel_CreateBreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_CreateGroupViewModel = "app.velrania.teamlink.viewmodel.CreateGroupViewModel";

      static String app_velrania_teamlink_viewmodel_DeviceEventViewModel = "app.velrania.teamlink.viewmodel.DeviceEventViewModel";

      static String app_velrania_teamlink_viewmodel_EditGroupViewModel = "app.velrania.teamlink.viewmodel.EditGroupViewModel";

      static String app_velrania_teamlink_viewmodel_EditProfileViewModel = "app.velrania.teamlink.viewmodel.EditProfileViewModel";

      static String app_velrania_teamlink_viewmodel_GroupAddMemberViewModel = "app.velrania.teamlink.viewmodel.GroupAddMemberViewModel";

      static String app_velrania_teamlink_viewmodel_GroupChatViewModel = "app.velrania.teamlink.viewmodel.GroupChatViewModel";

      static String app_velrania_teamlink_viewmodel_GroupContactViewModel = "app.velrania.teamlink.viewmodel.GroupContactViewModel";

      static String app_velrania_teamlink_viewmodel_GroupFilesViewModel = "app.velrania.teamlink.viewmodel.GroupFilesViewModel";

      static String app_velrania_teamlink_viewmodel_GroupMembersViewModel = "app.velrania.teamlink.viewmodel.GroupMembersViewModel";

      static String app_velrania_teamlink_viewmodel_GroupRemoveMemberViewModel = "app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel";

      static String app_velrania_teamlink_viewmodel_GroupSearchResultViewModel = "app.velrania.teamlink.viewmodel.GroupSearchResultViewModel";

      static String app_velrania_teamlink_viewmodel_GroupSettingsViewModel = "app.velrania.teamlink.viewmodel.GroupSettingsViewModel";

      static String app_velrania_teamlink_viewmodel_HomeViewModel = "app.velrania.teamlink.viewmodel.HomeViewModel";

      static String app_velrania_teamlink_viewmodel_HostViewModel = "app.velrania.teamlink.viewmodel.HostViewModel";

      static String app_velrania_teamlink_viewmodel_IncomingCallViewModel = "app.velrania.teamlink.viewmodel.IncomingCallViewModel";

      static String app_velrania_teamlink_viewmodel_InviteContactViewModel = "app.velrania.teamlink.viewmodel.InviteContactViewModel";

      static String app_velrania_teamlink_viewmodel_JoinMeetingViewModel = "app.velrania.teamlink.viewmodel.JoinMeetingViewModel";

      static String app_velrania_teamlink_viewmodel_LanguageViewModel = "app.velrania.teamlink.viewmodel.LanguageViewModel";

      static String app_velrania_teamlink_viewmodel_LoginViewModel = "app.velrania.teamlink.viewmodel.LoginViewModel";

      static String app_velrania_teamlink_viewmodel_MeetingRoomViewModel = "app.velrania.teamlink.viewmodel.MeetingRoomViewModel";

      static String app_velrania_teamlink_viewmodel_NotesViewModel = "app.velrania.teamlink.viewmodel.NotesViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantChatWithViewModel = "app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantMoreViewModel = "app.velrania.teamlink.viewmodel.ParticipantMoreViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantRecordingPermissionsViewModel = "app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantViewModel = "app.velrania.teamlink.viewmodel.ParticipantViewModel";

      static String app_velrania_teamlink_viewmodel_PlanViewModel = "app.velrania.teamlink.viewmodel.PlanViewModel";

      static String app_velrania_teamlink_viewmodel_PollsViewModel = "app.velrania.teamlink.viewmodel.PollsViewModel";

      static String app_velrania_teamlink_viewmodel_PreviewViewModel = "app.velrania.teamlink.viewmodel.PreviewViewModel";

      static String app_velrania_teamlink_viewmodel_ProfileViewModel = "app.velrania.teamlink.viewmodel.ProfileViewModel";

      static String app_velrania_teamlink_viewmodel_ReferralsViewModel = "app.velrania.teamlink.viewmodel.ReferralsViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleDetailViewModel = "app.velrania.teamlink.viewmodel.ScheduleDetailViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleExistingViewModel = "app.velrania.teamlink.viewmodel.ScheduleExistingViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel = "app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel2 = "app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2";

      static String app_velrania_teamlink_viewmodel_SearchContactViewModel = "app.velrania.teamlink.viewmodel.SearchContactViewModel";

      static String app_velrania_teamlink_viewmodel_SettingBreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_SsoViewModel = "app.velrania.teamlink.viewmodel.SsoViewModel";

      static String app_velrania_teamlink_viewmodel_StartMeetingSearchViewModel = "app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel";

      static String app_velrania_teamlink_viewmodel_TimezoneViewModel = "app.velrania.teamlink.viewmodel.TimezoneViewModel";

      static String app_velrania_teamlink_viewmodel_VirtualBackgroundViewModel = "app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel";

      static String app_velrania_teamlink_viewmodel_WhiteboardSettingViewModel = "app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel";

      static String app_velrania_teamlink_viewmodel_WhiteboardViewModel = "app.velrania.teamlink.viewmodel.WhiteboardViewModel";

      /**
       * Each of these fields holds the view model's type, while the key above carries only its
       * name. Nothing in this class assigns them, so they stay null. A new view model needs both a
       * key string and a typed field, named by the suffix rule.
       */
      AddContactViewModel app_velrania_teamlink_viewmodel_AddContactViewModel2;

      AssignModel app_velrania_teamlink_viewmodel_AssignModel2;

      BreakoutRoomViewModel app_velrania_teamlink_viewmodel_BreakoutRoomViewModel2;

      ChatViewModel app_velrania_teamlink_viewmodel_ChatViewModel2;

      ChatWithViewModel app_velrania_teamlink_viewmodel_ChatWithViewModel2;

      CodeViewModel app_velrania_teamlink_viewmodel_CodeViewModel2;

      ConferenceViewModel app_velrania_teamlink_viewmodel_ConferenceViewModel2;

      ContactChatViewModel app_velrania_teamlink_viewmodel_ContactChatViewModel2;

      ContactFilesViewModel app_velrania_teamlink_viewmodel_ContactFilesViewModel2;

      ContactRequestViewModel app_velrania_teamlink_viewmodel_ContactRequestViewModel2;

      ContactSearchResultViewModel app_velrania_teamlink_viewmodel_ContactSearchResultViewModel2;

      ContactSettingsViewModel app_velrania_teamlink_viewmodel_ContactSettingsViewModel2;

      ContactViewModel app_velrania_teamlink_viewmodel_ContactViewModel2;

      ContactsViewModel app_velrania_teamlink_viewmodel_ContactsViewModel2;

      CreateBreakoutRoomViewModel app_velrania_teamlink_viewmodel_CreateBreakoutRoomViewModel2;

      CreateGroupViewModel app_velrania_teamlink_viewmodel_CreateGroupViewModel2;

      DeviceEventViewModel app_velrania_teamlink_viewmodel_DeviceEventViewModel2;

      EditGroupViewModel app_velrania_teamlink_viewmodel_EditGroupViewModel2;

      EditProfileViewModel app_velrania_teamlink_viewmodel_EditProfileViewModel2;

      GroupAddMemberViewModel app_velrania_teamlink_viewmodel_GroupAddMemberViewModel2;

      GroupChatViewModel app_velrania_teamlink_viewmodel_GroupChatViewModel2;

      GroupContactViewModel app_velrania_teamlink_viewmodel_GroupContactViewModel2;

      GroupFilesViewModel app_velrania_teamlink_viewmodel_GroupFilesViewModel2;

      GroupMembersViewModel app_velrania_teamlink_viewmodel_GroupMembersViewModel2;

      GroupRemoveMemberViewModel app_velrania_teamlink_viewmodel_GroupRemoveMemberViewModel2;

      GroupSearchResultViewModel app_velrania_teamlink_viewmodel_GroupSearchResultViewModel2;

      GroupSettingsViewModel app_velrania_teamlink_viewmodel_GroupSettingsViewModel2;

      HomeViewModel app_velrania_teamlink_viewmodel_HomeViewModel2;

      HostViewModel app_velrania_teamlink_viewmodel_HostViewModel2;

      IncomingCallViewModel app_velrania_teamlink_viewmodel_IncomingCallViewModel2;

      InviteContactViewModel app_velrania_teamlink_viewmodel_InviteContactViewModel2;

      JoinMeetingViewModel app_velrania_teamlink_viewmodel_JoinMeetingViewModel2;

      LanguageViewModel app_velrania_teamlink_viewmodel_LanguageViewModel2;

      LoginViewModel app_velrania_teamlink_viewmodel_LoginViewModel2;

      MeetingRoomViewModel app_velrania_teamlink_viewmodel_MeetingRoomViewModel2;

      NotesViewModel app_velrania_teamlink_viewmodel_NotesViewModel2;

      ParticipantChatWithViewModel app_velrania_teamlink_viewmodel_ParticipantChatWithViewModel2;

      ParticipantMoreViewModel app_velrania_teamlink_viewmodel_ParticipantMoreViewModel2;

      ParticipantRecordingPermissionsViewModel app_velrania_teamlink_viewmodel_ParticipantRecordingPermissionsViewModel2;

      ParticipantViewModel app_velrania_teamlink_viewmodel_ParticipantViewModel2;

      PlanViewModel app_velrania_teamlink_viewmodel_PlanViewModel2;

      PollsViewModel app_velrania_teamlink_viewmodel_PollsViewModel2;

      PreviewViewModel app_velrania_teamlink_viewmodel_PreviewViewModel2;

      ProfileViewModel app_velrania_teamlink_viewmodel_ProfileViewModel2;

      ReferralsViewModel app_velrania_teamlink_viewmodel_ReferralsViewModel2;

      ScheduleDetailViewModel app_velrania_teamlink_viewmodel_ScheduleDetailViewModel2;

      ScheduleExistingViewModel app_velrania_teamlink_viewmodel_ScheduleExistingViewModel2;

      /**
       * Typed fields add a trailing 2 to their key's name. That rule would make this field's name
       * collide with the key field for ScheduleMeetingViewModel2, so this one takes the suffix 3
       * instead.
       */
      ScheduleMeetingViewModel app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel3;

      /**
       * The class name already ends in 2, so the usual suffix gives 22. For example, key field
       * ..._ScheduleMeetingViewModel2 maps to typed field ..._ScheduleMeetingViewModel22.
       */
      ScheduleMeetingViewModel2 app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel22;

      SearchContactViewModel app_velrania_teamlink_viewmodel_SearchContactViewModel2;

      SettingBreakoutRoomViewModel app_velrania_teamlink_viewmodel_SettingBreakoutRoomViewModel2;

      SsoViewModel app_velrania_teamlink_viewmodel_SsoViewModel2;

      StartMeetingSearchViewModel app_velrania_teamlink_viewmodel_StartMeetingSearchViewModel2;

      TimezoneViewModel app_velrania_teamlink_viewmodel_TimezoneViewModel2;

      VirtualBackgroundViewModel app_velrania_teamlink_viewmodel_VirtualBackgroundViewModel2;

      WhiteboardSettingViewModel app_velrania_teamlink_viewmodel_WhiteboardSettingViewModel2;

      WhiteboardViewModel app_velrania_teamlink_viewmodel_WhiteboardViewModel2;
    }
  }

  /**
   * Builder for the view-model component. The two parent components are fixed at construction. The
   * SavedStateHandle and ViewModelLifecycle are supplied afterwards through the setters below.
   */
  private static final class ViewModelCBuilder implements TeamLinkApplication_HiltComponents.ViewModelC.Builder {
    /**
     * Singleton-level parent. It is final, so one builder always serves the same graph.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Activity-retained parent for the view models this builder's component serves. It is fixed
     * for the builder's lifetime, like the singleton parent.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Stays null until savedStateHandle(...) runs. The setter never stores null.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Stays null until viewModelLifecycle(...) runs. The setter never stores null.
     */
    private ViewModelLifecycle viewModelLifecycle;

    /**
     * The constructor is private, so only code inside the enclosing class can create this builder.
     * Both parents are stored exactly as passed, with no null check here.
     */
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // checkNotNull throws NullPointerException on a null handle, so a bad value fails here at
      // set time. The field keeps its previous value in that case. Calling the setter again
      // replaces the stored handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      // Returns this builder so calls can be chained.
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same rule as the handle: null throws NullPointerException and leaves the field unchanged,
      // and a second call overwrites the first value.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      // Returns this builder for chaining, matching savedStateHandle(...).
      return this;
    }

    @Override
    public TeamLinkApplication_HiltComponents.ViewModelC build() {
      // If either setter was skipped, build() fails with an IllegalStateException naming the
      // missing type.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * A View must be supplied before build(). Calling view() twice keeps only the last one.
   */
  private static final class ViewCBuilder implements TeamLinkApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null is rejected here with a NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TeamLinkApplication_HiltComponents.ViewC build() {
      // If view() was never called, build() fails with an IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * The View passed in is not kept in any field, and injectWhiteboardView assigns nothing to the
   * WhiteboardView.
   */
  private static final class ViewCImpl extends TeamLinkApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectWhiteboardView(WhiteboardView whiteboardView) {
    }
  }

  private static final class SingletonCImpl extends TeamLinkApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    /**
     * Field initializers run before the constructor body, so this is already non-null when
     * initialize() passes it to each SwitchingProvider.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<ApplicationDelegate> provideApplicationDelegateProvider;

    private Provider<EventBusComponent> provideEventBusComponentProvider;

    private Provider<AdsComponent> provideAdsComponentProvider;

    private Provider<Authenticator> provideAuthenticatorProvider;

    private Provider<AdsSharedPrefs> provideAdsSharedPrefsProvider;

    private Provider<SharedPrefs> provideSharedPrefsProvider;

    private Provider<DevSharedPrefs> provideDevSharedPrefsProvider;

    private Provider<FirebaseComponent> providerFirebaseComponentProvider;

    private Provider<ApiHandler> provideApiHandlerProvider;

    private Provider<AppExecutors> provideAppExecutorsProvider;

    private Provider<ConferenceSharedPrefs> provideConferenceSharedPrefsProvider;

    private Provider<ApiDelegate> provideApiDelegateProvider;

    private Provider<NotificationComponent> providerNotificationComponentProvider;

    private Provider<NotificationSharedPrefs> provideNotificationSharedPrefsProvider;

    private Provider<DesktopAnnotationComponent> providerDesktopAnnotationComponentProvider;

    private Provider<BillingClientComponent> providerBillingClientComponentProvider;

    private Provider<MqttComponent> provideMqttComponentProvider;

    private Provider<MessageHandler> provideMessageHandlerProvider;

    private Provider<MessageManager> provideMessageManagerProvider;

    private Provider<DatabaseDelegate> provideDatabaseDelegateProvider;

    private Provider<MessageSharedPrefs> provideMessageSharedPrefsProvider;

    private Provider<AudioModeManager> provideAudioModeManagerProvider;

    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<AbstractMediaComponent> providerMediaComponentProvider;

    private Provider<AutoUpdateSharedPrefs> provideAutoUpdateSharedPrefsProvider;

    private Provider<IWXAPI> provideWXApiProvider;

    private Provider<ContactSharedPrefs> provideContactSharedPrefsProvider;

    /**
     * The module is stored before initialize() runs. Almost every switch branch reads it to get
     * the application Context.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Each binding is wrapped in DoubleCheck.provider, which memoizes the first get(). Every
     * consumer in this component, and in the child components built from it, shares one instance
     * per type. For example, the SharedPrefs behind case 4 is the same object handed to
     * Authenticator, all the *SharedPrefs bindings and FirebaseComponent. Nothing is built here:
     * instances appear only on the first get().
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // The assignment order does not matter for correctness, because no get() can run before the
      // constructor has assigned every field. A provider field left unassigned would throw a
      // NullPointerException on the first branch that reads it.
      this.provideEventBusComponentProvider = DoubleCheck.provider(new SwitchingProvider<EventBusComponent>(singletonCImpl, 1));
      this.provideSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefs>(singletonCImpl, 4));
      this.provideAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<Authenticator>(singletonCImpl, 3));
      this.provideAdsSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<AdsSharedPrefs>(singletonCImpl, 5));
      this.provideDevSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<DevSharedPrefs>(singletonCImpl, 6));
      this.provideAppExecutorsProvider = DoubleCheck.provider(new SwitchingProvider<AppExecutors>(singletonCImpl, 9));
      this.provideApiHandlerProvider = DoubleCheck.provider(new SwitchingProvider<ApiHandler>(singletonCImpl, 8));
      this.provideConferenceSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<ConferenceSharedPrefs>(singletonCImpl, 11));
      this.provideApiDelegateProvider = DoubleCheck.provider(new SwitchingProvider<ApiDelegate>(singletonCImpl, 10));
      this.providerFirebaseComponentProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseComponent>(singletonCImpl, 7));
      this.provideAdsComponentProvider = DoubleCheck.provider(new SwitchingProvider<AdsComponent>(singletonCImpl, 2));
      this.provideNotificationSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<NotificationSharedPrefs>(singletonCImpl, 13));
      this.providerNotificationComponentProvider = DoubleCheck.provider(new SwitchingProvider<NotificationComponent>(singletonCImpl, 12));
      this.providerDesktopAnnotationComponentProvider = DoubleCheck.provider(new SwitchingProvider<DesktopAnnotationComponent>(singletonCImpl, 14));
      this.providerBillingClientComponentProvider = DoubleCheck.provider(new SwitchingProvider<BillingClientComponent>(singletonCImpl, 15));
      this.provideDatabaseDelegateProvider = DoubleCheck.provider(new SwitchingProvider<DatabaseDelegate>(singletonCImpl, 19));
      this.provideMessageSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<MessageSharedPrefs>(singletonCImpl, 20));
      this.provideMessageManagerProvider = DoubleCheck.provider(new SwitchingProvider<MessageManager>(singletonCImpl, 18));
      this.provideMessageHandlerProvider = DoubleCheck.provider(new SwitchingProvider<MessageHandler>(singletonCImpl, 17));
      this.provideMqttComponentProvider = DoubleCheck.provider(new SwitchingProvider<MqttComponent>(singletonCImpl, 16));
      this.provideApplicationDelegateProvider = DoubleCheck.provider(new SwitchingProvider<ApplicationDelegate>(singletonCImpl, 0));
      this.provideAudioModeManagerProvider = DoubleCheck.provider(new SwitchingProvider<AudioModeManager>(singletonCImpl, 21));
      this.provideNetworkManagerProvider = DoubleCheck.provider(new SwitchingProvider<NetworkManager>(singletonCImpl, 22));
      this.providerMediaComponentProvider = DoubleCheck.provider(new SwitchingProvider<AbstractMediaComponent>(singletonCImpl, 23));
      this.provideAutoUpdateSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<AutoUpdateSharedPrefs>(singletonCImpl, 24));
      this.provideWXApiProvider = DoubleCheck.provider(new SwitchingProvider<IWXAPI>(singletonCImpl, 25));
      this.provideContactSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<ContactSharedPrefs>(singletonCImpl, 26));
    }

    @Override
    public void injectTeamLinkApplication(TeamLinkApplication teamLinkApplication) {
      injectTeamLinkApplication2(teamLinkApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // No binding contributes to this set, so it is always empty.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder. Every builder holds this same SingletonCImpl, so retained
      // components share the singletons above.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Like retainedComponentBuilder(), each call returns a new builder tied to this component's
      // singletons.
      return new ServiceCBuilder(singletonCImpl);
    }

    private TeamLinkApplication injectTeamLinkApplication2(TeamLinkApplication instance) {
      // Calling this forces the ApplicationDelegate graph described at case 0 to be built during
      // application injection. That work happens on whatever thread injects the application.
      TeamLinkApplication_MembersInjector.injectDelegate(instance, provideApplicationDelegateProvider.get());
      return instance;
    }

    /**
     * Every binding shares this one class; the id picks the switch branch. Each id is fixed in
     * initialize() next to the type argument T. The unchecked casts in get() hold only while each
     * id and its T name the same binding. A mismatch would surface as a ClassCastException at the
     * caller, not here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dependencies are read from the SingletonCImpl fields when get() runs, not when the
        // provider is made. So a branch may use any provider field, whatever order initialize()
        // assigns them in.
        switch (id) {
          case 0: // app.velrania.teamlink.infrastructure.ApplicationDelegate 
          // Resolving ApplicationDelegate pulls in eleven bindings plus the context. Through those
          // bindings it also pulls in ApiHandler, AppExecutors, ConferenceSharedPrefs,
          // MessageHandler, MessageManager, MessageSharedPrefs, NotificationSharedPrefs,
          // AdsSharedPrefs and DevSharedPrefs. Only AudioModeManager, NetworkManager,
          // AbstractMediaComponent, AutoUpdateSharedPrefs, IWXAPI and ContactSharedPrefs are left
          // unbuilt by this call.
          return (T) AppModule_ProvideApplicationDelegateFactory.provideApplicationDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideEventBusComponentProvider.get(), singletonCImpl.provideAdsComponentProvider.get(), singletonCImpl.providerFirebaseComponentProvider.get(), singletonCImpl.providerNotificationComponentProvider.get(), singletonCImpl.providerDesktopAnnotationComponentProvider.get(), singletonCImpl.providerBillingClientComponentProvider.get(), singletonCImpl.provideMqttComponentProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get());

          case 1: // app.velrania.teamlink.eventbus.EventBusComponent 
          return (T) ComponentModule_ProvideEventBusComponentFactory.provideEventBusComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // app.velrania.teamlink.ads.AdsComponent 
          return (T) ComponentModule_ProvideAdsComponentFactory.provideAdsComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideAdsSharedPrefsProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get(), singletonCImpl.providerFirebaseComponentProvider.get());

          case 3: // app.velrania.teamlink.middleware.authenticator.Authenticator 
          return (T) AppModule_ProvideAuthenticatorFactory.provideAuthenticator(singletonCImpl.provideSharedPrefsProvider.get());

          case 4: // app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs 
          return (T) PersistenceModule_ProvideSharedPrefsFactory.provideSharedPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs 
          return (T) PersistenceModule_ProvideAdsSharedPrefsFactory.provideAdsSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get());

          case 6: // app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs 
          return (T) PersistenceModule_ProvideDevSharedPrefsFactory.provideDevSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get());

          case 7: // app.velrania.teamlink.firebase.FirebaseComponent 
          // FirebaseComponent is needed both here and by AdsComponent (case 2). DoubleCheck
          // ensures both receive the same instance.
          return (T) ComponentModule_ProviderFirebaseComponentFactory.providerFirebaseComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideSharedPrefsProvider.get());

          case 8: // app.velrania.teamlink.middleware.api.ApiHandler 
          return (T) ApiModule_ProvideApiHandlerFactory.provideApiHandler(singletonCImpl.provideAppExecutorsProvider.get());

          case 9: // app.velrania.teamlink.middleware.infrastructure.AppExecutors 
          // This binding has no dependencies, so it can be resolved first without building
          // anything else.
          return (T) AppModule_ProvideAppExecutorsFactory.provideAppExecutors();

          case 10: // app.velrania.teamlink.middleware.api.ApiDelegate 
          return (T) ApiModule_ProvideApiDelegateFactory.provideApiDelegate(singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs 
          return (T) PersistenceModule_ProvideConferenceSharedPrefsFactory.provideConferenceSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get());

          case 12: // app.velrania.teamlink.infrastructure.NotificationComponent 
          return (T) ComponentModule_ProviderNotificationComponentFactory.providerNotificationComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNotificationSharedPrefsProvider.get());

          case 13: // app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs 
          return (T) PersistenceModule_ProvideNotificationSharedPrefsFactory.provideNotificationSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get());

          case 14: // app.velrania.teamlink.infrastructure.DesktopAnnotationComponent 
          return (T) ComponentModule_ProviderDesktopAnnotationComponentFactory.providerDesktopAnnotationComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDevSharedPrefsProvider.get());

          case 15: // app.velrania.teamlink.middleware.infrastructure.BillingClientComponent 
          return (T) ComponentModule_ProviderBillingClientComponentFactory.providerBillingClientComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 16: // app.velrania.teamlink.infrastructure.MqttComponent 
          // MqttComponent depends on MessageHandler, which in turn needs NotificationComponent,
          // MessageManager and DatabaseDelegate. Building MQTT therefore builds that whole message
          // chain. A dependency back onto MqttComponent from any of them would re-enter its own
          // scoped provider.
          return (T) ComponentModule_ProvideMqttComponentFactory.provideMqttComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideMessageHandlerProvider.get());

          case 17: // app.velrania.teamlink.util.MessageHandler 
          return (T) PersistenceModule_ProvideMessageHandlerFactory.provideMessageHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDevSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.providerNotificationComponentProvider.get(), singletonCImpl.provideMessageManagerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideMessageSharedPrefsProvider.get(), singletonCImpl.provideAppExecutorsProvider.get());

          case 18: // app.velrania.teamlink.middleware.util.MessageManager 
          return (T) PersistenceModule_ProvideMessageManagerFactory.provideMessageManager(singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideMessageSharedPrefsProvider.get());

          case 19: // app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate 
          return (T) ApiModule_ProvideDatabaseDelegateFactory.provideDatabaseDelegate(singletonCImpl.provideAuthenticatorProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 20: // app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs 
          return (T) PersistenceModule_ProvideMessageSharedPrefsFactory.provideMessageSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get());

          case 21: // app.velrania.teamlink.middleware.conference.AudioModeManager 
          return (T) ManagerModule_ProvideAudioModeManagerFactory.provideAudioModeManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 22: // app.velrania.teamlink.middleware.conference.NetworkManager 
          return (T) ManagerModule_ProvideNetworkManagerFactory.provideNetworkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 23: // app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent 
          return (T) ComponentModule_ProviderMediaComponentFactory.providerMediaComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // app.velrania.teamlink.persistence.sharedprefs.AutoUpdateSharedPrefs 
          return (T) PersistenceModule_ProvideAutoUpdateSharedPrefsFactory.provideAutoUpdateSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get());

          case 25: // com.tencent.mm.opensdk.openapi.IWXAPI 
          return (T) AppModule_ProvideWXApiFactory.provideWXApi(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 26: // app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs 
          return (T) PersistenceModule_ProvideContactSharedPrefsFactory.provideContactSharedPrefs(singletonCImpl.provideSharedPrefsProvider.get());

          // This is reached only if a SwitchingProvider is built with an id that has no case.
          // Adding a binding needs a new field, a DoubleCheck line in initialize() and a matching
          // case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for the per-service component. One builder yields one ServiceCImpl, and it must be
   * given the Service before build() is called.
   */
  private static final class ServiceCBuilder implements TeamLinkApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected at once with NullPointerException. The field is therefore
      // either unset or non-null, and build() only has to tell those two cases apart.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TeamLinkApplication_HiltComponents.ServiceC build() {
      // build() refuses to run until service(...) has been called. checkBuilderRequirement throws
      // IllegalStateException naming Service while the field is still null, so a forgotten call
      // fails here rather than later inside an injector.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service-level component. Every member it injects is taken from providers on singletonCImpl.
   */
  private static final class ServiceCImpl extends TeamLinkApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Each public inject method forwards to a helper that sets the fields and returns the same
     * instance. The returned value is not used here.
     */
    @Override
    public void injectAConferenceService(AConferenceService arg0) {
      injectAConferenceService2(arg0);
    }

    @Override
    public void injectCConferenceService(CConferenceService arg0) {
      injectCConferenceService2(arg0);
    }

    @Override
    public void injectConferenceService(ConferenceService arg0) {
      injectConferenceService2(arg0);
    }

    @Override
    public void injectMConferenceService(MConferenceService arg0) {
      injectMConferenceService2(arg0);
    }

    @Override
    public void injectTeamLinkFirebaseMessagingService(TeamLinkFirebaseMessagingService arg0) {
      injectTeamLinkFirebaseMessagingService2(arg0);
    }

    @Override
    public void injectTeamLinkMiMessagingService(TeamLinkMiMessagingService arg0) {
      injectTeamLinkMiMessagingService2(arg0);
    }

    private AConferenceService injectAConferenceService2(AConferenceService instance) {
      // All four conference services take their notification component from the same
      // singleton-level provider. Whether they share one instance depends on how that provider is
      // scoped.
      AConferenceService_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      return instance;
    }

    private CConferenceService injectCConferenceService2(CConferenceService instance) {
      CConferenceService_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      return instance;
    }

    private ConferenceService injectConferenceService2(ConferenceService instance) {
      ConferenceService_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      return instance;
    }

    private MConferenceService injectMConferenceService2(MConferenceService instance) {
      MConferenceService_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      return instance;
    }

    private TeamLinkFirebaseMessagingService injectTeamLinkFirebaseMessagingService2(TeamLinkFirebaseMessagingService instance) {
      // The messaging service receives both the authenticator and the message handler from
      // singleton-level providers, and nothing else is set on it.
      TeamLinkFirebaseMessagingService_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      TeamLinkFirebaseMessagingService_MembersInjector.injectMessageHandler(instance, singletonCImpl.provideMessageHandlerProvider.get());
      return instance;
    }

    private TeamLinkMiMessagingService injectTeamLinkMiMessagingService2(TeamLinkMiMessagingService instance) {
      TeamLinkMiMessagingService_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      TeamLinkMiMessagingService_MembersInjector.injectApiHandler(instance, singletonCImpl.provideApiHandlerProvider.get());
      TeamLinkMiMessagingService_MembersInjector.injectApiDelegate(instance, singletonCImpl.provideApiDelegateProvider.get());
      TeamLinkMiMessagingService_MembersInjector.injectMessageHandler(instance, singletonCImpl.provideMessageHandlerProvider.get());
      return instance;
    }
  }

  /**
   * Fragment-level component. It holds the singleton, activity-retained and activity components so
   * that fragment injection and child view components can reach their bindings.
   */
  @SuppressWarnings("unchecked")
  private static final class FragmentCImpl extends TeamLinkApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * This self-reference is kept as a field so the child view builder receives this exact
     * fragment component as its parent. The parent components are passed down the same way.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectAboutFragment(AboutFragment arg0) {
      injectAboutFragment2(arg0);
    }

    @Override
    public void injectAssignFragment(AssignFragment arg0) {
      injectAssignFragment2(arg0);
    }

    @Override
    public void injectBreakoutRoomFragment(BreakoutRoomFragment arg0) {
      injectBreakoutRoomFragment2(arg0);
    }

    @Override
    public void injectChatContainerFragment(ChatContainerFragment arg0) {
      injectChatContainerFragment2(arg0);
    }

    @Override
    public void injectChatWithFragment(ChatWithFragment arg0) {
      injectChatWithFragment2(arg0);
    }

    @Override
    public void injectCodeFragment(CodeFragment arg0) {
      injectCodeFragment2(arg0);
    }

    @Override
    public void injectComplainFragment(ComplainFragment arg0) {
      injectComplainFragment2(arg0);
    }

    @Override
    public void injectConferenceFragment(ConferenceFragment arg0) {
      injectConferenceFragment2(arg0);
    }

    @Override
    public void injectContactChatFragment(ContactChatFragment arg0) {
      injectContactChatFragment2(arg0);
    }

    @Override
    public void injectContactFilesFragment(ContactFilesFragment arg0) {
      injectContactFilesFragment2(arg0);
    }

    @Override
    public void injectContactFragment(ContactFragment arg0) {
      injectContactFragment2(arg0);
    }

    @Override
    public void injectContactSettingsFragment(ContactSettingsFragment arg0) {
      injectContactSettingsFragment2(arg0);
    }

    @Override
    public void injectContactsFragment(ContactsFragment arg0) {
      injectContactsFragment2(arg0);
    }

    @Override
    public void injectCreateBreakoutRoomFragment(CreateBreakoutRoomFragment arg0) {
      injectCreateBreakoutRoomFragment2(arg0);
    }

    @Override
    public void injectDeveloperFragment(DeveloperFragment arg0) {
      injectDeveloperFragment2(arg0);
    }

    @Override
    public void injectDeviceEventFragment(DeviceEventFragment arg0) {
      injectDeviceEventFragment2(arg0);
    }

    @Override
    public void injectEditProfileFragment(EditProfileFragment arg0) {
      injectEditProfileFragment2(arg0);
    }

    @Override
    public void injectFeedbackFragment(FeedbackFragment arg0) {
      injectFeedbackFragment2(arg0);
    }

    @Override
    public void injectGroupChatFragment(GroupChatFragment arg0) {
      injectGroupChatFragment2(arg0);
    }

    @Override
    public void injectGroupContactFragment(GroupContactFragment arg0) {
      injectGroupContactFragment2(arg0);
    }

    @Override
    public void injectGroupFilesFragment(GroupFilesFragment arg0) {
      injectGroupFilesFragment2(arg0);
    }

    @Override
    public void injectGroupMembersFragment(GroupMembersFragment arg0) {
      injectGroupMembersFragment2(arg0);
    }

    @Override
    public void injectGroupSettingsFragment(GroupSettingsFragment arg0) {
      injectGroupSettingsFragment2(arg0);
    }

    @Override
    public void injectHomeFragment(HomeFragment arg0) {
      injectHomeFragment2(arg0);
    }

    @Override
    public void injectHomeWithContactFragment(HomeWithContactFragment arg0) {
      injectHomeWithContactFragment2(arg0);
    }

    @Override
    public void injectIncomingCallFragment(IncomingCallFragment arg0) {
      injectIncomingCallFragment2(arg0);
    }

    @Override
    public void injectInviteContactFragment(InviteContactFragment arg0) {
      injectInviteContactFragment2(arg0);
    }

    @Override
    public void injectLanguageFragment(LanguageFragment arg0) {
      injectLanguageFragment2(arg0);
    }

    @Override
    public void injectLoginFragment(LoginFragment arg0) {
      injectLoginFragment2(arg0);
    }

    @Override
    public void injectMeetingReportActionDialogFragment(MeetingReportActionDialogFragment arg0) {
      injectMeetingReportActionDialogFragment2(arg0);
    }

    @Override
    public void injectMeetingRoomFragment(MeetingRoomFragment arg0) {
      injectMeetingRoomFragment2(arg0);
    }

    @Override
    public void injectNoteActionDialogFragment(NoteActionDialogFragment arg0) {
      injectNoteActionDialogFragment2(arg0);
    }

    @Override
    public void injectNotesFragment(NotesFragment arg0) {
      injectNotesFragment2(arg0);
    }

    @Override
    public void injectParticipantChatWithFragment(ParticipantChatWithFragment arg0) {
      injectParticipantChatWithFragment2(arg0);
    }

    @Override
    public void injectParticipantFragment(ParticipantFragment arg0) {
      injectParticipantFragment2(arg0);
    }

    @Override
    public void injectParticipantMoreFragment(ParticipantMoreFragment arg0) {
      injectParticipantMoreFragment2(arg0);
    }

    @Override
    public void injectParticipantRecordingPermissionsFragment(
        ParticipantRecordingPermissionsFragment arg0) {
      injectParticipantRecordingPermissionsFragment2(arg0);
    }

    @Override
    public void injectPlanFragment(PlanFragment arg0) {
      injectPlanFragment2(arg0);
    }

    @Override
    public void injectPollsFragment(PollsFragment arg0) {
      injectPollsFragment2(arg0);
    }

    @Override
    public void injectPreviewFragment(PreviewFragment arg0) {
      injectPreviewFragment2(arg0);
    }

    @Override
    public void injectProfileFragment(ProfileFragment arg0) {
      injectProfileFragment2(arg0);
    }

    @Override
    public void injectRealNameRegistrationDialogFragment(RealNameRegistrationDialogFragment arg0) {
      injectRealNameRegistrationDialogFragment2(arg0);
    }

    @Override
    public void injectReferralsFragment(ReferralsFragment arg0) {
      injectReferralsFragment2(arg0);
    }

    @Override
    public void injectRenameBreakoutRoomFragment(RenameBreakoutRoomFragment arg0) {
      injectRenameBreakoutRoomFragment2(arg0);
    }

    @Override
    public void injectRoomActionDialogFragment(RoomActionDialogFragment arg0) {
      injectRoomActionDialogFragment2(arg0);
    }

    @Override
    public void injectScheduleActionDialogFragment(ScheduleActionDialogFragment arg0) {
      injectScheduleActionDialogFragment2(arg0);
    }

    @Override
    public void injectScheduleDetailFragment(ScheduleDetailFragment arg0) {
      injectScheduleDetailFragment2(arg0);
    }

    @Override
    public void injectScheduleExistingFragment(ScheduleExistingFragment arg0) {
      injectScheduleExistingFragment2(arg0);
    }

    @Override
    public void injectScheduleMeetingFragment2(ScheduleMeetingFragment2 arg0) {
      injectScheduleMeetingFragment22(arg0);
    }

    @Override
    public void injectSetLanguageFragment(SetLanguageFragment arg0) {
      injectSetLanguageFragment2(arg0);
    }

    @Override
    public void injectSettingBreakoutRoom(SettingBreakoutRoom arg0) {
      injectSettingBreakoutRoom2(arg0);
    }

    @Override
    public void injectSsoFragment(SsoFragment arg0) {
      injectSsoFragment2(arg0);
    }

    @Override
    public void injectStartMeetingSearchFragment(StartMeetingSearchFragment arg0) {
      injectStartMeetingSearchFragment2(arg0);
    }

    @Override
    public void injectVirtualBackgroundFragment(VirtualBackgroundFragment arg0) {
      injectVirtualBackgroundFragment2(arg0);
    }

    @Override
    public void injectWhiteboardFragment(WhiteboardFragment arg0) {
      injectWhiteboardFragment2(arg0);
    }

    @Override
    public void injectWhiteboardSettingFragment(WhiteboardSettingFragment arg0) {
      injectWhiteboardSettingFragment2(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The fragment component has no view-model factory of its own. Fragments reuse the activity
      // component's factory, so view models resolved from a fragment see the same bindings as the
      // activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call creates a new builder. Every builder carries the full chain of parents, so the
      // view component can reach singleton, activity-retained, activity and fragment bindings.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * AboutFragment gets the authenticator, dev prefs and conference prefs straight from singleton
     * providers. get() runs on every injection, so a recreated fragment asks the providers again.
     */
    private AboutFragment injectAboutFragment2(AboutFragment instance) {
      AboutFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      AboutFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      AboutFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private AssignFragment injectAssignFragment2(AssignFragment instance) {
      // The conference prefs field belongs to the shared AbstractConferenceFragment type, so it is
      // set through that type's injector. AssignFragment, BreakoutRoomFragment,
      // ChatContainerFragment and ChatWithFragment get nothing else.
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private BreakoutRoomFragment injectBreakoutRoomFragment2(BreakoutRoomFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private ChatContainerFragment injectChatContainerFragment2(ChatContainerFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private ChatWithFragment injectChatWithFragment2(ChatWithFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    /**
     * CodeFragment receives only the authenticator and dev prefs, with no conference prefs. Adding
     * a field to it also means adding the matching injector call here.
     */
    private CodeFragment injectCodeFragment2(CodeFragment instance) {
      CodeFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      CodeFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      return instance;
    }

    /**
     * ComplainFragment is not wired through the shared conference base injector. It gets its
     * conference prefs from its own injector, alongside the authenticator.
     */
    private ComplainFragment injectComplainFragment2(ComplainFragment instance) {
      ComplainFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ComplainFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    /**
     * The shared base-class field is set before ConferenceFragment's own fields. This follows
     * Dagger's rule that supertype members are injected before subtype members, so keep that order
     * if lines are moved.
     */
    private ConferenceFragment injectConferenceFragment2(ConferenceFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      ConferenceFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      // The ads component and ads prefs are set only on ConferenceFragment among the fragments
      // injected in this component.
      ConferenceFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      ConferenceFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      ConferenceFragment_MembersInjector.injectAdsSharedPrefs(instance, singletonCImpl.provideAdsSharedPrefsProvider.get());
      // The desktop annotation and media components come from providers whose names start with
      // "provider" rather than "provide". Use these exact names when wiring another fragment to
      // the same bindings.
      ConferenceFragment_MembersInjector.injectDesktopAnnotationComponent(instance, singletonCImpl.providerDesktopAnnotationComponentProvider.get());
      ConferenceFragment_MembersInjector.injectMediaComponent(instance, singletonCImpl.providerMediaComponentProvider.get());
      return instance;
    }

    private ContactChatFragment injectContactChatFragment2(ContactChatFragment instance) {
      ContactChatFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ContactChatFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private ContactFilesFragment injectContactFilesFragment2(ContactFilesFragment instance) {
      ContactFilesFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private ContactFragment injectContactFragment2(ContactFragment instance) {
      ContactFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private ContactSettingsFragment injectContactSettingsFragment2(
        ContactSettingsFragment instance) {
      ContactSettingsFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private ContactsFragment injectContactsFragment2(ContactsFragment instance) {
      ContactsFragment_MembersInjector.injectContactSharedPrefs(instance, singletonCImpl.provideContactSharedPrefsProvider.get());
      ContactsFragment_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      return instance;
    }

    private CreateBreakoutRoomFragment injectCreateBreakoutRoomFragment2(
        CreateBreakoutRoomFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private DeveloperFragment injectDeveloperFragment2(DeveloperFragment instance) {
      DeveloperFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      return instance;
    }

    private DeviceEventFragment injectDeviceEventFragment2(DeviceEventFragment instance) {
      DeviceEventFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      DeviceEventFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      DeviceEventFragment_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      return instance;
    }

    private EditProfileFragment injectEditProfileFragment2(EditProfileFragment instance) {
      EditProfileFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      EditProfileFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      EditProfileFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      EditProfileFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private FeedbackFragment injectFeedbackFragment2(FeedbackFragment instance) {
      FeedbackFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private GroupChatFragment injectGroupChatFragment2(GroupChatFragment instance) {
      GroupChatFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      GroupChatFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private GroupContactFragment injectGroupContactFragment2(GroupContactFragment instance) {
      GroupContactFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private GroupFilesFragment injectGroupFilesFragment2(GroupFilesFragment instance) {
      GroupFilesFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private GroupMembersFragment injectGroupMembersFragment2(GroupMembersFragment instance) {
      GroupMembersFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private GroupSettingsFragment injectGroupSettingsFragment2(GroupSettingsFragment instance) {
      GroupSettingsFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private HomeFragment injectHomeFragment2(HomeFragment instance) {
      HomeFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      HomeFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      HomeFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      HomeFragment_MembersInjector.injectSharedPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      HomeFragment_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      HomeFragment_MembersInjector.injectApiDelegate(instance, singletonCImpl.provideApiDelegateProvider.get());
      HomeFragment_MembersInjector.injectApiHandler(instance, singletonCImpl.provideApiHandlerProvider.get());
      return instance;
    }

    private HomeWithContactFragment injectHomeWithContactFragment2(
        HomeWithContactFragment instance) {
      HomeWithContactFragment_MembersInjector.injectContactSharedPrefs(instance, singletonCImpl.provideContactSharedPrefsProvider.get());
      HomeWithContactFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      HomeWithContactFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      HomeWithContactFragment_MembersInjector.injectApiDelegate(instance, singletonCImpl.provideApiDelegateProvider.get());
      HomeWithContactFragment_MembersInjector.injectApiHandler(instance, singletonCImpl.provideApiHandlerProvider.get());
      return instance;
    }

    private IncomingCallFragment injectIncomingCallFragment2(IncomingCallFragment instance) {
      IncomingCallFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      IncomingCallFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      IncomingCallFragment_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      IncomingCallFragment_MembersInjector.injectMediaComponent(instance, singletonCImpl.providerMediaComponentProvider.get());
      return instance;
    }

    private InviteContactFragment injectInviteContactFragment2(InviteContactFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private LanguageFragment injectLanguageFragment2(LanguageFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      LanguageFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      LanguageFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      LoginFragment_MembersInjector.injectWxApi(instance, singletonCImpl.provideWXApiProvider.get());
      LoginFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      LoginFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      return instance;
    }

    private MeetingRoomFragment injectMeetingRoomFragment2(MeetingRoomFragment instance) {
      MeetingRoomFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      MeetingRoomFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private NotesFragment injectNotesFragment2(NotesFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      NotesFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      NotesFragment_MembersInjector.injectDatabaseDelegate(instance, singletonCImpl.provideDatabaseDelegateProvider.get());
      NotesFragment_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      NotesFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      return instance;
    }

    private ParticipantChatWithFragment injectParticipantChatWithFragment2(
        ParticipantChatWithFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private ParticipantFragment injectParticipantFragment2(ParticipantFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      ParticipantFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private ParticipantMoreFragment injectParticipantMoreFragment2(
        ParticipantMoreFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private ParticipantRecordingPermissionsFragment injectParticipantRecordingPermissionsFragment2(
        ParticipantRecordingPermissionsFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private PlanFragment injectPlanFragment2(PlanFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      PlanFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      PlanFragment_MembersInjector.injectBillingClientComponent(instance, singletonCImpl.providerBillingClientComponentProvider.get());
      PlanFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      return instance;
    }

    private PollsFragment injectPollsFragment2(PollsFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      PollsFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      PollsFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      return instance;
    }

    private PreviewFragment injectPreviewFragment2(PreviewFragment instance) {
      PreviewFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      PreviewFragment_MembersInjector.injectMediaComponent(instance, singletonCImpl.providerMediaComponentProvider.get());
      return instance;
    }

    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ProfileFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      ProfileFragment_MembersInjector.injectApiDelegate(instance, singletonCImpl.provideApiDelegateProvider.get());
      ProfileFragment_MembersInjector.injectApiHandler(instance, singletonCImpl.provideApiHandlerProvider.get());
      ProfileFragment_MembersInjector.injectSharedPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      ProfileFragment_MembersInjector.injectAdsSharedPrefs(instance, singletonCImpl.provideAdsSharedPrefsProvider.get());
      ProfileFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      ProfileFragment_MembersInjector.injectMessageSharedPrefs(instance, singletonCImpl.provideMessageSharedPrefsProvider.get());
      ProfileFragment_MembersInjector.injectMessageManager(instance, singletonCImpl.provideMessageManagerProvider.get());
      ProfileFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private MeetingReportActionDialogFragment injectMeetingReportActionDialogFragment2(
        MeetingReportActionDialogFragment instance) {
      MeetingReportActionDialogFragment_MembersInjector.injectDatabaseDelegate(instance, singletonCImpl.provideDatabaseDelegateProvider.get());
      MeetingReportActionDialogFragment_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      return instance;
    }

    private NoteActionDialogFragment injectNoteActionDialogFragment2(
        NoteActionDialogFragment instance) {
      NoteActionDialogFragment_MembersInjector.injectDatabaseDelegate(instance, singletonCImpl.provideDatabaseDelegateProvider.get());
      NoteActionDialogFragment_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      return instance;
    }

    @Override
    public void injectRecordingActionDialogFragment(
        RecordingActionDialogFragment recordingActionDialogFragment) {
    }

    @Override
    public void injectAddContactDialogFragment(
        AddContactDialogFragment addContactDialogFragment) {
    }

    @Override
    public void injectRecordingsFragment(RecordingsFragment recordingsFragment) {
    }

    @Override
    public void injectOnBoardingFragment(OnBoardingFragment onBoardingFragment) {
    }

    @Override
    public void injectRecordingPlayFragment(RecordingPlayFragment recordingPlayFragment) {
    }

    @Override
    public void injectGroupAddMemberFragment(GroupAddMemberFragment groupAddMemberFragment) {
    }

    @Override
    public void injectTimezoneFragment(TimezoneFragment timezoneFragment) {
    }

    @Override
    public void injectCreateGroupFragment(CreateGroupFragment createGroupFragment) {
    }

    @Override
    public void injectJoinWebinarFragment(JoinWebinarFragment joinWebinarFragment) {
    }

    @Override
    public void injectGroupRemoveMemberFragment(
        GroupRemoveMemberFragment groupRemoveMemberFragment) {
    }

    @Override
    public void injectGroupMembersDialogFragment(
        GroupMembersDialogFragment groupMembersDialogFragment) {
    }

    @Override
    public void injectEditGroupNameFragment(EditGroupNameFragment editGroupNameFragment) {
    }

    @Override
    public void injectContactSearchResultFragment(
        ContactSearchResultFragment contactSearchResultFragment) {
    }

    @Override
    public void injectJoinMeetingFragment(JoinMeetingFragment joinMeetingFragment) {
    }

    @Override
    public void injectAddContactFragment(AddContactFragment addContactFragment) {
    }

    @Override
    public void injectGroupSearchResultFragment(
        GroupSearchResultFragment groupSearchResultFragment) {
    }

    @Override
    public void injectEndsOnFragment(EndsOnFragment endsOnFragment) {
    }

    @Override
    public void injectContactRequestFragment(ContactRequestFragment contactRequestFragment) {
    }

    @Override
    public void injectSearchContactFragment(SearchContactFragment searchContactFragment) {
    }

    @Override
    public void injectRepeatFragment(RepeatFragment repeatFragment) {
    }

    /**
     * Each helper sets fields straight from singleton providers. Every get() happens at injection
     * time, so a provider that throws leaves the instance partly injected.
     */
    private RealNameRegistrationDialogFragment injectRealNameRegistrationDialogFragment2(
        RealNameRegistrationDialogFragment instance) {
      RealNameRegistrationDialogFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private ReferralsFragment injectReferralsFragment2(ReferralsFragment instance) {
      ReferralsFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ReferralsFragment_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      ReferralsFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      ReferralsFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private RenameBreakoutRoomFragment injectRenameBreakoutRoomFragment2(
        RenameBreakoutRoomFragment instance) {
      // Members declared on AbstractConferenceFragment are set through its own injector, before
      // any injector for the subclass runs.
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private RoomActionDialogFragment injectRoomActionDialogFragment2(
        RoomActionDialogFragment instance) {
      RoomActionDialogFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      RoomActionDialogFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private ScheduleActionDialogFragment injectScheduleActionDialogFragment2(
        ScheduleActionDialogFragment instance) {
      ScheduleActionDialogFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ScheduleActionDialogFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      ScheduleActionDialogFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private ScheduleDetailFragment injectScheduleDetailFragment2(ScheduleDetailFragment instance) {
      ScheduleDetailFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ScheduleDetailFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      ScheduleDetailFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private ScheduleExistingFragment injectScheduleExistingFragment2(
        ScheduleExistingFragment instance) {
      ScheduleExistingFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private ScheduleMeetingFragment2 injectScheduleMeetingFragment22(
        ScheduleMeetingFragment2 instance) {
      ScheduleMeetingFragment2_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      ScheduleMeetingFragment2_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      ScheduleMeetingFragment2_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private SetLanguageFragment injectSetLanguageFragment2(SetLanguageFragment instance) {
      SetLanguageFragment_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      SetLanguageFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private SettingBreakoutRoom injectSettingBreakoutRoom2(SettingBreakoutRoom instance) {
      // Superclass fields come first, then this class's own Authenticator. The same order is kept
      // for VirtualBackgroundFragment below.
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      SettingBreakoutRoom_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private SsoFragment injectSsoFragment2(SsoFragment instance) {
      SsoFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      SsoFragment_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      return instance;
    }

    private StartMeetingSearchFragment injectStartMeetingSearchFragment2(
        StartMeetingSearchFragment instance) {
      StartMeetingSearchFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      return instance;
    }

    private VirtualBackgroundFragment injectVirtualBackgroundFragment2(
        VirtualBackgroundFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      VirtualBackgroundFragment_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      VirtualBackgroundFragment_MembersInjector.injectMediaComponent(instance, singletonCImpl.providerMediaComponentProvider.get());
      return instance;
    }

    private WhiteboardFragment injectWhiteboardFragment2(WhiteboardFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    private WhiteboardSettingFragment injectWhiteboardSettingFragment2(
        WhiteboardSettingFragment instance) {
      AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      return instance;
    }

    @Override
    public void injectStartMeetingFragment(StartMeetingFragment arg0) {

    }
  }

  private static final class FragmentCBuilder implements TeamLinkApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Not final, because it stays unset until fragment() is called, and build() checks that it
     * was.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected here with a NullPointerException, not later in build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TeamLinkApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Each build() yields a new FragmentCImpl tied to the same parent components.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Entry point for the root component. The ApplicationContextModule is the only required input.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Null is rejected at set time.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public TeamLinkApplication_HiltComponents.SingletonC build() {
      // Fails with IllegalStateException if applicationContextModule() was not called.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Every call creates a separate SingletonCImpl with its own providers. The caller must build
      // once and keep the result.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  @SuppressWarnings("unchecked")
  private static final class ActivityRetainedCImpl extends TeamLinkApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * A self-reference lets initialize and activityComponentBuilder hand this component to the
     * providers and child builders through a named field.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private Provider<ConferenceComponent> provideConferenceComponentProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      // singletonCImpl must be assigned before initialize runs. The SwitchingProviders are handed
      // that field's value, and would otherwise hold null.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck memoizes the SwitchingProvider. The first get() computes the value, and later
      // calls return that same instance, even from other threads. The ids 0 and 1 must match the
      // cases in SwitchingProvider.get().
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
      this.provideConferenceComponentProvider = DoubleCheck.provider(new SwitchingProvider<ConferenceComponent>(singletonCImpl, activityRetainedCImpl, 1));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new builder is returned on each call. Activities built from it share this retained
      // component and its ConferenceComponent.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Thanks to DoubleCheck, every caller gets the same lifecycle object for this retained
      // component.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * One provider class serves every binding of this component, selected by id. The unchecked
     * cast in get() is sound only while each id is paired with its matching type argument.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Takes no dependencies, so no parent provider is consulted.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // app.velrania.teamlink.middleware.conference.ConferenceComponent 
          // Builds the ConferenceComponent from the application context and eleven singleton
          // providers, passed in this order. Because of the DoubleCheck wrapper above, this runs
          // at most once per ActivityRetainedC. Every activity and fragment under the same
          // retained component sees one ConferenceComponent.
          return (T) ActivityScopedComponentModule_ProvideConferenceComponentFactory.provideConferenceComponent(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApiDelegateProvider.get(), singletonCImpl.provideApiHandlerProvider.get(), singletonCImpl.provideAppExecutorsProvider.get(), singletonCImpl.provideAuthenticatorProvider.get(), singletonCImpl.provideAudioModeManagerProvider.get(), singletonCImpl.provideNetworkManagerProvider.get(), singletonCImpl.provideConferenceSharedPrefsProvider.get(), singletonCImpl.provideDevSharedPrefsProvider.get(), singletonCImpl.providerMediaComponentProvider.get(), singletonCImpl.provideDatabaseDelegateProvider.get());

          // Only ids 0 and 1 are ever created in initialize. Any other id means the ids and the
          // cases have drifted apart, so it fails loudly rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityRetainedCBuilder implements TeamLinkApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Stays unset until savedStateHandleHolder() is called, and build() checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected immediately.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public TeamLinkApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if the holder was never supplied.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Activity-scoped component. It can reach singleton bindings through singletonCImpl and retained
   * bindings through activityRetainedCImpl, but never the reverse.
   */
  @SuppressWarnings("unchecked")
  private static final class ActivityCImpl extends TeamLinkApplication_HiltComponents.ActivityC {
    /**
     * Parent component shared by every activity. Providers read through it return the same
     * instance across activities.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference handed to fragment and view builders so that child components resolve
     * activity bindings against this exact instance.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Scope that survives configuration changes. The conference component injected into
     * HostActivity comes from here, so it is shared across recreations of the same activity.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

    }

    @Override
    public void injectHostActivity(HostActivity arg0) {
      injectHostActivity2(arg0);
    }

    @Override
    public void injectWXEntryActivity(WXEntryActivity arg0) {
      injectWXEntryActivity2(arg0);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new ViewModelCBuilder is created on every call, bound to this activity's singleton and
      // retained parents.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Marks which view model classes this graph can construct. Keys are fully qualified class
      // names that LazyClassKeyMap resolves to Class objects only on lookup, so listed classes are
      // not loaded up front. The 57 passed to newMapBuilder is the expected entry count and
      // matches the 57 puts. A new view model needs both a put here and a name constant in
      // LazyClassKeyProvider; if either is missing, that class is absent from the map.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(57).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_AddContactViewModel, AddContactViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_AssignModel, AssignModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_BreakoutRoomViewModel, BreakoutRoomViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ChatViewModel, ChatViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ChatWithViewModel, ChatWithViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_CodeViewModel, CodeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ConferenceViewModel, ConferenceViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactChatViewModel, ContactChatViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactFilesViewModel, ContactFilesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactRequestViewModel, ContactRequestViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactSearchResultViewModel, ContactSearchResultViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactSettingsViewModel, ContactSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactViewModel, ContactViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ContactsViewModel, ContactsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_CreateBreakoutRoomViewModel, CreateBreakoutRoomViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_CreateGroupViewModel, CreateGroupViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_DeviceEventViewModel, DeviceEventViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_EditGroupViewModel, EditGroupViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_EditProfileViewModel, EditProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupAddMemberViewModel, GroupAddMemberViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupChatViewModel, GroupChatViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupContactViewModel, GroupContactViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupFilesViewModel, GroupFilesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupMembersViewModel, GroupMembersViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupRemoveMemberViewModel, GroupRemoveMemberViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupSearchResultViewModel, GroupSearchResultViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_GroupSettingsViewModel, GroupSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_HostViewModel, HostViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_IncomingCallViewModel, IncomingCallViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_InviteContactViewModel, InviteContactViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_JoinMeetingViewModel, JoinMeetingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_LanguageViewModel, LanguageViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_MeetingRoomViewModel, MeetingRoomViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_NotesViewModel, NotesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantChatWithViewModel, ParticipantChatWithViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantMoreViewModel, ParticipantMoreViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantRecordingPermissionsViewModel, ParticipantRecordingPermissionsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ParticipantViewModel, ParticipantViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_PlanViewModel, PlanViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_PollsViewModel, PollsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_PreviewViewModel, PreviewViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ProfileViewModel, ProfileViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ReferralsViewModel, ReferralsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleDetailViewModel, ScheduleDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleExistingViewModel, ScheduleExistingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel2, ScheduleMeetingViewModel2_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel, ScheduleMeetingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_SearchContactViewModel, SearchContactViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_SettingBreakoutRoomViewModel, SettingBreakoutRoomViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_SsoViewModel, SsoViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_StartMeetingSearchViewModel, StartMeetingSearchViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_TimezoneViewModel, TimezoneViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_VirtualBackgroundViewModel, VirtualBackgroundViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_WhiteboardSettingViewModel, WhiteboardSettingViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.app_velrania_teamlink_viewmodel_WhiteboardViewModel, WhiteboardViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * View models get a builder tied to the singleton and retained scopes only, not to this
     * activity. A view model can outlive one activity instance, so it must not capture
     * activity-scoped objects.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragments receive all three parent scopes, so a fragment binding can resolve against this
     * activity.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Views get the same parents as fragments. This gives them activity bindings without the view
     * model scope.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Field injection for HostActivity. The TeamLinkActivity field (devSharedPrefs) is set before
     * the HostActivity fields, so inherited state is in place before subclass members are filled.
     * Every line except the conference component pulls a singleton. Each get() on a scoped
     * provider returns the shared instance, not a new one. The activity is mutated in place and
     * returned so that callers can chain.
     */
    private HostActivity injectHostActivity2(HostActivity instance) {
      TeamLinkActivity_MembersInjector.injectDevSharedPrefs(instance, singletonCImpl.provideDevSharedPrefsProvider.get());
      HostActivity_MembersInjector.injectAuthenticator(instance, singletonCImpl.provideAuthenticatorProvider.get());
      // Drawn from the retained scope rather than the singleton scope. Recreating the activity on
      // rotation hands back the same conference component, while a new activity task gets its own.
      HostActivity_MembersInjector.injectConferenceComponent(instance, activityRetainedCImpl.provideConferenceComponentProvider.get());
      HostActivity_MembersInjector.injectDelegate(instance, singletonCImpl.provideApplicationDelegateProvider.get());
      HostActivity_MembersInjector.injectNetworkManager(instance, singletonCImpl.provideNetworkManagerProvider.get());
      HostActivity_MembersInjector.injectSharedPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      HostActivity_MembersInjector.injectConferenceSharedPrefs(instance, singletonCImpl.provideConferenceSharedPrefsProvider.get());
      HostActivity_MembersInjector.injectNotificationComponent(instance, singletonCImpl.providerNotificationComponentProvider.get());
      HostActivity_MembersInjector.injectAdsComponent(instance, singletonCImpl.provideAdsComponentProvider.get());
      HostActivity_MembersInjector.injectAutoUpdateSharedPrefs(instance, singletonCImpl.provideAutoUpdateSharedPrefsProvider.get());
      HostActivity_MembersInjector.injectAppExecutors(instance, singletonCImpl.provideAppExecutorsProvider.get());
      HostActivity_MembersInjector.injectDatabaseDelegate(instance, singletonCImpl.provideDatabaseDelegateProvider.get());
      HostActivity_MembersInjector.injectEventBusComponent(instance, singletonCImpl.provideEventBusComponentProvider.get());
      return instance;
    }

    /**
     * WXEntryActivity needs only the WX API client from the singleton scope. Nothing activity- or
     * retained-scoped is injected here.
     */
    private WXEntryActivity injectWXEntryActivity2(WXEntryActivity instance) {
      WXEntryActivity_MembersInjector.injectWxApi(instance, singletonCImpl.provideWXApiProvider.get());
      return instance;
    }

    /**
     * Class-name strings used as map keys in getViewModelKeys. Each value must equal the binary
     * name of the class it stands for; a mismatch means that view model is never found by class.
     * The fields are not final, so they are not compile-time constants, and the map code reads
     * them at run time instead of inlining the literals.
     */
    // View model class names used as lazy class keys.
    private static final class LazyClassKeyProvider {
      /**
       * Each key is the fully qualified class name written as a string literal, not derived from
       * the class. Renaming or moving a view model leaves its string unchanged, so the two no
       * longer match until the literal is edited by hand. The field name is the same name with
       * dots replaced by underscores.
       */
      static String app_velrania_teamlink_viewmodel_AddContactViewModel = "app.velrania.teamlink.viewmodel.AddContactViewModel";

      static String app_velrania_teamlink_viewmodel_AssignModel = "app.velrania.teamlink.viewmodel.AssignModel";

      static String app_velrania_teamlink_viewmodel_BreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.BreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_ChatViewModel = "app.velrania.teamlink.viewmodel.ChatViewModel";

      static String app_velrania_teamlink_viewmodel_ChatWithViewModel = "app.velrania.teamlink.viewmodel.ChatWithViewModel";

      static String app_velrania_teamlink_viewmodel_CodeViewModel = "app.velrania.teamlink.viewmodel.CodeViewModel";

      static String app_velrania_teamlink_viewmodel_ConferenceViewModel = "app.velrania.teamlink.viewmodel.ConferenceViewModel";

      static String app_velrania_teamlink_viewmodel_ContactChatViewModel = "app.velrania.teamlink.viewmodel.ContactChatViewModel";

      static String app_velrania_teamlink_viewmodel_ContactFilesViewModel = "app.velrania.teamlink.viewmodel.ContactFilesViewModel";

      static String app_velrania_teamlink_viewmodel_ContactRequestViewModel = "app.velrania.teamlink.viewmodel.ContactRequestViewModel";

      static String app_velrania_teamlink_viewmodel_ContactSearchResultViewModel = "app.velrania.teamlink.viewmodel.ContactSearchResultViewModel";

      static String app_velrania_teamlink_viewmodel_ContactSettingsViewModel = "app.velrania.teamlink.viewmodel.ContactSettingsViewModel";

      static String app_velrania_teamlink_viewmodel_ContactViewModel = "app.velrania.teamlink.viewmodel.ContactViewModel";

      static String app_velrania_teamlink_viewmodel_ContactsViewModel = "app.velrania.teamlink.viewmodel.ContactsViewModel";

      static String app_velrania_teamlink_viewmodel_CreateBreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_CreateGroupViewModel = "app.velrania.teamlink.viewmodel.CreateGroupViewModel";

      static String app_velrania_teamlink_viewmodel_DeviceEventViewModel = "app.velrania.teamlink.viewmodel.DeviceEventViewModel";

      static String app_velrania_teamlink_viewmodel_EditGroupViewModel = "app.velrania.teamlink.viewmodel.EditGroupViewModel";

      static String app_velrania_teamlink_viewmodel_EditProfileViewModel = "app.velrania.teamlink.viewmodel.EditProfileViewModel";

      static String app_velrania_teamlink_viewmodel_GroupAddMemberViewModel = "app.velrania.teamlink.viewmodel.GroupAddMemberViewModel";

      static String app_velrania_teamlink_viewmodel_GroupChatViewModel = "app.velrania.teamlink.viewmodel.GroupChatViewModel";

      static String app_velrania_teamlink_viewmodel_GroupContactViewModel = "app.velrania.teamlink.viewmodel.GroupContactViewModel";

      static String app_velrania_teamlink_viewmodel_GroupFilesViewModel = "app.velrania.teamlink.viewmodel.GroupFilesViewModel";

      static String app_velrania_teamlink_viewmodel_GroupMembersViewModel = "app.velrania.teamlink.viewmodel.GroupMembersViewModel";

      static String app_velrania_teamlink_viewmodel_GroupRemoveMemberViewModel = "app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel";

      static String app_velrania_teamlink_viewmodel_GroupSearchResultViewModel = "app.velrania.teamlink.viewmodel.GroupSearchResultViewModel";

      static String app_velrania_teamlink_viewmodel_GroupSettingsViewModel = "app.velrania.teamlink.viewmodel.GroupSettingsViewModel";

      static String app_velrania_teamlink_viewmodel_HomeViewModel = "app.velrania.teamlink.viewmodel.HomeViewModel";

      static String app_velrania_teamlink_viewmodel_HostViewModel = "app.velrania.teamlink.viewmodel.HostViewModel";

      static String app_velrania_teamlink_viewmodel_IncomingCallViewModel = "app.velrania.teamlink.viewmodel.IncomingCallViewModel";

      static String app_velrania_teamlink_viewmodel_InviteContactViewModel = "app.velrania.teamlink.viewmodel.InviteContactViewModel";

      static String app_velrania_teamlink_viewmodel_JoinMeetingViewModel = "app.velrania.teamlink.viewmodel.JoinMeetingViewModel";

      static String app_velrania_teamlink_viewmodel_LanguageViewModel = "app.velrania.teamlink.viewmodel.LanguageViewModel";

      static String app_velrania_teamlink_viewmodel_LoginViewModel = "app.velrania.teamlink.viewmodel.LoginViewModel";

      static String app_velrania_teamlink_viewmodel_MeetingRoomViewModel = "app.velrania.teamlink.viewmodel.MeetingRoomViewModel";

      static String app_velrania_teamlink_viewmodel_NotesViewModel = "app.velrania.teamlink.viewmodel.NotesViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantChatWithViewModel = "app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantMoreViewModel = "app.velrania.teamlink.viewmodel.ParticipantMoreViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantRecordingPermissionsViewModel = "app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel";

      static String app_velrania_teamlink_viewmodel_ParticipantViewModel = "app.velrania.teamlink.viewmodel.ParticipantViewModel";

      static String app_velrania_teamlink_viewmodel_PlanViewModel = "app.velrania.teamlink.viewmodel.PlanViewModel";

      static String app_velrania_teamlink_viewmodel_PollsViewModel = "app.velrania.teamlink.viewmodel.PollsViewModel";

      static String app_velrania_teamlink_viewmodel_PreviewViewModel = "app.velrania.teamlink.viewmodel.PreviewViewModel";

      static String app_velrania_teamlink_viewmodel_ProfileViewModel = "app.velrania.teamlink.viewmodel.ProfileViewModel";

      static String app_velrania_teamlink_viewmodel_ReferralsViewModel = "app.velrania.teamlink.viewmodel.ReferralsViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleDetailViewModel = "app.velrania.teamlink.viewmodel.ScheduleDetailViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleExistingViewModel = "app.velrania.teamlink.viewmodel.ScheduleExistingViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel = "app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel";

      static String app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel2 = "app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2";

      static String app_velrania_teamlink_viewmodel_SearchContactViewModel = "app.velrania.teamlink.viewmodel.SearchContactViewModel";

      static String app_velrania_teamlink_viewmodel_SettingBreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_SsoViewModel = "app.velrania.teamlink.viewmodel.SsoViewModel";

      static String app_velrania_teamlink_viewmodel_StartMeetingSearchViewModel = "app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel";

      static String app_velrania_teamlink_viewmodel_TimezoneViewModel = "app.velrania.teamlink.viewmodel.TimezoneViewModel";

      static String app_velrania_teamlink_viewmodel_VirtualBackgroundViewModel = "app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel";

      static String app_velrania_teamlink_viewmodel_WhiteboardSettingViewModel = "app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel";

      static String app_velrania_teamlink_viewmodel_WhiteboardViewModel = "app.velrania.teamlink.viewmodel.WhiteboardViewModel";

      /**
       * Typed fields take the string key's name plus a "2" suffix, so a class-typed field and its
       * string key never share a name. For example, the string key for HomeViewModel is
       * app_velrania_teamlink_viewmodel_HomeViewModel, and the typed field is
       * app_velrania_teamlink_viewmodel_HomeViewModel2.
       */
      AddContactViewModel app_velrania_teamlink_viewmodel_AddContactViewModel2;

      AssignModel app_velrania_teamlink_viewmodel_AssignModel2;

      BreakoutRoomViewModel app_velrania_teamlink_viewmodel_BreakoutRoomViewModel2;

      ChatViewModel app_velrania_teamlink_viewmodel_ChatViewModel2;

      ChatWithViewModel app_velrania_teamlink_viewmodel_ChatWithViewModel2;

      CodeViewModel app_velrania_teamlink_viewmodel_CodeViewModel2;

      ConferenceViewModel app_velrania_teamlink_viewmodel_ConferenceViewModel2;

      ContactChatViewModel app_velrania_teamlink_viewmodel_ContactChatViewModel2;

      ContactFilesViewModel app_velrania_teamlink_viewmodel_ContactFilesViewModel2;

      ContactRequestViewModel app_velrania_teamlink_viewmodel_ContactRequestViewModel2;

      ContactSearchResultViewModel app_velrania_teamlink_viewmodel_ContactSearchResultViewModel2;

      ContactSettingsViewModel app_velrania_teamlink_viewmodel_ContactSettingsViewModel2;

      ContactViewModel app_velrania_teamlink_viewmodel_ContactViewModel2;

      ContactsViewModel app_velrania_teamlink_viewmodel_ContactsViewModel2;

      CreateBreakoutRoomViewModel app_velrania_teamlink_viewmodel_CreateBreakoutRoomViewModel2;

      CreateGroupViewModel app_velrania_teamlink_viewmodel_CreateGroupViewModel2;

      DeviceEventViewModel app_velrania_teamlink_viewmodel_DeviceEventViewModel2;

      EditGroupViewModel app_velrania_teamlink_viewmodel_EditGroupViewModel2;

      EditProfileViewModel app_velrania_teamlink_viewmodel_EditProfileViewModel2;

      GroupAddMemberViewModel app_velrania_teamlink_viewmodel_GroupAddMemberViewModel2;

      GroupChatViewModel app_velrania_teamlink_viewmodel_GroupChatViewModel2;

      GroupContactViewModel app_velrania_teamlink_viewmodel_GroupContactViewModel2;

      GroupFilesViewModel app_velrania_teamlink_viewmodel_GroupFilesViewModel2;

      GroupMembersViewModel app_velrania_teamlink_viewmodel_GroupMembersViewModel2;

      GroupRemoveMemberViewModel app_velrania_teamlink_viewmodel_GroupRemoveMemberViewModel2;

      GroupSearchResultViewModel app_velrania_teamlink_viewmodel_GroupSearchResultViewModel2;

      GroupSettingsViewModel app_velrania_teamlink_viewmodel_GroupSettingsViewModel2;

      HomeViewModel app_velrania_teamlink_viewmodel_HomeViewModel2;

      HostViewModel app_velrania_teamlink_viewmodel_HostViewModel2;

      IncomingCallViewModel app_velrania_teamlink_viewmodel_IncomingCallViewModel2;

      InviteContactViewModel app_velrania_teamlink_viewmodel_InviteContactViewModel2;

      JoinMeetingViewModel app_velrania_teamlink_viewmodel_JoinMeetingViewModel2;

      LanguageViewModel app_velrania_teamlink_viewmodel_LanguageViewModel2;

      LoginViewModel app_velrania_teamlink_viewmodel_LoginViewModel2;

      MeetingRoomViewModel app_velrania_teamlink_viewmodel_MeetingRoomViewModel2;

      NotesViewModel app_velrania_teamlink_viewmodel_NotesViewModel2;

      ParticipantChatWithViewModel app_velrania_teamlink_viewmodel_ParticipantChatWithViewModel2;

      ParticipantMoreViewModel app_velrania_teamlink_viewmodel_ParticipantMoreViewModel2;

      ParticipantRecordingPermissionsViewModel app_velrania_teamlink_viewmodel_ParticipantRecordingPermissionsViewModel2;

      ParticipantViewModel app_velrania_teamlink_viewmodel_ParticipantViewModel2;

      PlanViewModel app_velrania_teamlink_viewmodel_PlanViewModel2;

      PollsViewModel app_velrania_teamlink_viewmodel_PollsViewModel2;

      PreviewViewModel app_velrania_teamlink_viewmodel_PreviewViewModel2;

      ProfileViewModel app_velrania_teamlink_viewmodel_ProfileViewModel2;

      ReferralsViewModel app_velrania_teamlink_viewmodel_ReferralsViewModel2;

      ScheduleDetailViewModel app_velrania_teamlink_viewmodel_ScheduleDetailViewModel2;

      ScheduleExistingViewModel app_velrania_teamlink_viewmodel_ScheduleExistingViewModel2;

      /**
       * The usual suffix rule gives ScheduleMeetingViewModel2 a "2", producing the suffix "22"
       * here. Adding the same "2" to ScheduleMeetingViewModel would instead collide with the
       * string key for ScheduleMeetingViewModel2.
       */
      ScheduleMeetingViewModel2 app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel22;

      /**
       * This field cannot use "ScheduleMeetingViewModel2" because the string key for
       * ScheduleMeetingViewModel2 already has that name, so it takes "3". Any new class whose name
       * ends in a digit can cause the same kind of clash, so check for collisions when adding one.
       */
      ScheduleMeetingViewModel app_velrania_teamlink_viewmodel_ScheduleMeetingViewModel3;

      SearchContactViewModel app_velrania_teamlink_viewmodel_SearchContactViewModel2;

      SettingBreakoutRoomViewModel app_velrania_teamlink_viewmodel_SettingBreakoutRoomViewModel2;

      SsoViewModel app_velrania_teamlink_viewmodel_SsoViewModel2;

      StartMeetingSearchViewModel app_velrania_teamlink_viewmodel_StartMeetingSearchViewModel2;

      TimezoneViewModel app_velrania_teamlink_viewmodel_TimezoneViewModel2;

      VirtualBackgroundViewModel app_velrania_teamlink_viewmodel_VirtualBackgroundViewModel2;

      WhiteboardSettingViewModel app_velrania_teamlink_viewmodel_WhiteboardSettingViewModel2;

      WhiteboardViewModel app_velrania_teamlink_viewmodel_WhiteboardViewModel2;
    }
  }

  /**
   * Collects the one input that varies per activity and then builds the component. The parent
   * components are fixed when the builder is made. The activity must be supplied before build() is
   * called.
   */
  private static final class ActivityCBuilder implements TeamLinkApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    /**
     * Private so that only code in this file can create builders. That keeps every activity
     * component tied to the singleton and retained components it was given here.
     */
    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Rejects null at once, so the failure points at the caller that passed it rather than
     * surfacing later in build(). Calling this twice keeps only the last activity.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Preconditions.checkNotNull throws NullPointerException on null and otherwise returns its
      // argument unchanged. The field therefore only ever holds a non-null activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Each call builds a new component around whatever activity is currently set. Calling build()
     * twice on one builder gives two separate components for the same activity.
     */
    @Override
    public TeamLinkApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException, naming Activity, if activity() was never called. Without
      // this check, construction would go ahead with a null activity and fail later at some
      // distant point.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The parent components are passed through unchanged. The new component therefore shares the
      // singleton and retained components with every other activity component built from the same
      // parents.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
