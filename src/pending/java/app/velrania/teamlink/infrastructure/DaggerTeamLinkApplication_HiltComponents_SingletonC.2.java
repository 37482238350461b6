package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.viewmodel.AddContactViewModel;
import app.velrania.teamlink.viewmodel.AssignModel;
import app.velrania.teamlink.viewmodel.BreakoutRoomViewModel;
import app.velrania.teamlink.viewmodel.ChatViewModel;
import app.velrania.teamlink.viewmodel.ChatWithViewModel;
import app.velrania.teamlink.viewmodel.CodeViewModel;
import app.velrania.teamlink.viewmodel.ConferenceViewModel;
import app.velrania.teamlink.viewmodel.ContactChatViewModel;
import app.velrania.teamlink.viewmodel.ContactFilesViewModel;
import app.velrania.teamlink.viewmodel.ContactRequestViewModel;
import app.velrania.teamlink.viewmodel.ContactSearchResultViewModel;
import app.velrania.teamlink.viewmodel.ContactSettingsViewModel;
import app.velrania.teamlink.viewmodel.ContactViewModel;
import app.velrania.teamlink.viewmodel.ContactsViewModel;
import app.velrania.teamlink.viewmodel.CreateBreakoutRoomViewModel;
import app.velrania.teamlink.viewmodel.CreateGroupViewModel;
import app.velrania.teamlink.viewmodel.DeviceEventViewModel;
import app.velrania.teamlink.viewmodel.EditGroupViewModel;
import app.velrania.teamlink.viewmodel.EditProfileViewModel;
import app.velrania.teamlink.viewmodel.GroupAddMemberViewModel;
import app.velrania.teamlink.viewmodel.GroupChatViewModel;
import app.velrania.teamlink.viewmodel.GroupContactViewModel;
import app.velrania.teamlink.viewmodel.GroupFilesViewModel;
import app.velrania.teamlink.viewmodel.GroupMembersViewModel;
import app.velrania.teamlink.viewmodel.GroupRemoveMemberViewModel;
import app.velrania.teamlink.viewmodel.GroupSearchResultViewModel;
import app.velrania.teamlink.viewmodel.GroupSettingsViewModel;
import app.velrania.teamlink.viewmodel.HomeViewModel;
import app.velrania.teamlink.viewmodel.HostViewModel;
import app.velrania.teamlink.viewmodel.IncomingCallViewModel;
import app.velrania.teamlink.viewmodel.InviteContactViewModel;
import app.velrania.teamlink.viewmodel.JoinMeetingViewModel;
import app.velrania.teamlink.viewmodel.LanguageViewModel;
import app.velrania.teamlink.viewmodel.LoginViewModel;
import app.velrania.teamlink.viewmodel.MeetingRoomViewModel;
import app.velrania.teamlink.viewmodel.NotesViewModel;
import app.velrania.teamlink.viewmodel.ParticipantChatWithViewModel;
import app.velrania.teamlink.viewmodel.ParticipantMoreViewModel;
import app.velrania.teamlink.viewmodel.ParticipantRecordingPermissionsViewModel;
import app.velrania.teamlink.viewmodel.ParticipantViewModel;
import app.velrania.teamlink.viewmodel.PlanViewModel;
import app.velrania.teamlink.viewmodel.PollsViewModel;
import app.velrania.teamlink.viewmodel.PreviewViewModel;
import app.velrania.teamlink.viewmodel.ProfileViewModel;
import app.velrania.teamlink.viewmodel.ReferralsViewModel;
import app.velrania.teamlink.viewmodel.ScheduleDetailViewModel;
import app.velrania.teamlink.viewmodel.ScheduleExistingViewModel;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel;
import app.velrania.teamlink.viewmodel.ScheduleMeetingViewModel2;
import app.velrania.teamlink.viewmodel.SearchContactViewModel;
import app.velrania.teamlink.viewmodel.SettingBreakoutRoomViewModel;
import app.velrania.teamlink.viewmodel.SsoViewModel;
import app.velrania.teamlink.viewmodel.StartMeetingSearchViewModel;
import app.velrania.teamlink.viewmodel.TimezoneViewModel;
import app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel;
import app.velrania.teamlink.viewmodel.WhiteboardSettingViewModel;
import app.velrania.teamlink.viewmodel.WhiteboardViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

/**
 * Container for the singleton component and its nested components. Every view model listed in the
 * imports can be built from here through a numeric id.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {

  /**
   * View-model component. It holds references to both the singleton component and the
   * activity-retained component, so a view model can take dependencies from either.
   */
  private static final class ViewModelCImpl extends TeamLinkApplication_HiltComponents.ViewModelC {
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

    /**
     * One provider class serves all 57 view models. The id picks which constructor runs, so adding
     * a view model means adding a case with a new id instead of a new class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      /**
       * Selects the branch in get(). Valid values are 0 through 56. Each value is tied to exactly
       * one view model class, and that pairing has to stay the same wherever the ids are handed
       * out.
       */
      private final int id;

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
  }
}
