/*
 * Creates SsoViewModel objects for Dagger from an API delegate provider and an API handler
 * provider, both stored by the constructor and read only in get().
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoViewModel_Factory implements Factory<SsoViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public SsoViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  /**
   * Both providers are read on every call, delegate first, and a new view model is returned each
   * time.
   */
  @Override
  public SsoViewModel get() {
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get());
  }

  /**
   * Static entry equivalent to the constructor; it adds no caching.
   */
  public static SsoViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    return new SsoViewModel_Factory(apiDelegateProvider, apiHandlerProvider);
  }

  /**
   * The argument order mirrors the SsoViewModel constructor, and the objects are passed through as
   * given.
   */
  public static SsoViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler) {
    return new SsoViewModel(apiDelegate, apiHandler);
  }
}
