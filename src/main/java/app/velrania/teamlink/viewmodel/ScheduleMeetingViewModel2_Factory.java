/*
 * Supplies ScheduleMeetingViewModel2 instances to Dagger from four dependency providers: database,
 * API delegate, API handler and executors. The providers are stored at construction and only read
 * when get() runs, so building the factory builds no dependency. create() and the constructor take
 * the same arguments in the same order, and newInstance() forwards them to the view model's
 * constructor unchanged.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleMeetingViewModel2_Factory implements Factory<ScheduleMeetingViewModel2> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ScheduleMeetingViewModel2_Factory(Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Every call yields a new view model; the four providers are queried left to right, matching the
   * constructor's parameter order.
   */
  @Override
  public ScheduleMeetingViewModel2 get() {
    return newInstance(databaseDelegateProvider.get(), apiDelegateProvider.get(), apiHandlerProvider.get(), appExecutorsProvider.get());
  }

  public static ScheduleMeetingViewModel2_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ScheduleMeetingViewModel2_Factory(databaseDelegateProvider, apiDelegateProvider, apiHandlerProvider, appExecutorsProvider);
  }

  /**
   * Lets callers that already hold the four objects build the view model without any providers.
   */
  public static ScheduleMeetingViewModel2 newInstance(DatabaseDelegate databaseDelegate,
      ApiDelegate apiDelegate, ApiHandler apiHandler, AppExecutors appExecutors) {
    return new ScheduleMeetingViewModel2(databaseDelegate, apiDelegate, apiHandler, appExecutors);
  }
}
