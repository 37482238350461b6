/*
 * Gives a NoteActionDialogFragment the same pair of dependencies as the meeting report dialog, a
 * DatabaseDelegate and AppExecutors, read from two providers captured once. injectMembers takes
 * one value from each and writes the database delegate before the executors through the static
 * setters.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteActionDialogFragment_MembersInjector implements MembersInjector<NoteActionDialogFragment> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public NoteActionDialogFragment_MembersInjector(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  /**
   * Static factory that forwards both providers unchanged to the constructor.
   */
  public static MembersInjector<NoteActionDialogFragment> create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new NoteActionDialogFragment_MembersInjector(databaseDelegateProvider, appExecutorsProvider);
  }

  @Override
  public void injectMembers(NoteActionDialogFragment instance) {
    injectDatabaseDelegate(instance, databaseDelegateProvider.get());
    injectAppExecutors(instance, appExecutorsProvider.get());
  }

  public static void injectDatabaseDelegate(NoteActionDialogFragment instance,
      DatabaseDelegate databaseDelegate) {
    instance.databaseDelegate = databaseDelegate;
  }

  /**
   * Overwrites any earlier executors value; a null argument is stored unchanged.
   */
  public static void injectAppExecutors(NoteActionDialogFragment instance,
      AppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }
}
