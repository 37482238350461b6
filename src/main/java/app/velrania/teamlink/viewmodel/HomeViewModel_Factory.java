/*
 * Creates HomeViewModel instances from six providers covering API access, authentication, ads, the
 * database and executors. The constructor or create stores the providers. Each get call pulls one
 * value from every provider and passes them through newInstance to the view model constructor.
 * Nothing is cached here, so repeated get calls build separate view models, and whether a
 * dependency is shared between them depends on its provider.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Keeps the providers unresolved; calling get on them waits until a view model is requested.
   */
  public HomeViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public HomeViewModel get() {
    // Values are fetched left to right in newInstance's parameter order, from ApiDelegate through
    // AppExecutors.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get(), adsComponentProvider.get(), databaseDelegateProvider.get(), appExecutorsProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new HomeViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider, adsComponentProvider, databaseDelegateProvider, appExecutorsProvider);
  }

  /**
   * A plain constructor call exposed statically, so the view model can be built directly from
   * dependencies that are already resolved.
   */
  public static HomeViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator, AdsComponent adsComponent, DatabaseDelegate databaseDelegate,
      AppExecutors appExecutors) {
    return new HomeViewModel(apiDelegate, apiHandler, authenticator, adsComponent, databaseDelegate, appExecutors);
  }
}
