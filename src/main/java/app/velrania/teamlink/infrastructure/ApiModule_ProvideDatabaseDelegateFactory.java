/*
 * Provides a DatabaseDelegate from ApiModule.INSTANCE.provideDatabaseDelegate, feeding it an
 * Authenticator and a Context drawn from two stored providers. The providers are untouched until
 * get(), which resolves both on every call. The static provideDatabaseDelegate performs the module
 * call plus a null check and can be used directly when both values are already at hand.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideDatabaseDelegateFactory implements Factory<DatabaseDelegate> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideDatabaseDelegateFactory(Provider<Authenticator> authenticatorProvider,
      Provider<Context> contextProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseDelegate get() {
    // The authenticator provider is called before the context provider, following left-to-right
    // argument evaluation.
    return provideDatabaseDelegate(authenticatorProvider.get(), contextProvider.get());
  }

  public static ApiModule_ProvideDatabaseDelegateFactory create(
      Provider<Authenticator> authenticatorProvider, Provider<Context> contextProvider) {
    return new ApiModule_ProvideDatabaseDelegateFactory(authenticatorProvider, contextProvider);
  }

  public static DatabaseDelegate provideDatabaseDelegate(Authenticator authenticator,
      Context context) {
    // A null return from the module becomes a NullPointerException here instead of propagating.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDatabaseDelegate(authenticator, context));
  }
}
