/*
 * Builds EditGroupViewModel instances for Dagger from four providers: api delegate, api handler,
 * database delegate and app executors. get fetches one value from each provider per call and
 * forwards them to newInstance, which calls the constructor in the same order. The factory caches
 * nothing, so repeated get calls build new view models from whatever the providers return.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditGroupViewModel_Factory implements Factory<EditGroupViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public EditGroupViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public EditGroupViewModel get() {
    // Provider calls happen left to right; if the database delegate provider throws, the executors
    // provider is never called and no view model is built.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call creates a new factory around the given
   * providers.
   */
  public static EditGroupViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new EditGroupViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, appExecutorsProvider);
  }

  /**
   * Constructs directly from resolved dependencies; the parameter order follows the
   * EditGroupViewModel constructor, because values are passed positionally.
   */
  public static EditGroupViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate, AppExecutors appExecutors) {
    return new EditGroupViewModel(apiDelegate, apiHandler, databaseDelegate, appExecutors);
  }
}
