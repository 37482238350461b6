/*
 * Builds ContactChatViewModel instances for Dagger from six injected providers. The constructor,
 * or the static create() wrapper, stores the providers; each get() asks every provider for a value
 * and passes them, in constructor order, to newInstance(), which calls the view model constructor.
 * The providers are the only state, and they are never replaced after construction.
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

public final class ContactChatViewModel_Factory implements Factory<ContactChatViewModel> {
  /**
   * Providers are held rather than resolved values so each get() call fetches dependencies at that
   * moment; whether those are shared depends on each provider's scope.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public ContactChatViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Authenticator> authenticatorProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public ContactChatViewModel get() {
    // Every call produces a new view model; the six provider lookups run left to right in the
    // ContactChatViewModel constructor's parameter order.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), appExecutorsProvider.get(), authenticatorProvider.get(), messageManagerProvider.get());
  }

  public static ContactChatViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Authenticator> authenticatorProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new ContactChatViewModel_Factory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, appExecutorsProvider, authenticatorProvider, messageManagerProvider);
  }

  /**
   * Static path for callers that already hold the six dependencies, bypassing the providers
   * entirely.
   */
  public static ContactChatViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate, AppExecutors appExecutors, Authenticator authenticator,
      MessageManager messageManager) {
    return new ContactChatViewModel(apiDelegate, apiHandler, databaseDelegate, appExecutors, authenticator, messageManager);
  }
}
