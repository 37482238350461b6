/*
 * Builds a GroupChatViewModel for Dagger from six dependency providers. The constructor and
 * create() only store the providers. Each get() asks every provider for a value and passes the
 * results to newInstance, which calls the view model constructor. Whether a dependency is shared
 * or new on each get() depends on how its provider is scoped, not on this class. So one factory
 * can yield many view models.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupChatViewModel_Factory implements Factory<GroupChatViewModel> {
  /**
   * The factory holds providers rather than values, so no dependency is resolved until get() runs.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public GroupChatViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public GroupChatViewModel get() {
    // The providers are called left to right. An exception from one skips the providers after it,
    // and no view model is built.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), appExecutorsProvider.get(), messageManagerProvider.get(), authenticatorProvider.get());
  }

  /**
   * This static entry point has the same effect as the constructor. Its six provider arguments
   * must come in the constructor's order.
   */
  public static GroupChatViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new GroupChatViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, appExecutorsProvider, messageManagerProvider, authenticatorProvider);
  }

  /**
   * Callers that already hold the six values can build the view model here without going through
   * providers.
   */
  public static GroupChatViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate, AppExecutors appExecutors,
      MessageManager messageManager, Authenticator authenticator) {
    return new GroupChatViewModel(apiDelegate, apiHandler, databaseDelegate, appExecutors, messageManager, authenticator);
  }
}
