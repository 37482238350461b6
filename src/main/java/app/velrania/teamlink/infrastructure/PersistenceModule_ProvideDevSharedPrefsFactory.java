/*
 * Supplies a DevSharedPrefs built from the base SharedPrefs through PersistenceModule.INSTANCE.
 * The conference prefs factory and the message handler factory both take a DevSharedPrefs
 * provider, so instances made here feed those factories.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideDevSharedPrefsFactory implements Factory<DevSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public PersistenceModule_ProvideDevSharedPrefsFactory(Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public DevSharedPrefs get() {
    // The SharedPrefs is fetched anew on each call. Each call runs the module method again.
    return provideDevSharedPrefs(sharedPrefsProvider.get());
  }

  public static PersistenceModule_ProvideDevSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new PersistenceModule_ProvideDevSharedPrefsFactory(sharedPrefsProvider);
  }

  public static DevSharedPrefs provideDevSharedPrefs(SharedPrefs sharedPrefs) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDevSharedPrefs(sharedPrefs));
  }
}
