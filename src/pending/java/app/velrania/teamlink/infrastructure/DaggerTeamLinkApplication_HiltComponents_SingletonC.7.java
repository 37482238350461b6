package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.view.HostActivity;
import app.velrania.teamlink.view.HostActivity_MembersInjector;
import app.velrania.teamlink.view.TeamLinkActivity_MembersInjector;
import app.velrania.teamlink.viewmodel.AddContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.AssignModel_HiltModules;
import app.velrania.teamlink.viewmodel.BreakoutRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ChatViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ChatWithViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.CodeViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ConferenceViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactChatViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactFilesViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactRequestViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactSearchResultViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactSettingsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ContactsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.CreateGroupViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.DeviceEventViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.EditGroupViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.EditProfileViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupAddMemberViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupChatViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupFilesViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupMembersViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupSearchResultViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.GroupSettingsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.HomeViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.HostViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.IncomingCallViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.InviteContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.JoinMeetingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.LanguageViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.LoginViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.MeetingRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.NotesViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantMoreViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ParticipantViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.PlanViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.PollsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.PreviewViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ProfileViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ReferralsViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleDetailViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleExistingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2_HiltModules;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.SearchContactViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.SsoViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.TimezoneViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel_HiltModules;
import app.velrania.teamlink.viewmodel.WhiteboardViewModel_HiltModules;
import app.velrania.teamlink.wxapi.WXEntryActivity;
import app.velrania.teamlink.wxapi.WXEntryActivity_MembersInjector;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import java.util.Map;

/**
 * Holds the component implementations that wire the application's object graph, from singleton
 * scope down to activity scope.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {
  /**
   * Activity-scoped component. It can reach singleton bindings through singletonCImpl and retained
   * bindings through activityRetainedCImpl, but never the reverse.
   */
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
    private static final class LazyClassKeyProvider {
      static String app_velrania_teamlink_viewmodel_AddContactViewModel = "app.velrania.teamlink.viewmodel.AddContactViewModel";

      static String app_velrania_teamlink_viewmodel_AssignModel = "app.velrania.teamlink.viewmodel.AssignModel";

      static String app_velrania_teamlink_viewmodel_BreakoutRoomViewModel = "app.velrania.teamlink.viewmodel.BreakoutRoomViewModel";

      static String app_velrania_teamlink_viewmodel_ChatViewModel = "app.velrania.teamlink.viewmodel.ChatViewModel";

      static String app_velrania_teamlink_viewmodel_ChatWithViewModel = "app.velrania.teamlink.viewmodel.ChatWithViewModel";

    }
  }
}
