/*
 * Supplies a ConferenceComponent to dependency injection by collecting eleven dependencies from
 * their providers. It passes them to
 * ActivityScopedComponentModule.INSTANCE.provideConferenceComponent. The constructor and create
 * only store the providers, and nothing is resolved until get() is called. Each get() pulls one
 * value from every provider and builds through the static provideConferenceComponent, which
 * rejects a null result from the module method. Code that already holds the dependencies can call
 * provideConferenceComponent directly without going through providers.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.AudioModeManager;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.conference.NetworkManager;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityScopedComponentModule_ProvideConferenceComponentFactory implements Factory<ConferenceComponent> {
  /**
   * Providers are kept instead of values, so each dependency is fetched only at get() time. The
   * field order mirrors the module method's parameter order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AudioModeManager> audioModeManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<AbstractMediaComponent> mediaComponentProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  /**
   * Only stores the providers without invoking them, so building the factory neither triggers
   * dependency creation nor requires those dependencies to be ready yet.
   */
  public ActivityScopedComponentModule_ProvideConferenceComponentFactory(
      Provider<Context> contextProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<AudioModeManager> audioModeManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.contextProvider = contextProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.audioModeManagerProvider = audioModeManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.mediaComponentProvider = mediaComponentProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  @Override
  public ConferenceComponent get() {
    // Java evaluates arguments left to right, so providers are called in declaration order,
    // context first and databaseDelegate last. A provider that throws prevents the later ones from
    // being called. This factory caches nothing: each call asks every provider again and builds a
    // new component from what they return. Whether those dependencies are shared therefore depends
    // on how each provider is scoped.
    return provideConferenceComponent(contextProvider.get(), apiDelegateProvider.get(), apiHandlerProvider.get(), appExecutorsProvider.get(), authenticatorProvider.get(), audioModeManagerProvider.get(), networkManagerProvider.get(), conferenceSharedPrefsProvider.get(), devSharedPrefsProvider.get(), mediaComponentProvider.get(), databaseDelegateProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order and doing no
   * work beyond storing them.
   */
  public static ActivityScopedComponentModule_ProvideConferenceComponentFactory create(
      Provider<Context> contextProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<AudioModeManager> audioModeManagerProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new ActivityScopedComponentModule_ProvideConferenceComponentFactory(contextProvider, apiDelegateProvider, apiHandlerProvider, appExecutorsProvider, authenticatorProvider, audioModeManagerProvider, networkManagerProvider, conferenceSharedPrefsProvider, devSharedPrefsProvider, mediaComponentProvider, databaseDelegateProvider);
  }

  /**
   * Delegates to the module singleton and passes the result through checkNotNullFromProvides,
   * which throws NullPointerException on null. Callers of this method therefore never receive a
   * null ConferenceComponent.
   */
  public static ConferenceComponent provideConferenceComponent(Context context,
      ApiDelegate apiDelegate, ApiHandler apiHandler, AppExecutors appExecutors,
      Authenticator authenticator, AudioModeManager audioModeManager,
      NetworkManager networkManager, ConferenceSharedPrefs conferenceSharedPrefs,
      DevSharedPrefs devSharedPrefs, AbstractMediaComponent mediaComponent,
      DatabaseDelegate databaseDelegate) {
    return Preconditions.checkNotNullFromProvides(ActivityScopedComponentModule.INSTANCE.provideConferenceComponent(context, apiDelegate, apiHandler, appExecutors, authenticator, audioModeManager, networkManager, conferenceSharedPrefs, devSharedPrefs, mediaComponent, databaseDelegate));
  }
}
