/*
 * Creates IncomingCallViewModel from an ApiDelegate provider and an ApiHandler provider. get
 * resolves both providers, ApiDelegate first, and passes the values to newInstance, which runs the
 * constructor. Nothing is cached, so each call produces a new view model.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomingCallViewModel_Factory implements Factory<IncomingCallViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public IncomingCallViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  @Override
  public IncomingCallViewModel get() {
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get());
  }

  public static IncomingCallViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    return new IncomingCallViewModel_Factory(apiDelegateProvider, apiHandlerProvider);
  }

  /**
   * Static route for building the view model when both API dependencies are already in hand,
   * skipping the providers.
   */
  public static IncomingCallViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler) {
    return new IncomingCallViewModel(apiDelegate, apiHandler);
  }
}
