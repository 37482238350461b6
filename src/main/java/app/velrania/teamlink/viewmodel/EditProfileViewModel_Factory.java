/*
 * Builds EditProfileViewModel instances for Dagger from api delegate, api handler and
 * authenticator providers. get resolves each provider once per call and passes the three values to
 * newInstance, which hands them to the constructor in that order. No view model is cached, so
 * provider scoping decides what instances share.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public EditProfileViewModel_Factory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<Authenticator> authenticatorProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Resolution order is api delegate, api handler, then authenticator; an exception from an
    // earlier provider stops the later ones from being called.
    return newInstance(apiDelegateProvider.get(), apiHandlerProvider.get(), authenticatorProvider.get());
  }

  /**
   * Same as calling the constructor; a new factory is returned every time.
   */
  public static EditProfileViewModel_Factory create(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new EditProfileViewModel_Factory(apiDelegateProvider, apiHandlerProvider, authenticatorProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model directly; values
   * are passed positionally to the constructor.
   */
  public static EditProfileViewModel newInstance(ApiDelegate apiDelegate, ApiHandler apiHandler,
      Authenticator authenticator) {
    return new EditProfileViewModel(apiDelegate, apiHandler, authenticator);
  }
}
