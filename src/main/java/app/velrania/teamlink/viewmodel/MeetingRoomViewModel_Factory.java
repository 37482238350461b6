/*
 * Builds MeetingRoomViewModel instances for Dagger from an ApiDelegate provider and an ApiHandler
 * provider. create() stores both providers, and get() resolves each one before delegating to
 * newInstance(), which calls the two-argument constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingRoomViewModel_Factory implements Factory<MeetingRoomViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public MeetingRoomViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  @Override
  public MeetingRoomViewModel get() {
    // Both providers are resolved on each call, so every get() yields a separate
    // MeetingRoomViewModel.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get());
  }

  public static MeetingRoomViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider) {
    return new MeetingRoomViewModel_Factory(apiDelegateProvider, apiHandlerProvider);
  }

  /**
   * Builds a view model directly from a delegate and a handler the caller already holds.
   */
  public static MeetingRoomViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler) {
    return new MeetingRoomViewModel(apiDelegate, apiHandler);
  }
}
