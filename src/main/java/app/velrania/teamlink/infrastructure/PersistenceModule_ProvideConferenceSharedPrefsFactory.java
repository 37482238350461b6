/*
 * Builds a ConferenceSharedPrefs from three inputs: the base SharedPrefs, an Authenticator and a
 * DevSharedPrefs. get() resolves the three providers and passes the values to the static
 * provideConferenceSharedPrefs, which delegates to PersistenceModule.INSTANCE and rejects a null
 * result. create() is a static alternative to the constructor and takes the same parameters in the
 * same order.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideConferenceSharedPrefsFactory implements Factory<ConferenceSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public PersistenceModule_ProvideConferenceSharedPrefsFactory(
      Provider<SharedPrefs> sharedPrefsProvider, Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    // The constructor only stores the providers and calls none of them, so none of the three
    // inputs is built until get() runs.
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  @Override
  public ConferenceSharedPrefs get() {
    // Java evaluates arguments left to right, so the providers are asked in the order SharedPrefs,
    // Authenticator, DevSharedPrefs. If one of them throws, the later ones are skipped and the
    // module method never runs.
    return provideConferenceSharedPrefs(sharedPrefsProvider.get(), authenticatorProvider.get(), devSharedPrefsProvider.get());
  }

  public static PersistenceModule_ProvideConferenceSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider, Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new PersistenceModule_ProvideConferenceSharedPrefsFactory(sharedPrefsProvider, authenticatorProvider, devSharedPrefsProvider);
  }

  public static ConferenceSharedPrefs provideConferenceSharedPrefs(SharedPrefs sharedPrefs,
      Authenticator authenticator, DevSharedPrefs devSharedPrefs) {
    // Throws NullPointerException if the module hands back null; otherwise it returns the module's
    // value unchanged.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideConferenceSharedPrefs(sharedPrefs, authenticator, devSharedPrefs));
  }
}
