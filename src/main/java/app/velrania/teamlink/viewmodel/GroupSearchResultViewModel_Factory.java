/*
 * Builds a GroupSearchResultViewModel for Dagger from one database-delegate provider. The factory
 * stores the provider, resolves it on each get() and passes the value to newInstance, which calls
 * the view model constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupSearchResultViewModel_Factory implements Factory<GroupSearchResultViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public GroupSearchResultViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  @Override
  public GroupSearchResultViewModel get() {
    // The provider is queried on every call, so each get() builds a new view model around whatever
    // delegate the provider returns.
    return newInstance(databaseDelegateProvider.get());
  }

  public static GroupSearchResultViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new GroupSearchResultViewModel_Factory(databaseDelegateProvider);
  }

  public static GroupSearchResultViewModel newInstance(DatabaseDelegate databaseDelegate) {
    return new GroupSearchResultViewModel(databaseDelegate);
  }
}
