/*
 * Builds ContactRequestViewModel for Dagger from four providers for the API delegate, API handler,
 * message manager and database delegate. The providers are fixed at construction, through the
 * constructor or create(); each get() resolves all four and hands them to newInstance(), which
 * invokes the view model constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactRequestViewModel_Factory implements Factory<ContactRequestViewModel> {
  /**
   * Held as providers so the dependencies are looked up when a view model is built, not when the
   * factory is.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public ContactRequestViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  @Override
  public ContactRequestViewModel get() {
    // Every call yields a fresh view model; values are fetched in the constructor's parameter
    // order, with the message manager before the database delegate.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), messageManagerProvider.get(), databaseDelegateProvider.get());
  }

  public static ContactRequestViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new ContactRequestViewModel_Factory(apiDelegateProvider, apiHandlerProvider, messageManagerProvider, databaseDelegateProvider);
  }

  /**
   * Direct construction path for callers that already have all four dependencies.
   */
  public static ContactRequestViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      MessageManager messageManager, DatabaseDelegate databaseDelegate) {
    return new ContactRequestViewModel(apiDelegate, apiHandler, messageManager, databaseDelegate);
  }
}
