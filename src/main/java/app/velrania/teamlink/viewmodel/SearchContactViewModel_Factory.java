/*
 * Builds SearchContactViewModel objects for Dagger from a DatabaseDelegate provider that the
 * constructor stores and only get() reads.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchContactViewModel_Factory implements Factory<SearchContactViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public SearchContactViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  /**
   * Returns a new view model on every call, with the delegate fetched afresh from the provider;
   * sharing depends on the provider's scope.
   */
  @Override
  public SearchContactViewModel get() {
    return newInstance(databaseDelegateProvider.get());
  }

  public static SearchContactViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new SearchContactViewModel_Factory(databaseDelegateProvider);
  }

  /**
   * Builds the view model from an existing delegate, with no provider involved.
   */
  public static SearchContactViewModel newInstance(DatabaseDelegate databaseDelegate) {
    return new SearchContactViewModel(databaseDelegate);
  }
}
