/*
 * Builds a GroupFilesViewModel for Dagger from three providers: database delegate, message manager
 * and app executors. The providers are stored at construction. get() resolves them and forwards
 * the values to newInstance, which calls the view model constructor. Its parameter order differs
 * from the chat factory's, so this order must be kept here.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupFilesViewModel_Factory implements Factory<GroupFilesViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public GroupFilesViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public GroupFilesViewModel get() {
    // The three providers are queried in order on every call, so each get() yields a new view
    // model.
    return newInstance(databaseDelegateProvider.get(), messageManagerProvider.get(), appExecutorsProvider.get());
  }

  public static GroupFilesViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new GroupFilesViewModel_Factory(databaseDelegateProvider, messageManagerProvider, appExecutorsProvider);
  }

  /**
   * Passes database delegate, message manager and executors to the constructor unchanged, in that
   * order.
   */
  public static GroupFilesViewModel newInstance(DatabaseDelegate databaseDelegate,
      MessageManager messageManager, AppExecutors appExecutors) {
    return new GroupFilesViewModel(databaseDelegate, messageManager, appExecutors);
  }
}
