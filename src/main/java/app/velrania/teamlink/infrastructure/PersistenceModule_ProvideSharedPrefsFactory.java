/*
 * Supplies the base SharedPrefs from an Android Context. The Ads, AutoUpdate, Conference, Contact,
 * Dev, Message and Notification prefs factories all take this SharedPrefs as an input.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideSharedPrefsFactory implements Factory<SharedPrefs> {
  private final Provider<Context> applicationContextProvider;

  public PersistenceModule_ProvideSharedPrefsFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SharedPrefs get() {
    // The Context is fetched on every call and passed straight to PersistenceModule.INSTANCE;
    // nothing is cached.
    return provideSharedPrefs(applicationContextProvider.get());
  }

  public static PersistenceModule_ProvideSharedPrefsFactory create(
      Provider<Context> applicationContextProvider) {
    return new PersistenceModule_ProvideSharedPrefsFactory(applicationContextProvider);
  }

  public static SharedPrefs provideSharedPrefs(Context applicationContext) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideSharedPrefs(applicationContext));
  }
}
