/*
 * Supplies a Dao by getting the Database from an injected provider and passing it to the shared
 * PersistenceModule instance, which produces the Dao; a null result raises NullPointerException.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.persistence.db.Dao;
import app.velrania.teamlink.middleware.persistence.db.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideDaoFactory implements Factory<Dao> {
  private final Provider<Database> databaseProvider;

  public PersistenceModule_ProvideDaoFactory(Provider<Database> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Dao get() {
    // Each call asks databaseProvider for a Database first, so how often a database is built
    // depends on that provider, not on this class.
    return provideDao(databaseProvider.get());
  }

  public static PersistenceModule_ProvideDaoFactory create(Provider<Database> databaseProvider) {
    return new PersistenceModule_ProvideDaoFactory(databaseProvider);
  }

  public static Dao provideDao(Database database) {
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideDao(database));
  }
}
