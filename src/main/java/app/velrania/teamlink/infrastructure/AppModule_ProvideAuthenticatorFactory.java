/*
 * Supplies an Authenticator built from a single SharedPrefs dependency. On each get(), SharedPrefs
 * is taken from its provider and passed to AppModule.INSTANCE.provideAuthenticator through the
 * static provideAuthenticator, which null-checks the result. No instance is cached, so every get()
 * runs the module method again.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public AppModule_ProvideAuthenticatorFactory(Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public Authenticator get() {
    return provideAuthenticator(sharedPrefsProvider.get());
  }

  public static AppModule_ProvideAuthenticatorFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new AppModule_ProvideAuthenticatorFactory(sharedPrefsProvider);
  }

  public static Authenticator provideAuthenticator(SharedPrefs sharedPrefs) {
    // A null return from the module throws NullPointerException here rather than being handed to
    // the caller.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthenticator(sharedPrefs));
  }
}
