package app.velrania.teamlink.infrastructure;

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

/**
 * Holds the component implementations and builders for the application's dependency graph,
 * following Dagger Hilt's component layout.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {
  /**
   * View-model-level component implementation, extending the ViewModelC declared on
   * TeamLinkApplication_HiltComponents.
   */
  private static final class ViewModelCImpl extends TeamLinkApplication_HiltComponents.ViewModelC {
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
  }
}
