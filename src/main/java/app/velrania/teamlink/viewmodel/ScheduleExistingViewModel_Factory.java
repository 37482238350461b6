/*
 * Builds ScheduleExistingViewModel objects for Dagger from a single DatabaseDelegate provider,
 * which is stored by the constructor and left unread until get() runs.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleExistingViewModel_Factory implements Factory<ScheduleExistingViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public ScheduleExistingViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  /**
   * Each call returns a new view model and asks the provider for the delegate again; any sharing
   * of the delegate comes from the provider's own scope.
   */
  @Override
  public ScheduleExistingViewModel get() {
    return newInstance(databaseDelegateProvider.get());
  }

  public static ScheduleExistingViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new ScheduleExistingViewModel_Factory(databaseDelegateProvider);
  }

  /**
   * Construction without a provider, for callers that already hold a delegate.
   */
  public static ScheduleExistingViewModel newInstance(DatabaseDelegate databaseDelegate) {
    return new ScheduleExistingViewModel(databaseDelegate);
  }
}
