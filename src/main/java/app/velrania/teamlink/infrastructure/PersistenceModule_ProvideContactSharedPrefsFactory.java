/*
 * Supplies a ContactSharedPrefs by taking a SharedPrefs from its provider and passing it to
 * PersistenceModule.INSTANCE. The static provideContactSharedPrefs does the module call and the
 * null check, and get() and any direct callers both go through it.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.ContactSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideContactSharedPrefsFactory implements Factory<ContactSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public PersistenceModule_ProvideContactSharedPrefsFactory(
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public ContactSharedPrefs get() {
    // Nothing is cached, so every call resolves SharedPrefs again and reruns the module method.
    return provideContactSharedPrefs(sharedPrefsProvider.get());
  }

  public static PersistenceModule_ProvideContactSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new PersistenceModule_ProvideContactSharedPrefsFactory(sharedPrefsProvider);
  }

  public static ContactSharedPrefs provideContactSharedPrefs(SharedPrefs sharedPrefs) {
    // A null result from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideContactSharedPrefs(sharedPrefs));
  }
}
