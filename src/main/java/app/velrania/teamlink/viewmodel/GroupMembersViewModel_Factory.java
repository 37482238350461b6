/*
 * Builds a GroupMembersViewModel for Dagger from five providers: database delegate, API handler,
 * API delegate, app executors and authenticator. The constructor and create() store the providers.
 * get() resolves each one and forwards the values to newInstance, which calls the view model
 * constructor. The five types all differ, so passing arguments in the wrong order fails to compile
 * rather than silently mixing values.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupMembersViewModel_Factory implements Factory<GroupMembersViewModel> {
  /**
   * The providers are held, not their values, so each get() can receive whatever its provider
   * supplies at that time.
   */
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public GroupMembersViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider,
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
  public GroupMembersViewModel get() {
    // All five providers are resolved in declaration order on each call. If one throws, the later
    // ones are not called and no view model is returned.
    return newInstance(databaseDelegateProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), appExecutorsProvider.get(), authenticatorProvider.get());
  }

  /**
   * Equivalent to the constructor, and the static form Dagger uses to obtain this factory.
   */
  public static GroupMembersViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new GroupMembersViewModel_Factory(databaseDelegateProvider, apiHandlerProvider, apiDelegateProvider, appExecutorsProvider, authenticatorProvider);
  }

  /**
   * Builds the view model directly when the caller already has the five dependencies, with no
   * provider lookup.
   */
  public static GroupMembersViewModel newInstance(DatabaseDelegate databaseDelegate,
      ApiHandler apiHandler, ApiDelegate apiDelegate, AppExecutors appExecutors,
      Authenticator authenticator) {
    return new GroupMembersViewModel(databaseDelegate, apiHandler, apiDelegate, appExecutors, authenticator);
  }
}
