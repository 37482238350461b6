/*
 * Builds CreateGroupViewModel instances for Dagger from five providers. The constructor, or
 * create, stores the providers, and get fetches one value from each and forwards them to
 * newInstance, which calls the CreateGroupViewModel constructor. The database delegate comes first
 * here, unlike the contacts factory, so the argument order is specific to this view model. No view
 * model or dependency is cached between calls.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateGroupViewModel_Factory implements Factory<CreateGroupViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public CreateGroupViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Authenticator> authenticatorProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public CreateGroupViewModel get() {
    // Arguments resolve left to right: database delegate, api handler, api delegate, executors,
    // then authenticator; a throwing provider stops the ones after it from being called.
    return newInstance(databaseDelegateProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), appExecutorsProvider.get(), authenticatorProvider.get());
  }

  /**
   * Same effect as the public constructor; a new factory wraps the given providers on each call.
   */
  public static CreateGroupViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new CreateGroupViewModel_Factory(databaseDelegateProvider, apiHandlerProvider, apiDelegateProvider, appExecutorsProvider, authenticatorProvider);
  }

  /**
   * Direct construction from already resolved values; the parameters must stay in the same order
   * as the CreateGroupViewModel constructor, because they are passed positionally.
   */
  public static CreateGroupViewModel newInstance(DatabaseDelegate databaseDelegate,
      ApiHandler apiHandler, ApiDelegate apiDelegate, AppExecutors appExecutors,
      Authenticator authenticator) {
    return new CreateGroupViewModel(databaseDelegate, apiHandler, apiDelegate, appExecutors, authenticator);
  }
}
