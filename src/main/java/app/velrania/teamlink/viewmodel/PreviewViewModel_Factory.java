/*
 * Builds PreviewViewModel for Dagger from four stored providers: API delegate, API handler,
 * conference shared prefs and authenticator. The constructor and create() only store them. get()
 * resolves each one and hands the values to newInstance, which calls the view model constructor,
 * so each get() returns a new PreviewViewModel.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewViewModel_Factory implements Factory<PreviewViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public PreviewViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public PreviewViewModel get() {
    // Providers are asked left to right, and here the shared prefs come before the authenticator,
    // the reverse of the profile and referrals factories; the argument order must track
    // PreviewViewModel's constructor.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), conferenceSharedPrefsProvider.get(), authenticatorProvider.get());
  }

  public static PreviewViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new PreviewViewModel_Factory(apiDelegateProvider, apiHandlerProvider, conferenceSharedPrefsProvider, authenticatorProvider);
  }

  /**
   * Static so a caller holding the four dependencies can build the view model without any
   * provider.
   */
  public static PreviewViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      ConferenceSharedPrefs conferenceSharedPrefs, Authenticator authenticator) {
    return new PreviewViewModel(apiDelegate, apiHandler, conferenceSharedPrefs, authenticator);
  }
}
