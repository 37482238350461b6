/*
 * Provides an ApiHandler built by ApiModule.INSTANCE.provideApiHandler from the AppExecutors its
 * single provider supplies. The value is resolved at each get() call and checked for a null
 * result.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideApiHandlerFactory implements Factory<ApiHandler> {
  private final Provider<AppExecutors> appExecutorsProvider;

  public ApiModule_ProvideApiHandlerFactory(Provider<AppExecutors> appExecutorsProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ApiHandler get() {
    // Nothing is cached here. Each call fetches AppExecutors again and returns whatever the module
    // builds from it.
    return provideApiHandler(appExecutorsProvider.get());
  }

  public static ApiModule_ProvideApiHandlerFactory create(
      Provider<AppExecutors> appExecutorsProvider) {
    return new ApiModule_ProvideApiHandlerFactory(appExecutorsProvider);
  }

  public static ApiHandler provideApiHandler(AppExecutors appExecutors) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiHandler(appExecutors));
  }
}
