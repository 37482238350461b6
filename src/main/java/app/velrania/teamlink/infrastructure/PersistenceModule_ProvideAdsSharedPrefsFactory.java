/*
 * Supplies an AdsSharedPrefs on request: get() takes a SharedPrefs from its provider and passes it
 * to PersistenceModule.INSTANCE. The static helpers let callers build the factory without the
 * constructor, or run the module call directly with a SharedPrefs they already hold.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideAdsSharedPrefsFactory implements Factory<AdsSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public PersistenceModule_ProvideAdsSharedPrefsFactory(Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public AdsSharedPrefs get() {
    // Each call fetches a SharedPrefs again and reruns the module method, because this class
    // caches nothing between calls.
    return provideAdsSharedPrefs(sharedPrefsProvider.get());
  }

  public static PersistenceModule_ProvideAdsSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new PersistenceModule_ProvideAdsSharedPrefsFactory(sharedPrefsProvider);
  }

  public static AdsSharedPrefs provideAdsSharedPrefs(SharedPrefs sharedPrefs) {
    // Throws NullPointerException if the module method returns null, so get() never hands out a
    // null AdsSharedPrefs.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideAdsSharedPrefs(sharedPrefs));
  }
}
