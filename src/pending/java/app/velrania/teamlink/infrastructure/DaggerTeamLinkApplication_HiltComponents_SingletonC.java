package app.velrania.teamlink.infrastructure;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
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
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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

    private final SingletonCImpl singletonCImpl;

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

  }
}
