/*
 * Builds a GroupRemoveMemberViewModel for Dagger from five providers, in the same order as the
 * members factory: database delegate, API handler, API delegate, app executors, authenticator. The
 * providers are captured at construction. Each get() resolves them and delegates to newInstance,
 * which calls the view model constructor. Because the parameter types all differ, a reordered
 * argument list fails to compile instead of wiring the wrong dependency.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupRemoveMemberViewModel_Factory implements Factory<GroupRemoveMemberViewModel> {
  /**
   * The five provider fields are final and set only in the constructor, so a factory always
   * resolves through the same providers.
   */
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public GroupRemoveMemberViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public GroupRemoveMemberViewModel get() {
    // Every call queries all five providers again. How often the underlying objects are shared
    // depends on the providers' scopes.
    return newInstance(databaseDelegateProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), appExecutorsProvider.get(), authenticatorProvider.get());
  }

  /**
   * A static factory method that just calls the constructor with the same five providers.
   */
  public static GroupRemoveMemberViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new GroupRemoveMemberViewModel_Factory(databaseDelegateProvider, apiHandlerProvider, apiDelegateProvider, appExecutorsProvider, authenticatorProvider);
  }

  /**
   * Lets callers holding the five values construct the view model without providers, passing them
   * straight to its constructor.
   */
  public static GroupRemoveMemberViewModel newInstance(DatabaseDelegate databaseDelegate,
      ApiHandler apiHandler, ApiDelegate apiDelegate, AppExecutors appExecutors,
      Authenticator authenticator) {
    return new GroupRemoveMemberViewModel(databaseDelegate, apiHandler, apiDelegate, appExecutors, authenticator);
  }
}
