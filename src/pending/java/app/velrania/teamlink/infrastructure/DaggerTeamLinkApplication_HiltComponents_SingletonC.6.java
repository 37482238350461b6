package app.velrania.teamlink.infrastructure;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.view.AbstractConferenceFragment_MembersInjector;
import app.velrania.teamlink.view.AddContactDialogFragment;
import app.velrania.teamlink.view.AddContactFragment;
import app.velrania.teamlink.view.ContactRequestFragment;
import app.velrania.teamlink.view.ContactSearchResultFragment;
import app.velrania.teamlink.view.CreateGroupFragment;
import app.velrania.teamlink.view.EditGroupNameFragment;
import app.velrania.teamlink.view.EndsOnFragment;
import app.velrania.teamlink.view.GroupAddMemberFragment;
import app.velrania.teamlink.view.GroupMembersDialogFragment;
import app.velrania.teamlink.view.GroupRemoveMemberFragment;
import app.velrania.teamlink.view.GroupSearchResultFragment;
import app.velrania.teamlink.view.HostActivity;
import app.velrania.teamlink.view.JoinMeetingFragment;
import app.velrania.teamlink.view.JoinWebinarFragment;
import app.velrania.teamlink.view.OnBoardingFragment;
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
import app.velrania.teamlink.view.TimezoneFragment;
import app.velrania.teamlink.view.VirtualBackgroundFragment;
import app.velrania.teamlink.view.VirtualBackgroundFragment_MembersInjector;
import app.velrania.teamlink.view.WhiteboardFragment;
import app.velrania.teamlink.view.WhiteboardSettingFragment;
import app.velrania.teamlink.wxapi.WXEntryActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Root of the component tree: SingletonC owns ActivityRetainedC, which owns ActivityC, which owns
 * FragmentC. Each nested component keeps references to its parents so it can reach their
 * providers.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {
  @SuppressWarnings("unchecked")
  private static final class FragmentCImpl extends TeamLinkApplication_HiltComponents.FragmentC {
    /**
     * Only the singleton component is kept, because every field injected here comes from singleton
     * providers.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * The retained component, the activity component and the fragment are accepted but not stored.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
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

    @Override
    public void injectRealNameRegistrationDialogFragment(
        RealNameRegistrationDialogFragment arg0) {
      // The public overrides delegate to the private helpers. The returned instance is the same
      // object that was passed in, so the result is ignored.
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

  @SuppressWarnings("unchecked")
  private static final class ActivityCImpl extends TeamLinkApplication_HiltComponents.ActivityC {
    /**
     * A self-reference for handing this component to child builders and providers.
     */
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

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

  }
}
