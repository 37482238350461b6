/*
 * Produces StartMeetingSearchViewModel objects for Dagger, combining network access through an API
 * delegate and handler, the local database, and conference shared preferences. The constructor
 * saves the four providers and leaves them untouched until get() runs. The constructor, create()
 * and newInstance() share one argument order, which matches the view model's constructor, so every
 * argument is passed straight through by position.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartMeetingSearchViewModel_Factory implements Factory<StartMeetingSearchViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public StartMeetingSearchViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  /**
   * Each call reads all four providers in field order and wraps the results in a new view model;
   * nothing is cached in this factory.
   */
  @Override
  public StartMeetingSearchViewModel get() {
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static StartMeetingSearchViewModel_Factory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new StartMeetingSearchViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold each of the four dependencies.
   */
  public static StartMeetingSearchViewModel newInstance(ApiDelegate apiDelegate,
      ApiHandler apiHandler, DatabaseDelegate databaseDelegate,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    return new StartMeetingSearchViewModel(apiDelegate, apiHandler, databaseDelegate, conferenceSharedPrefs);
  }
}
