package app.velrania.teamlink.infrastructure;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.eventbus.EventBusComponent;
import app.velrania.teamlink.firebase.FirebaseComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.AudioModeManager;
import app.velrania.teamlink.middleware.conference.NetworkManager;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent;
import app.velrania.teamlink.middleware.infrastructure.ManagerModule_ProvideAudioModeManagerFactory;
import app.velrania.teamlink.middleware.infrastructure.ManagerModule_ProvideNetworkManagerFactory;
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
import app.velrania.teamlink.util.MessageHandler;
import app.velrania.teamlink.view.usercontrol.WhiteboardView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

/**
 * Generated Dagger component for the application's singleton scope.
 */
public final class DaggerTeamLinkApplication_HiltComponents_SingletonC {

  /**
   * Both setters must be called before build(). Either one may be called again to replace its
   * value.
   */
  private static final class ViewModelCBuilder implements TeamLinkApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected immediately with a NullPointerException rather than at build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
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
   * This component declares no bindings and no inject methods. It only holds a reference to
   * itself.
   */
  private static final class ServiceCImpl extends TeamLinkApplication_HiltComponents.ServiceC {
    private final ServiceCImpl serviceCImpl = this;

  }
}
