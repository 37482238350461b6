/*
 * Declares the Dagger component tree that Hilt uses to inject the app's application, activities,
 * fragments, views, view models and services. SingletonC is the root. Each nested builder module
 * names one subcomponent and is installed in the parent that must create it, giving the chain
 * SingletonC, ActivityRetainedC, ActivityC, FragmentC, ViewWithFragmentC, with ViewModelC under
 * ActivityRetainedC, ViewC under ActivityC and ServiceC under SingletonC. A child sees every
 * binding of its ancestors, so singleton and retained-scoped objects are shared downward. At run
 * time Hilt's component managers cast a parent to one of its builder entry-point interfaces, fetch
 * the child builder and build the child, so a parent must exist before its children.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.infrastructure.ManagerModule;
import app.velrania.teamlink.service.AConferenceService_GeneratedInjector;
import app.velrania.teamlink.service.CConferenceService_GeneratedInjector;
import app.velrania.teamlink.service.ConferenceService_GeneratedInjector;
import app.velrania.teamlink.service.MConferenceService_GeneratedInjector;
import app.velrania.teamlink.service.TeamLinkFirebaseMessagingService_GeneratedInjector;
import app.velrania.teamlink.service.TeamLinkMiMessagingService_GeneratedInjector;
import app.velrania.teamlink.view.AboutFragment_GeneratedInjector;
import app.velrania.teamlink.view.AddContactDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.AddContactFragment_GeneratedInjector;
import app.velrania.teamlink.view.AssignFragment_GeneratedInjector;
import app.velrania.teamlink.view.BreakoutRoomFragment_GeneratedInjector;
import app.velrania.teamlink.view.ChatContainerFragment_GeneratedInjector;
import app.velrania.teamlink.view.ChatWithFragment_GeneratedInjector;
import app.velrania.teamlink.view.CodeFragment_GeneratedInjector;
import app.velrania.teamlink.view.ComplainFragment_GeneratedInjector;
import app.velrania.teamlink.view.ConferenceFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactChatFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactFilesFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactRequestFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactSearchResultFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactSettingsFragment_GeneratedInjector;
import app.velrania.teamlink.view.ContactsFragment_GeneratedInjector;
import app.velrania.teamlink.view.CreateBreakoutRoomFragment_GeneratedInjector;
import app.velrania.teamlink.view.CreateGroupFragment_GeneratedInjector;
import app.velrania.teamlink.view.DeveloperFragment_GeneratedInjector;
import app.velrania.teamlink.view.DeviceEventFragment_GeneratedInjector;
import app.velrania.teamlink.view.EditGroupNameFragment_GeneratedInjector;
import app.velrania.teamlink.view.EditProfileFragment_GeneratedInjector;
import app.velrania.teamlink.view.EndsOnFragment_GeneratedInjector;
import app.velrania.teamlink.view.FeedbackFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupAddMemberFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupChatFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupContactFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupFilesFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupMembersDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupMembersFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupRemoveMemberFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupSearchResultFragment_GeneratedInjector;
import app.velrania.teamlink.view.GroupSettingsFragment_GeneratedInjector;
import app.velrania.teamlink.view.HomeFragment_GeneratedInjector;
import app.velrania.teamlink.view.HomeWithContactFragment_GeneratedInjector;
import app.velrania.teamlink.view.HostActivity_GeneratedInjector;
import app.velrania.teamlink.view.IncomingCallFragment_GeneratedInjector;
import app.velrania.teamlink.view.InviteContactFragment_GeneratedInjector;
import app.velrania.teamlink.view.JoinMeetingFragment_GeneratedInjector;
import app.velrania.teamlink.view.JoinWebinarFragment_GeneratedInjector;
import app.velrania.teamlink.view.LanguageFragment_GeneratedInjector;
import app.velrania.teamlink.view.LoginFragment_GeneratedInjector;
import app.velrania.teamlink.view.MeetingReportActionDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.MeetingRoomFragment_GeneratedInjector;
import app.velrania.teamlink.view.NoteActionDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.NotesFragment_GeneratedInjector;
import app.velrania.teamlink.view.OnBoardingFragment_GeneratedInjector;
import app.velrania.teamlink.view.ParticipantChatWithFragment_GeneratedInjector;
import app.velrania.teamlink.view.ParticipantFragment_GeneratedInjector;
import app.velrania.teamlink.view.ParticipantMoreFragment_GeneratedInjector;
import app.velrania.teamlink.view.ParticipantRecordingPermissionsFragment_GeneratedInjector;
import app.velrania.teamlink.view.PlanFragment_GeneratedInjector;
import app.velrania.teamlink.view.PollsFragment_GeneratedInjector;
import app.velrania.teamlink.view.PreviewFragment_GeneratedInjector;
import app.velrania.teamlink.view.ProfileFragment_GeneratedInjector;
import app.velrania.teamlink.view.RealNameRegistrationDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.RecordingActionDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.RecordingPlayFragment_GeneratedInjector;
import app.velrania.teamlink.view.RecordingsFragment_GeneratedInjector;
import app.velrania.teamlink.view.ReferralsFragment_GeneratedInjector;
import app.velrania.teamlink.view.RenameBreakoutRoomFragment_GeneratedInjector;
import app.velrania.teamlink.view.RepeatFragment_GeneratedInjector;
import app.velrania.teamlink.view.RoomActionDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.ScheduleActionDialogFragment_GeneratedInjector;
import app.velrania.teamlink.view.ScheduleDetailFragment_GeneratedInjector;
import app.velrania.teamlink.view.ScheduleExistingFragment_GeneratedInjector;
import app.velrania.teamlink.view.ScheduleMeetingFragment2_GeneratedInjector;
import app.velrania.teamlink.view.SearchContactFragment_GeneratedInjector;
import app.velrania.teamlink.view.SetLanguageFragment_GeneratedInjector;
import app.velrania.teamlink.view.SettingBreakoutRoom_GeneratedInjector;
import app.velrania.teamlink.view.SsoFragment_GeneratedInjector;
import app.velrania.teamlink.view.StartMeetingFragment_GeneratedInjector;
import app.velrania.teamlink.view.StartMeetingSearchFragment_GeneratedInjector;
import app.velrania.teamlink.view.TimezoneFragment_GeneratedInjector;
import app.velrania.teamlink.view.VirtualBackgroundFragment_GeneratedInjector;
import app.velrania.teamlink.view.WhiteboardFragment_GeneratedInjector;
import app.velrania.teamlink.view.WhiteboardSettingFragment_GeneratedInjector;
import app.velrania.teamlink.view.usercontrol.WhiteboardView_GeneratedInjector;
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
import app.velrania.teamlink.wxapi.WXEntryActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the nested modules and components; Dagger works from the annotations on the nested
 * types, and the outer class carries no bindings of its own.
 */
public final class TeamLinkApplication_HiltComponents {
  /**
   * Private constructor so the holder is never instantiated; only its nested types are used.
   */
  private TeamLinkApplication_HiltComponents() {}

  /**
   * Naming ActivityRetainedC in subcomponents makes it a child of whichever component installs
   * this module, which here is only SingletonC, and makes its Builder available as a binding
   * inside that parent.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Aliases Hilt's generic ActivityRetainedComponentBuilder type to the concrete builder of
     * ActivityRetainedC. SingletonC's retained-builder entry point returns the generic type, so
     * without this binding nothing in the graph could satisfy it and SingletonC would not compile.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, so each activity component is a child of a retained
   * component and can read retained-scoped and singleton bindings.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets ActivityRetainedC's ActivityComponentBuilderEntryPoint hand out the generic
     * ActivityComponentBuilder that Hilt's activity manager expects, while the object actually
     * built is ActivityC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, next to ActivityCBuilderModule, so ViewModelC and
   * ActivityC are siblings: view models see retained and singleton bindings but never activity,
   * fragment or view bindings.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Supplies the generic ViewModelComponentBuilder that Hilt's view-model factory uses to build
     * a ViewModelC when it creates a view model; the concrete builder comes from the subcomponents
     * declaration above.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so ServiceC is a direct child of the root and is built by Hilt's
   * service manager through SingletonC's service-builder entry point.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds the generic ServiceComponentBuilder to ServiceC's builder, because
     * ServiceComponentManager.ServiceComponentBuilderEntryPoint on SingletonC returns that generic
     * type.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so ViewC hangs off the activity and views injected through it see
   * activity bindings but never fragment ones, even when the view sits inside a fragment.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Gives ViewComponentManager the generic ViewComponentBuilder it asks for through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so every fragment component is a child of its host activity's
   * component and inherits that activity's bindings.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder, the type returned by ActivityC's
     * FragmentComponentBuilderEntryPoint, to FragmentC's own builder.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC is the deepest component and sees fragment,
   * activity, retained and singleton bindings.
   */
  @dagger.Module(
      subcomponents = TeamLinkApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds the generic ViewWithFragmentComponentBuilder, requested through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint, to the concrete builder of ViewWithFragmentC.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Lists no modules and no injector interfaces, so this component adds no bindings of its own
   * and, as the code stands, injects no app class; a view injector added here would get
   * FragmentC's bindings along with all ancestors'.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Each _GeneratedInjector interface it extends adds the inject method for one fragment class, so
   * member injection for all of them is implemented on this component; a fragment absent from this
   * list cannot be injected through FragmentC. DefaultViewModelFactories.FragmentEntryPoint lets
   * Hilt wrap the fragment's default view-model factory, and the ViewWithFragment builder entry
   * point serves views that need fragment bindings. With no scope annotation, Dagger rejects any
   * scoped binding installed directly in this component.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, AboutFragment_GeneratedInjector, AddContactDialogFragment_GeneratedInjector, AddContactFragment_GeneratedInjector, AssignFragment_GeneratedInjector, BreakoutRoomFragment_GeneratedInjector, ChatContainerFragment_GeneratedInjector, ChatWithFragment_GeneratedInjector, CodeFragment_GeneratedInjector, ComplainFragment_GeneratedInjector, ConferenceFragment_GeneratedInjector, ContactChatFragment_GeneratedInjector, ContactFilesFragment_GeneratedInjector, ContactFragment_GeneratedInjector, ContactRequestFragment_GeneratedInjector, ContactSearchResultFragment_GeneratedInjector, ContactSettingsFragment_GeneratedInjector, ContactsFragment_GeneratedInjector, CreateBreakoutRoomFragment_GeneratedInjector, CreateGroupFragment_GeneratedInjector, DeveloperFragment_GeneratedInjector, DeviceEventFragment_GeneratedInjector, EditGroupNameFragment_GeneratedInjector, EditProfileFragment_GeneratedInjector, EndsOnFragment_GeneratedInjector, FeedbackFragment_GeneratedInjector, GroupAddMemberFragment_GeneratedInjector, GroupChatFragment_GeneratedInjector, GroupContactFragment_GeneratedInjector, GroupFilesFragment_GeneratedInjector, GroupMembersDialogFragment_GeneratedInjector, GroupMembersFragment_GeneratedInjector, GroupRemoveMemberFragment_GeneratedInjector, GroupSearchResultFragment_GeneratedInjector, GroupSettingsFragment_GeneratedInjector, HomeFragment_GeneratedInjector, HomeWithContactFragment_GeneratedInjector, IncomingCallFragment_GeneratedInjector, InviteContactFragment_GeneratedInjector, JoinMeetingFragment_GeneratedInjector, JoinWebinarFragment_GeneratedInjector, LanguageFragment_GeneratedInjector, LoginFragment_GeneratedInjector, MeetingReportActionDialogFragment_GeneratedInjector, MeetingRoomFragment_GeneratedInjector, NoteActionDialogFragment_GeneratedInjector, NotesFragment_GeneratedInjector, OnBoardingFragment_GeneratedInjector, ParticipantChatWithFragment_GeneratedInjector, ParticipantFragment_GeneratedInjector, ParticipantMoreFragment_GeneratedInjector, ParticipantRecordingPermissionsFragment_GeneratedInjector, PlanFragment_GeneratedInjector, PollsFragment_GeneratedInjector, PreviewFragment_GeneratedInjector, ProfileFragment_GeneratedInjector, RealNameRegistrationDialogFragment_GeneratedInjector, RecordingActionDialogFragment_GeneratedInjector, RecordingPlayFragment_GeneratedInjector, RecordingsFragment_GeneratedInjector, ReferralsFragment_GeneratedInjector, RenameBreakoutRoomFragment_GeneratedInjector, RepeatFragment_GeneratedInjector, RoomActionDialogFragment_GeneratedInjector, ScheduleActionDialogFragment_GeneratedInjector, ScheduleDetailFragment_GeneratedInjector, ScheduleExistingFragment_GeneratedInjector, ScheduleMeetingFragment2_GeneratedInjector, SearchContactFragment_GeneratedInjector, SetLanguageFragment_GeneratedInjector, SettingBreakoutRoom_GeneratedInjector, SsoFragment_GeneratedInjector, StartMeetingFragment_GeneratedInjector, StartMeetingSearchFragment_GeneratedInjector, TimezoneFragment_GeneratedInjector, VirtualBackgroundFragment_GeneratedInjector, WhiteboardFragment_GeneratedInjector, WhiteboardSettingFragment_GeneratedInjector {
    // Inherits the fragment setter from FragmentComponentBuilder, so the fragment instance is
    // bound in the graph before build is called and can be injected into its own dependencies.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Injects only WhiteboardView. Because ViewC is a child of ActivityC rather than FragmentC,
   * WhiteboardView can use activity-level bindings but no fragment-level ones; with no scope
   * annotation, any binding owned by this component is unscoped.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent, WhiteboardView_GeneratedInjector {
    /**
     * Inherits the view setter from ViewComponentBuilder, so the view being injected is bound
     * before build.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityScopedComponentModule.class,
          AddContactViewModel_HiltModules.KeyModule.class,
          AssignModel_HiltModules.KeyModule.class,
          BreakoutRoomViewModel_HiltModules.KeyModule.class,
          ChatViewModel_HiltModules.KeyModule.class,
          ChatWithViewModel_HiltModules.KeyModule.class,
          CodeViewModel_HiltModules.KeyModule.class,
          ConferenceViewModel_HiltModules.KeyModule.class,
          ContactChatViewModel_HiltModules.KeyModule.class,
          ContactFilesViewModel_HiltModules.KeyModule.class,
          ContactRequestViewModel_HiltModules.KeyModule.class,
          ContactSearchResultViewModel_HiltModules.KeyModule.class,
          ContactSettingsViewModel_HiltModules.KeyModule.class,
          ContactViewModel_HiltModules.KeyModule.class,
          ContactsViewModel_HiltModules.KeyModule.class,
          CreateBreakoutRoomViewModel_HiltModules.KeyModule.class,
          CreateGroupViewModel_HiltModules.KeyModule.class,
          DeviceEventViewModel_HiltModules.KeyModule.class,
          EditGroupViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          GroupAddMemberViewModel_HiltModules.KeyModule.class,
          GroupChatViewModel_HiltModules.KeyModule.class,
          GroupContactViewModel_HiltModules.KeyModule.class,
          GroupFilesViewModel_HiltModules.KeyModule.class,
          GroupMembersViewModel_HiltModules.KeyModule.class,
          GroupRemoveMemberViewModel_HiltModules.KeyModule.class,
          GroupSearchResultViewModel_HiltModules.KeyModule.class,
          GroupSettingsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          HostViewModel_HiltModules.KeyModule.class,
          IncomingCallViewModel_HiltModules.KeyModule.class,
          InviteContactViewModel_HiltModules.KeyModule.class,
          JoinMeetingViewModel_HiltModules.KeyModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MeetingRoomViewModel_HiltModules.KeyModule.class,
          NotesViewModel_HiltModules.KeyModule.class,
          ParticipantChatWithViewModel_HiltModules.KeyModule.class,
          ParticipantMoreViewModel_HiltModules.KeyModule.class,
          ParticipantRecordingPermissionsViewModel_HiltModules.KeyModule.class,
          ParticipantViewModel_HiltModules.KeyModule.class,
          PlanViewModel_HiltModules.KeyModule.class,
          PollsViewModel_HiltModules.KeyModule.class,
          PreviewViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          ReferralsViewModel_HiltModules.KeyModule.class,
          ScheduleDetailViewModel_HiltModules.KeyModule.class,
          ScheduleExistingViewModel_HiltModules.KeyModule.class,
          ScheduleMeetingViewModel2_HiltModules.KeyModule.class,
          ScheduleMeetingViewModel_HiltModules.KeyModule.class,
          SearchContactViewModel_HiltModules.KeyModule.class,
          SettingBreakoutRoomViewModel_HiltModules.KeyModule.class,
          SsoViewModel_HiltModules.KeyModule.class,
          StartMeetingSearchViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          TimezoneViewModel_HiltModules.KeyModule.class,
          VirtualBackgroundViewModel_HiltModules.KeyModule.class,
          WhiteboardSettingViewModel_HiltModules.KeyModule.class,
          WhiteboardViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Built by Hilt's retained-component manager through SingletonC's entry point; each build
    // starts a fresh retained scope, so objects scoped here are not shared between two separately
    // built ActivityRetainedC instances.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule for every view model keyed in ActivityRetainedC; each puts that view
   * model's provider into the map exposed through
   * HiltViewModelFactory.ViewModelFactoriesEntryPoint, which the factory reads to construct the
   * requested view model. HiltWrapper_HiltViewModelFactory_ViewModelModule adds the
   * view-model-level bindings the factory relies on. A view model keyed there but missing here
   * would have no provider in that map.
   */
  @Subcomponent(
      modules = {
          AddContactViewModel_HiltModules.BindsModule.class,
          AssignModel_HiltModules.BindsModule.class,
          BreakoutRoomViewModel_HiltModules.BindsModule.class,
          ChatViewModel_HiltModules.BindsModule.class,
          ChatWithViewModel_HiltModules.BindsModule.class,
          CodeViewModel_HiltModules.BindsModule.class,
          ConferenceViewModel_HiltModules.BindsModule.class,
          ContactChatViewModel_HiltModules.BindsModule.class,
          ContactFilesViewModel_HiltModules.BindsModule.class,
          ContactRequestViewModel_HiltModules.BindsModule.class,
          ContactSearchResultViewModel_HiltModules.BindsModule.class,
          ContactSettingsViewModel_HiltModules.BindsModule.class,
          ContactViewModel_HiltModules.BindsModule.class,
          ContactsViewModel_HiltModules.BindsModule.class,
          CreateBreakoutRoomViewModel_HiltModules.BindsModule.class,
          CreateGroupViewModel_HiltModules.BindsModule.class,
          DeviceEventViewModel_HiltModules.BindsModule.class,
          EditGroupViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          GroupAddMemberViewModel_HiltModules.BindsModule.class,
          GroupChatViewModel_HiltModules.BindsModule.class,
          GroupContactViewModel_HiltModules.BindsModule.class,
          GroupFilesViewModel_HiltModules.BindsModule.class,
          GroupMembersViewModel_HiltModules.BindsModule.class,
          GroupRemoveMemberViewModel_HiltModules.BindsModule.class,
          GroupSearchResultViewModel_HiltModules.BindsModule.class,
          GroupSettingsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          HostViewModel_HiltModules.BindsModule.class,
          IncomingCallViewModel_HiltModules.BindsModule.class,
          InviteContactViewModel_HiltModules.BindsModule.class,
          JoinMeetingViewModel_HiltModules.BindsModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MeetingRoomViewModel_HiltModules.BindsModule.class,
          NotesViewModel_HiltModules.BindsModule.class,
          ParticipantChatWithViewModel_HiltModules.BindsModule.class,
          ParticipantMoreViewModel_HiltModules.BindsModule.class,
          ParticipantRecordingPermissionsViewModel_HiltModules.BindsModule.class,
          ParticipantViewModel_HiltModules.BindsModule.class,
          PlanViewModel_HiltModules.BindsModule.class,
          PollsViewModel_HiltModules.BindsModule.class,
          PreviewViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          ReferralsViewModel_HiltModules.BindsModule.class,
          ScheduleDetailViewModel_HiltModules.BindsModule.class,
          ScheduleExistingViewModel_HiltModules.BindsModule.class,
          ScheduleMeetingViewModel2_HiltModules.BindsModule.class,
          ScheduleMeetingViewModel_HiltModules.BindsModule.class,
          SearchContactViewModel_HiltModules.BindsModule.class,
          SettingBreakoutRoomViewModel_HiltModules.BindsModule.class,
          SsoViewModel_HiltModules.BindsModule.class,
          StartMeetingSearchViewModel_HiltModules.BindsModule.class,
          TimezoneViewModel_HiltModules.BindsModule.class,
          VirtualBackgroundViewModel_HiltModules.BindsModule.class,
          WhiteboardSettingViewModel_HiltModules.BindsModule.class,
          WhiteboardViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Builder the view-model factory fills in before build; since ViewModelC carries no scope
    // annotation, each build yields a separate component whose own bindings are unscoped, while
    // retained and singleton bindings still come from its ancestors.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the builder modules for FragmentC and ViewC, making both children of the activity
   * component, plus Hilt's activity module and default view-model factory module. The entry points
   * let Hilt obtain fragment and view builders and the activity's default view-model factory. The
   * last two injector interfaces give member injection for HostActivity and WXEntryActivity, the
   * only activities injected through this component. With no scope annotation, no scoped binding
   * may be installed at this level.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, HostActivity_GeneratedInjector, WXEntryActivity_GeneratedInjector {
    // Inherits ActivityComponentBuilder's activity setter, so the activity instance is bound
    // before build and is visible to every fragment and view component built beneath it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ServiceC hangs directly off SingletonC. The conference services and the two messaging
   * services can therefore reach singleton bindings only, and never
   * activity, retained or ViewModel bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, AConferenceService_GeneratedInjector, CConferenceService_GeneratedInjector, ConferenceService_GeneratedInjector, MConferenceService_GeneratedInjector, TeamLinkFirebaseMessagingService_GeneratedInjector, TeamLinkMiMessagingService_GeneratedInjector {
    /**
     * ServiceComponentManager reaches this builder through SingletonC and uses the service setter
     * inherited from ServiceComponentBuilder, so each built ServiceC holds the service instance it
     * injects.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          ComponentModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ManagerModule.class,
          PersistenceModule.class,
          TeamLinkApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          TeamLinkApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TeamLinkApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
