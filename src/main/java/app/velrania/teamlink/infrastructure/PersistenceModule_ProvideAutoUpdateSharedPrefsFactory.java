/*
 * Supplies an AutoUpdateSharedPrefs by resolving a SharedPrefs and handing it to
 * PersistenceModule.INSTANCE. get() does this through the static provideAutoUpdateSharedPrefs,
 * which also works on its own with a SharedPrefs the caller already has.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.AutoUpdateSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideAutoUpdateSharedPrefsFactory implements Factory<AutoUpdateSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public PersistenceModule_ProvideAutoUpdateSharedPrefsFactory(
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AutoUpdateSharedPrefs get() {
    // The SharedPrefs is looked up anew on each call and the module method runs again each time;
    // no instance is kept here.
    return provideAutoUpdateSharedPrefs(sharedPrefsProvider.get());
  }

  public static PersistenceModule_ProvideAutoUpdateSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new PersistenceModule_ProvideAutoUpdateSharedPrefsFactory(sharedPrefsProvider);
  }

  public static AutoUpdateSharedPrefs provideAutoUpdateSharedPrefs(SharedPrefs sharedPrefs) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideAutoUpdateSharedPrefs(sharedPrefs));
  }
}
