/*
 * Supplies the Database by giving the application Context from an injected provider to the shared
 * PersistenceModule instance and rejecting a null result.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.persistence.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideDatabaseFactory implements Factory<Database> {
  private final Provider<Context> applicationContextProvider;

  public PersistenceModule_ProvideDatabaseFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public Database get() {
    // This class keeps no reference to the returned Database, so each call yields whatever the
    // module method returns.
    return provideDatabase(applicationContextProvider.get());
  }

  public static PersistenceModule_ProvideDatabaseFactory create(
      Provider<Context> applicationContextProvider) {
    return new PersistenceModule_ProvideDatabaseFactory(applicationContextProvider);
  }

  public static Database provideDatabase(Context applicationContext) {
    // checkNotNullFromProvides throws NullPointerException if provideDatabase returns null.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDatabase(applicationContext));
  }
}
