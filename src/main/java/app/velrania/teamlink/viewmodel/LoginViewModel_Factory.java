/*
 * Builds LoginViewModel instances for Dagger from providers of an ApiDelegate, an ApiHandler and
 * an Authenticator. create() keeps those providers in a factory object. get() draws one value from
 * each provider in turn and hands the three to newInstance(), which simply calls the
 * LoginViewModel constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public LoginViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public LoginViewModel get() {
    // A new LoginViewModel results from every call, since each provider is asked again. The
    // argument order (delegate, handler, authenticator) must stay aligned with the constructor.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider) {
    return new LoginViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider);
  }

  /**
   * Static path for callers that already hold an ApiDelegate, an ApiHandler and an Authenticator
   * and need no providers.
   */
  public static LoginViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator) {
    return new LoginViewModel(apiDelegate, apiHandler, authenticator);
  }
}
