package app.velrania.teamlink.infrastructure;
import android.app.Service;

import androidx.fragment.app.Fragment;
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
import app.velrania.teamlink.view.AboutFragment;
import app.velrania.teamlink.view.AboutFragment_MembersInjector;
import app.velrania.teamlink.view.AbstractConferenceFragment_MembersInjector;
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
import app.velrania.teamlink.view.ContactFilesFragment;
import app.velrania.teamlink.view.ContactFragment;
import app.velrania.teamlink.view.ContactSettingsFragment;
import app.velrania.teamlink.view.ContactsFragment;
import app.velrania.teamlink.view.CreateBreakoutRoomFragment;
import app.velrania.teamlink.view.DeveloperFragment;
import app.velrania.teamlink.view.DeviceEventFragment;
import app.velrania.teamlink.view.EditProfileFragment;
import app.velrania.teamlink.view.FeedbackFragment;
import app.velrania.teamlink.view.GroupChatFragment;
import app.velrania.teamlink.view.GroupContactFragment;
import app.velrania.teamlink.view.GroupFilesFragment;
import app.velrania.teamlink.view.GroupMembersFragment;
import app.velrania.teamlink.view.GroupSettingsFragment;
import app.velrania.teamlink.view.HomeFragment;
import app.velrania.teamlink.view.HomeWithContactFragment;
import app.velrania.teamlink.view.IncomingCallFragment;
import app.velrania.teamlink.view.InviteContactFragment;
import app.velrania.teamlink.view.LanguageFragment;
import app.velrania.teamlink.view.LoginFragment;
import app.velrania.teamlink.view.MeetingReportActionDialogFragment;
import app.velrania.teamlink.view.MeetingRoomFragment;
import app.velrania.teamlink.view.NoteActionDialogFragment;
import app.velrania.teamlink.view.NotesFragment;
import app.velrania.teamlink.view.ParticipantChatWithFragment;
import app.velrania.teamlink.view.ParticipantFragment;
import app.velrania.teamlink.view.ParticipantMoreFragment;
import app.velrania.teamlink.view.ParticipantRecordingPermissionsFragment;
import app.velrania.teamlink.view.PlanFragment;
import app.velrania.teamlink.view.PollsFragment;
import app.velrania.teamlink.view.PreviewFragment;
import app.velrania.teamlink.view.ProfileFragment;
import app.velrania.teamlink.view.RealNameRegistrationDialogFragment;
import app.velrania.teamlink.view.ReferralsFragment;
import app.velrania.teamlink.view.RenameBreakoutRoomFragment;
import app.velrania.teamlink.view.RoomActionDialogFragment;
import app.velrania.teamlink.view.ScheduleActionDialogFragment;
import app.velrania.teamlink.view.ScheduleDetailFragment;
import app.velrania.teamlink.view.ScheduleExistingFragment;
import app.velrania.teamlink.view.ScheduleMeetingFragment2;
import app.velrania.teamlink.view.SetLanguageFragment;
import app.velrania.teamlink.view.SettingBreakoutRoom;
import app.velrania.teamlink.view.SsoFragment;
import app.velrania.teamlink.view.StartMeetingSearchFragment;
import app.velrania.teamlink.view.VirtualBackgroundFragment;
import app.velrania.teamlink.view.WhiteboardFragment;
import app.velrania.teamlink.view.WhiteboardSettingFragment;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.internal.Preconditions;

/**
 * Holds the Hilt component implementations for the app. Each component keeps references to its
 * parents, so member injection can reach bindings held at the singleton level.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {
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
  }

  /**
   * Fragment-level component. It holds the singleton, activity-retained and activity components so
   * that fragment injection and child view components can reach their bindings.
   */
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

  }

}
