/*
 * Builds DeviceEventViewModel instances for Dagger from an api delegate provider and an api
 * handler provider. get resolves both, in that order, on each call and passes them to newInstance.
 * Nothing is cached, so provider scoping decides whether instances share them.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceEventViewModel_Factory implements Factory<DeviceEventViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public DeviceEventViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  @Override
  public DeviceEventViewModel get() {
    // The api delegate provider runs before the api handler provider, because arguments are
    // evaluated left to right.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get());
  }

  public static DeviceEventViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    return new DeviceEventViewModel_Factory(apiDelegateProvider, apiHandlerProvider);
  }

  /**
   * Builds the view model from resolved values without providers, passing them positionally to its
   * constructor.
   */
  public static DeviceEventViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler) {
    return new DeviceEventViewModel(apiDelegate, apiHandler);
  }
}
