/*
 * Produces InviteContactViewModel instances from seven providers: the conference component, ads,
 * conference preferences, the database, the API handler, the API delegate and executors. The
 * constructor or create only stores the providers. Each get call resolves all seven in the order
 * newInstance declares them and hands the values to the view model constructor, so every call
 * yields a fresh view model with no caching at this level.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteContactViewModel_Factory implements Factory<InviteContactViewModel> {
  /**
   * Fields are declared in the same order as the constructor and newInstance parameters, and that
   * order starts with the conference component rather than the API types.
   */
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  /**
   * ApiHandler comes before ApiDelegate here, which is the reverse of the other view model
   * factories in this package, so keep this order when editing the calls.
   */
  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public InviteContactViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public InviteContactViewModel get() {
    // Providers are asked in sequence, conference component first and executors last. If any
    // provider throws, construction stops before the view model exists.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get(), databaseDelegateProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), appExecutorsProvider.get());
  }

  public static InviteContactViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new InviteContactViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider, databaseDelegateProvider, apiHandlerProvider, apiDelegateProvider, appExecutorsProvider);
  }

  /**
   * Calls the InviteContactViewModel constructor directly, so callers with resolved dependencies
   * can skip the Provider lookups.
   */
  public static InviteContactViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs,
      DatabaseDelegate databaseDelegate, ApiHandler apiHandler, ApiDelegate apiDelegate,
      AppExecutors appExecutors) {
    return new InviteContactViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs, databaseDelegate, apiHandler, apiDelegate, appExecutors);
  }
}
