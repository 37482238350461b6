/*
 * Builds JoinMeetingViewModel instances for Dagger from three providers: an ApiDelegate, an
 * ApiHandler and a ConferenceSharedPrefs. create() stores the providers in a new factory. get()
 * pulls one value from each provider and passes them to newInstance(), which calls the view
 * model's constructor directly.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinMeetingViewModel_Factory implements Factory<JoinMeetingViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public JoinMeetingViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public JoinMeetingViewModel get() {
    // Every call asks all three providers again and builds a new view model, so two get() calls
    // never return the same JoinMeetingViewModel. The arguments follow the constructor's parameter
    // order.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static JoinMeetingViewModel_Factory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new JoinMeetingViewModel_Factory(apiDelegateProvider, apiHandlerProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Builds a view model directly, without providers, for callers that already hold all three
   * dependencies.
   */
  public static JoinMeetingViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    return new JoinMeetingViewModel(apiDelegate, apiHandler, conferenceSharedPrefs);
  }
}
