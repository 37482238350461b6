/*
 * Builds ReferralsViewModel for Dagger from four stored providers: API delegate, API handler,
 * authenticator and conference shared prefs. The constructor and create() only keep the
 * references. get() resolves them in that order and passes the values to newInstance, which calls
 * the view model constructor, so each get() yields a new ReferralsViewModel.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralsViewModel_Factory implements Factory<ReferralsViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ReferralsViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public ReferralsViewModel get() {
    // Each call reads every provider again, so whether the dependencies are shared or fresh
    // depends on how they are bound, not on this factory.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static ReferralsViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ReferralsViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies; the parameter order mirrors
   * ReferralsViewModel's constructor.
   */
  public static ReferralsViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator, ConferenceSharedPrefs conferenceSharedPrefs) {
    return new ReferralsViewModel(apiDelegate, apiHandler, authenticator, conferenceSharedPrefs);
  }
}
