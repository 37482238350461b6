/*
 * Builds ContactFilesViewModel for Dagger from a DatabaseDelegate provider and a MessageManager
 * provider; the providers are stored once, and each get() resolves both and passes them to
 * newInstance(), which calls the constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFilesViewModel_Factory implements Factory<ContactFilesViewModel> {
  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<MessageManager> messageManagerProvider;

  public ContactFilesViewModel_Factory(Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider) {
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.messageManagerProvider = messageManagerProvider;
  }

  @Override
  public ContactFilesViewModel get() {
    // A new view model is built on every call; the database delegate is fetched before the message
    // manager, matching the constructor's parameter order.
    return newInstance(databaseDelegateProvider.get(), messageManagerProvider.get());
  }

  public static ContactFilesViewModel_Factory create(
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageManager> messageManagerProvider) {
    return new ContactFilesViewModel_Factory(databaseDelegateProvider, messageManagerProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model without providers.
   */
  public static ContactFilesViewModel newInstance(DatabaseDelegate databaseDelegate,
      MessageManager messageManager) {
    return new ContactFilesViewModel(databaseDelegate, messageManager);
  }
}
