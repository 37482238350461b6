/*
 * Supplies a FirebaseComponent built from six inputs: the application Context, Authenticator,
 * ApiHandler, ApiDelegate, ConferenceSharedPrefs and SharedPrefs. get() resolves all six providers
 * in that order and passes their values to ComponentModule.INSTANCE.providerFirebaseComponent
 * through the static method of the same name, which null-checks the result. The factory holds no
 * instance, so each get() builds through the module again. The two preference types come from
 * separate providers and are passed as distinct arguments.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.firebase.FirebaseComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProviderFirebaseComponentFactory implements Factory<FirebaseComponent> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  /**
   * Stores the six providers without touching them. Because nothing is resolved here, a missing or
   * failing dependency only surfaces at get().
   */
  public ComponentModule_ProviderFirebaseComponentFactory(
      Provider<Context> applicationContextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked from Context through
   * SharedPrefs. If one throws, the later providers are not asked and no FirebaseComponent is
   * produced.
   */
  @Override
  public FirebaseComponent get() {
    return providerFirebaseComponent(applicationContextProvider.get(), authenticatorProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), conferenceSharedPrefsProvider.get(), sharedPrefsProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the six providers in the same order.
   */
  public static ComponentModule_ProviderFirebaseComponentFactory create(
      Provider<Context> applicationContextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new ComponentModule_ProviderFirebaseComponentFactory(applicationContextProvider, authenticatorProvider, apiHandlerProvider, apiDelegateProvider, conferenceSharedPrefsProvider, sharedPrefsProvider);
  }

  /**
   * Callers holding all six instances can use this directly and bypass the providers. The argument
   * order must match the module's parameters.
   */
  public static FirebaseComponent providerFirebaseComponent(Context applicationContext,
      Authenticator authenticator, ApiHandler apiHandler, ApiDelegate apiDelegate,
      ConferenceSharedPrefs conferenceSharedPrefs, SharedPrefs sharedPrefs) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.providerFirebaseComponent(applicationContext, authenticator, apiHandler, apiDelegate, conferenceSharedPrefs, sharedPrefs));
  }
}
