/*
 * Supplies a NotificationSharedPrefs by resolving a SharedPrefs and passing it to
 * PersistenceModule.INSTANCE. The static provideNotificationSharedPrefs holds the module call and
 * the null check, and get() and direct callers share it.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideNotificationSharedPrefsFactory implements Factory<NotificationSharedPrefs> {
  private final Provider<SharedPrefs> sharedPrefsProvider;

  public PersistenceModule_ProvideNotificationSharedPrefsFactory(
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public NotificationSharedPrefs get() {
    // Every call looks up SharedPrefs again and reruns the module method; this factory stores no
    // result.
    return provideNotificationSharedPrefs(sharedPrefsProvider.get());
  }

  public static PersistenceModule_ProvideNotificationSharedPrefsFactory create(
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new PersistenceModule_ProvideNotificationSharedPrefsFactory(sharedPrefsProvider);
  }

  public static NotificationSharedPrefs provideNotificationSharedPrefs(SharedPrefs sharedPrefs) {
    // Throws NullPointerException when the module returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideNotificationSharedPrefs(sharedPrefs));
  }
}
