/*
 * Builds ScheduleMeetingViewModel objects for Dagger from one DatabaseDelegate provider, which is
 * held unread until get() is called.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleMeetingViewModel_Factory implements Factory<ScheduleMeetingViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  public ScheduleMeetingViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  /**
   * Each call fetches the delegate from the provider and wraps it in a new view model; this
   * factory caches nothing.
   */
  @Override
  public ScheduleMeetingViewModel get() {
    return newInstance(databaseDelegateProvider.get());
  }

  public static ScheduleMeetingViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new ScheduleMeetingViewModel_Factory(databaseDelegateProvider);
  }

  /**
   * Direct construction path for callers holding a delegate, bypassing the provider.
   */
  public static ScheduleMeetingViewModel newInstance(DatabaseDelegate databaseDelegate) {
    return new ScheduleMeetingViewModel(databaseDelegate);
  }
}
