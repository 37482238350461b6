/*
 * Gives a MeetingReportActionDialogFragment its DatabaseDelegate and AppExecutors from two
 * providers captured when the injector is built. Each injectMembers call takes a fresh value from
 * both providers and writes the database delegate first, then the executors. Both writes go
 * through static setters that can also be used one at a time.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingReportActionDialogFragment_MembersInjector implements MembersInjector<MeetingReportActionDialogFragment> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public MeetingReportActionDialogFragment_MembersInjector(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  public static MembersInjector<MeetingReportActionDialogFragment> create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new MeetingReportActionDialogFragment_MembersInjector(databaseDelegateProvider, appExecutorsProvider);
  }

  /**
   * If the database delegate provider throws, the executors field is left as it was.
   */
  @Override
  public void injectMembers(MeetingReportActionDialogFragment instance) {
    injectDatabaseDelegate(instance, databaseDelegateProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  /**
   * Plain field write: no null check on either argument, and a later call replaces the earlier
   * value.
   */
  public static void injectDatabaseDelegate(MeetingReportActionDialogFragment instance,
      DatabaseDelegate databaseDelegate) {
    instance.databaseDelegate = databaseDelegate;
  }

  public static void injectAppExecutors(MeetingReportActionDialogFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
