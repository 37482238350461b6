/*
 * Fills the dependency fields of a HostActivity from thirteen javax.inject providers held by one
 * MembersInjector. The providers are captured once, through create or the constructor. Each
 * injectMembers call then asks every provider for a value and writes it into the matching field of
 * the given activity, in a fixed order. The dev shared prefs value goes through
 * TeamLinkActivity_MembersInjector. The other twelve go through this class's own static setters,
 * which can also be called on their own to set one field without the full pass.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.eventbus.EventBusComponent;
import app.velrania.teamlink.infrastructure.ApplicationDelegate;
import app.velrania.teamlink.infrastructure.NotificationComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.conference.NetworkManager;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.AutoUpdateSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All thirteen provider references are final and never reassigned, so one injector can be reused
 * for many activities, and each injectMembers call reads the providers afresh.
 */
public final class HostActivity_MembersInjector implements MembersInjector<HostActivity> {
  /**
   * Supplies the value handed to TeamLinkActivity_MembersInjector rather than to a setter of this
   * class.
   */
  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<ApplicationDelegate> delegateProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<NotificationComponent> notificationComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<AutoUpdateSharedPrefs> autoUpdateSharedPrefsProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<EventBusComponent> eventBusComponentProvider;

  /**
   * Stores each provider exactly as given, with no null check; a null provider only surfaces
   * later, as a NullPointerException when injectMembers calls get on it.
   */
  public HostActivity_MembersInjector(Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<ApplicationDelegate> delegateProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<AutoUpdateSharedPrefs> autoUpdateSharedPrefsProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<EventBusComponent> eventBusComponentProvider) {
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.delegateProvider = delegateProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.notificationComponentProvider = notificationComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.autoUpdateSharedPrefsProvider = autoUpdateSharedPrefsProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.eventBusComponentProvider = eventBusComponentProvider;
  }

  /**
   * Factory used in place of the constructor; it passes its arguments through in the same order.
   * Because every parameter has a distinct Provider type, a swapped argument fails to compile
   * rather than filling the wrong field.
   */
  public static MembersInjector<HostActivity> create(
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<ApplicationDelegate> delegateProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<AutoUpdateSharedPrefs> autoUpdateSharedPrefsProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<EventBusComponent> eventBusComponentProvider) {
    return new HostActivity_MembersInjector(devSharedPrefsProvider, authenticatorProvider, conferenceComponentProvider, delegateProvider, networkManagerProvider, sharedPrefsProvider, conferenceSharedPrefsProvider, notificationComponentProvider, adsComponentProvider, autoUpdateSharedPrefsProvider, appExecutorsProvider, databaseDelegateProvider, eventBusComponentProvider);
  }

  /**
   * Calls get on each provider exactly once per call, so the values written are whatever those
   * providers return at that moment. Steps run top to bottom: if one provider throws, the fields
   * before it are already set and the ones after it keep their previous values. A null instance is
   * not checked here and makes the setters below throw NullPointerException.
   */
  @Override
  public void injectMembers(HostActivity instance) {
    // The dev shared prefs field is set through the TeamLinkActivity injector's static method;
    // this class declares no setter of its own for it.
    TeamLinkActivity_MembersInjector.injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceComponent(instance, conferenceComponentProvider.get());
    injectDelegate(instance, delegateProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectNotificationComponent(instance, notificationComponentProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
    injectAutoUpdateSharedPrefs(instance, autoUpdateSharedPrefsProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
    injectDatabaseDelegate(instance, databaseDelegateProvider.get());
    injectEventBusComponent(instance, eventBusComponentProvider.get());
  }

  /**
   * Writes the field directly, so it must stay visible to this package; making it private would
   * stop this class compiling. A null authenticator is stored as-is.
   */
  public static void injectAuthenticator(HostActivity instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceComponent(HostActivity instance,
      ConferenceComponent conferenceComponent) {
    instance.conferenceComponent = conferenceComponent;
  }

  /**
   * Like every setter below, it overwrites any earlier value without checking, so calling it after
   * injectMembers replaces what that pass wrote.
   */
  public static void injectDelegate(HostActivity instance, ApplicationDelegate delegate) {
    instance.delegate = delegate;
  }

  public static void injectNetworkManager(HostActivity instance, NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectSharedPrefs(HostActivity instance, SharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectConferenceSharedPrefs(HostActivity instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectNotificationComponent(HostActivity instance,
      NotificationComponent notificationComponent) {
    instance.notificationComponent = notificationComponent;
  }

  /**
   * Can be called alone to put a different AdsComponent on one activity without touching the other
   * twelve fields.
   */
  public static void injectAdsComponent(HostActivity instance, AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }

  public static void injectAutoUpdateSharedPrefs(HostActivity instance,
      AutoUpdateSharedPrefs autoUpdateSharedPrefs) {
    instance.autoUpdateSharedPrefs = autoUpdateSharedPrefs;
  }

  public static void injectAppExecutors(HostActivity instance, AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectDatabaseDelegate(HostActivity instance,
      DatabaseDelegate databaseDelegate) {
    instance.databaseDelegate = databaseDelegate;
  }

  public static void injectEventBusComponent(HostActivity instance,
      EventBusComponent eventBusComponent) {
    // Last field in the injectMembers order, so it is only set once all twelve earlier providers
    // have returned without throwing.
    instance.eventBusComponent = eventBusComponent;
  }
}
