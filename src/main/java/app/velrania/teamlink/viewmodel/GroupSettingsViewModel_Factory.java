/*
 * Builds a GroupSettingsViewModel from five injected dependencies that are held as providers. The
 * constructor or create only stores the providers. get then asks each provider for a value in the
 * constructor's parameter order and hands the values to newInstance, which calls the view model
 * constructor. No instance is cached here, so each get call yields a new view model and asks every
 * provider again.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupSettingsViewModel_Factory implements Factory<GroupSettingsViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * Stores the providers only; nothing is resolved until get, so building the factory never
   * triggers creation of the dependencies.
   */
  public GroupSettingsViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public GroupSettingsViewModel get() {
    // The argument order must match newInstance's parameter list, with ApiDelegate and ApiHandler
    // first and AppExecutors last.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), messageManagerProvider.get(), appExecutorsProvider.get());
  }

  public static GroupSettingsViewModel_Factory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new GroupSettingsViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, messageManagerProvider, appExecutorsProvider);
  }

  /**
   * Static, so callers that already hold the dependencies can build the view model without a
   * factory or any providers.
   */
  public static GroupSettingsViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate, MessageManager messageManager,
      AppExecutors appExecutors) {
    return new GroupSettingsViewModel(apiDelegate, apiHandler, databaseDelegate, messageManager, appExecutors);
  }
}
