/*
 * Builds ScheduleDetailViewModel for Dagger from two stored providers. get() asks the API delegate
 * provider, then the API handler provider, and passes both values to newInstance, which calls the
 * view model constructor, so every get() returns a new instance.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleDetailViewModel_Factory implements Factory<ScheduleDetailViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public ScheduleDetailViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  @Override
  public ScheduleDetailViewModel get() {
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get());
  }

  public static ScheduleDetailViewModel_Factory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    return new ScheduleDetailViewModel_Factory(apiDelegateProvider, apiHandlerProvider);
  }

  /**
   * Static so a caller holding both dependencies can construct the view model without providers.
   */
  public static ScheduleDetailViewModel newInstance(ApiDelegate apiDelegate,
      ApiHandler apiHandler) {
    return new ScheduleDetailViewModel(apiDelegate, apiHandler);
  }
}
