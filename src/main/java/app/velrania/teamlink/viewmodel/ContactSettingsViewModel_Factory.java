/*
 * Builds ContactSettingsViewModel for Dagger from five providers: API delegate, API handler, app
 * executors, database delegate and message manager. They are stored at construction, directly or
 * via create(); each get() resolves all five and passes them to newInstance(), which invokes the
 * view model constructor. No other state is kept.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSettingsViewModel_Factory implements Factory<ContactSettingsViewModel> {
  /**
   * Providers rather than values, so each dependency is resolved at view model creation time, with
   * sharing governed by the provider's own scope.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public ContactSettingsViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public ContactSettingsViewModel get() {
    // A new view model per call; arguments follow the constructor order, so adding or reordering a
    // dependency means changing this call, create() and newInstance() together.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), appExecutorsProvider.get(), databaseDelegateProvider.get(), messageManagerProvider.get());
  }

  public static ContactSettingsViewModel_Factory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new ContactSettingsViewModel_Factory(apiDelegateProvider, apiHandlerProvider, appExecutorsProvider, databaseDelegateProvider, messageManagerProvider);
  }

  /**
   * For callers that already hold all five dependencies; no providers are involved.
   */
  public static ContactSettingsViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      AppExecutors appExecutors, DatabaseDelegate databaseDelegate,
      MessageManager messageManager) {
    return new ContactSettingsViewModel(apiDelegate, apiHandler, appExecutors, databaseDelegate, messageManager);
  }
}
