/*
 * Builds CodeViewModel instances for dependency injection from four providers: an Android Context,
 * the API handler, the API delegate and the authenticator. get() takes one value from each, in
 * parameter order, and passes them to newInstance, which calls the constructor. create() is a
 * static equivalent of the constructor.
 */
package app.velrania.teamlink.viewmodel;

import android.content.Context;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeViewModel_Factory implements Factory<CodeViewModel> {
  /**
   * Like the other providers, the Context provider is asked again on each get(), so which Context
   * arrives depends on its binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public CodeViewModel_Factory(Provider<Context> contextProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.contextProvider = contextProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public CodeViewModel get() {
    // Each call builds a new CodeViewModel. If a provider throws, the providers before it have
    // already been queried.
    return newInstance(contextProvider.get(), apiHandlerProvider.get(), apiDelegateProvider.get(), authenticatorProvider.get());
  }

  public static CodeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ApiHandler> apiHandlerProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new CodeViewModel_Factory(contextProvider, apiHandlerProvider, apiDelegateProvider, authenticatorProvider);
  }

  public static CodeViewModel newInstance(Context context, ApiHandler apiHandler,
      ApiDelegate apiDelegate, Authenticator authenticator) {
    // The order here (context, handler, delegate, authenticator) follows CodeViewModel's
    // constructor. The types all differ, so a swap fails to compile.
    return new CodeViewModel(context, apiHandler, apiDelegate, authenticator);
  }
}
