/*
 * Supplies a MessageSharedPrefs built from the base SharedPrefs and an Authenticator. get()
 * resolves both providers and passes them to the static provideMessageSharedPrefs, which calls
 * PersistenceModule.INSTANCE and rejects null. The message manager factory and the message handler
 * factory both take a MessageSharedPrefs provider, so this type feeds both of them.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideMessageSharedPrefsFactory implements Factory<MessageSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public PersistenceModule_ProvideMessageSharedPrefsFactory(
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public MessageSharedPrefs get() {
    // SharedPrefs is fetched before Authenticator, and neither value is kept after the call
    // returns.
    return provideMessageSharedPrefs(sharedPrefsProvider.get(), authenticatorProvider.get());
  }

  public static PersistenceModule_ProvideMessageSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new PersistenceModule_ProvideMessageSharedPrefsFactory(sharedPrefsProvider, authenticatorProvider);
  }

  public static MessageSharedPrefs provideMessageSharedPrefs(SharedPrefs sharedPrefs,
      Authenticator authenticator) {
    // A null from the module raises NullPointerException here, so no caller receives a null
    // MessageSharedPrefs.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideMessageSharedPrefs(sharedPrefs, authenticator));
  }
}
