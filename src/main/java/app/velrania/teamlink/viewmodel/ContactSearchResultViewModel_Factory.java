/*
 * Builds ContactSearchResultViewModel for Dagger from an AppExecutors provider and a
 * DatabaseDelegate provider, stored once at construction; each get() resolves both and passes them
 * to newInstance(), which calls the constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSearchResultViewModel_Factory implements Factory<ContactSearchResultViewModel> {
  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public ContactSearchResultViewModel_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  @Override
  public ContactSearchResultViewModel get() {
    // Each call creates a new view model, fetching the executors first and the database delegate
    // second to match the constructor.
    return newInstance(appExecutorsProvider.get(), databaseDelegateProvider.get());
  }

  public static ContactSearchResultViewModel_Factory create(
      Provider<AppExecutors> appExecutorsProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new ContactSearchResultViewModel_Factory(appExecutorsProvider, databaseDelegateProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds.
   */
  public static ContactSearchResultViewModel newInstance(AppExecutors appExecutors,
      DatabaseDelegate databaseDelegate) {
    return new ContactSearchResultViewModel(appExecutors, databaseDelegate);
  }
}
