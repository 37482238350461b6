/*
 * Builds AddContactViewModel instances for dependency injection. The constructor stores four
 * providers, and get() takes one value from each and passes them to newInstance, which calls the
 * view model constructor directly. create() does the same job as the constructor as a static
 * method. newInstance lets a caller that already holds the four dependencies skip the providers.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddContactViewModel_Factory implements Factory<AddContactViewModel> {
  /**
   * The factory keeps providers rather than values, so each get() asks them again, and their own
   * scoping decides whether dependencies are shared.
   */
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public AddContactViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public AddContactViewModel get() {
    // Every call builds a new view model. Java evaluates the arguments left to right, so the
    // providers are queried in parameter order.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get(), messageManagerProvider.get());
  }

  public static AddContactViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new AddContactViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider, messageManagerProvider);
  }

  public static AddContactViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator, MessageManager messageManager) {
    return new AddContactViewModel(apiDelegate, apiHandler, authenticator, messageManager);
  }
}
