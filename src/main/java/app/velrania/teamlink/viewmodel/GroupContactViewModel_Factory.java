/*
 * Builds a GroupContactViewModel for Dagger from four providers: the API delegate, the API
 * handler, the database delegate and the message manager. The instance fields keep the providers
 * until get() asks each one for a value and hands the values to newInstance. create() is a static
 * twin of the constructor, and newInstance serves callers holding plain values.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupContactViewModel_Factory implements Factory<GroupContactViewModel> {
  /**
   * Like the other provider fields, this is set once in the constructor and never replaced.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public GroupContactViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public GroupContactViewModel get() {
    // Each call resolves all four dependencies again in parameter order. Scoping decides whether
    // repeated calls share them.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), messageManagerProvider.get());
  }

  public static GroupContactViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new GroupContactViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, messageManagerProvider);
  }

  /**
   * The four arguments go straight to the view model constructor in the same order.
   */
  public static GroupContactViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate, MessageManager messageManager) {
    return new GroupContactViewModel(apiDelegate, apiHandler, databaseDelegate, messageManager);
  }
}
