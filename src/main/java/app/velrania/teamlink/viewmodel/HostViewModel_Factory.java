/*
 * Assembles a HostViewModel from thirteen injected dependencies: the API delegate and handler, the
 * authenticator, the database, executors, five kinds of shared preferences, two message components
 * and the conference component. The providers are captured by the constructor or by the static
 * create method, and nothing is resolved at that point. Each get call asks every provider for a
 * value, in a fixed order that matches newInstance's parameters, and passes the values to the
 * HostViewModel constructor. The factory keeps no instance of its own, so every get returns a new
 * view model, and each provider decides whether its value is shared or fresh.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.middleware.util.MessageManager;
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs;
import app.velrania.teamlink.util.MessageHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostViewModel_Factory implements Factory<HostViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Five separate preference providers follow. Each has its own type, so the compiler rejects
   * passing one of them in another's slot.
   */
  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<ContactSharedPrefs> contactSharedPrefsProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<MessageSharedPrefs> messageSharedPrefsProvider;

  /**
   * MessageManager and MessageHandler come from different packages, middleware util and app util,
   * and are injected as two distinct dependencies.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<ConferenceComponent> conferenceComponentProvider;

  /**
   * This parameter order is the one that create, get and newInstance all follow. Adding a
   * dependency means changing each of those signatures and call sites together.
   */
  public HostViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<ConferenceComponent> conferenceComponentProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.contactSharedPrefsProvider = contactSharedPrefsProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.messageSharedPrefsProvider = messageSharedPrefsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.conferenceComponentProvider = conferenceComponentProvider;
  }

  @Override
  public HostViewModel get() {
    // Resolves all thirteen providers on each call before the view model is constructed. If any
    // provider throws, creation stops and no view model is returned.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get(), databaseDelegateProvider.get(), appExecutorsProvider.get(), sharedPrefsProvider.get(), contactSharedPrefsProvider.get(), conferenceSharedPrefsProvider.get(), devSharedPrefsProvider.get(), messageSharedPrefsProvider.get(), messageManagerProvider.get(), messageHandlerProvider.get(), conferenceComponentProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, giving callers one way to build the factory
   * from providers.
   */
  public static HostViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<SharedPrefs> sharedPrefsProvider,
      Provider<ContactSharedPrefs> contactSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<ConferenceComponent> conferenceComponentProvider) {
    return new HostViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider, databaseDelegateProvider, appExecutorsProvider, sharedPrefsProvider, contactSharedPrefsProvider, conferenceSharedPrefsProvider, devSharedPrefsProvider, messageSharedPrefsProvider, messageManagerProvider, messageHandlerProvider, conferenceComponentProvider);
  }

  /**
   * Takes values that are already resolved, so other code can build a HostViewModel without any
   * Provider wrappers.
   */
  public static HostViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator, DatabaseDelegate databaseDelegate, AppExecutors appExecutors,
      SharedPrefs sharedPrefs, ContactSharedPrefs contactSharedPrefs,
      ConferenceSharedPrefs conferenceSharedPrefs, DevSharedPrefs devSharedPrefs,
      MessageSharedPrefs messageSharedPrefs, MessageManager messageManager,
      MessageHandler messageHandler, ConferenceComponent conferenceComponent) {
    return new HostViewModel(apiDelegate, apiHandler, authenticator, databaseDelegate, appExecutors, sharedPrefs, contactSharedPrefs, conferenceSharedPrefs, devSharedPrefs, messageSharedPrefs, messageManager, messageHandler, conferenceComponent);
  }
}
