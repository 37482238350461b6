/*
 * Builds ProfileViewModel for Dagger from four stored providers: API delegate, API handler,
 * authenticator and conference shared prefs. Nothing is resolved when the factory is made. Each
 * get() asks the providers in that order and passes the values to newInstance, which calls the
 * view model constructor, so every get() gives a new ProfileViewModel.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ProfileViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public ProfileViewModel get() {
    // If any provider throws, the later providers are not called and the exception leaves get()
    // with no view model built.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ProfileViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Lets callers with ready dependencies build ProfileViewModel directly; the parameter order
   * matches the constructor.
   */
  public static ProfileViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator, ConferenceSharedPrefs conferenceSharedPrefs) {
    return new ProfileViewModel(apiDelegate, apiHandler, authenticator, conferenceSharedPrefs);
  }
}
