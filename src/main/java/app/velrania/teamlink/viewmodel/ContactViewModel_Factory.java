/*
 * Builds ContactViewModel for Dagger from providers of the API delegate, API handler and database
 * delegate; the providers are fixed at construction, and each get() resolves them and hands the
 * values to newInstance(), which calls the constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  /**
   * Kept as providers so lookups happen per view model build.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public ContactViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  @Override
  public ContactViewModel get() {
    // Produces a new view model per call, resolving the three dependencies in constructor
    // parameter order.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get());
  }

  public static ContactViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new ContactViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider);
  }

  /**
   * Lets callers with ready dependencies build the view model without going through providers.
   */
  public static ContactViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate) {
    return new ContactViewModel(apiDelegate, apiHandler, databaseDelegate);
  }
}
