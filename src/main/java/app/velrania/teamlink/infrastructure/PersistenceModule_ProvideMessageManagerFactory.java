/*
 * Produces a MessageManager from six inputs: ApiDelegate, ApiHandler, DatabaseDelegate,
 * AppExecutors, Authenticator and MessageSharedPrefs. get() resolves each provider and passes the
 * values in that order to the static provideMessageManager, which delegates to
 * PersistenceModule.INSTANCE and turns a null result into an exception.
 * PersistenceModule_ProvideMessageHandlerFactory takes a MessageManager provider and calls it
 * inside its own get(), so building a MessageHandler through that factory first needs a
 * MessageManager.
 */
package app.velrania.teamlink.infrastructure;

import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs;
import app.velrania.teamlink.middleware.util.MessageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideMessageManagerFactory implements Factory<MessageManager> {
  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<MessageSharedPrefs> messageSharedPrefsProvider;

  /**
   * The constructor only stores the six providers, and none of them is called until get() runs.
   */
  public PersistenceModule_ProvideMessageManagerFactory(Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<Authenticator> authenticatorProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider) {
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.messageSharedPrefsProvider = messageSharedPrefsProvider;
  }

  @Override
  public MessageManager get() {
    // Left-to-right evaluation asks ApiDelegate first and MessageSharedPrefs last. An exception
    // from any provider stops the chain before the module method runs. Each call builds a new
    // result, because nothing is kept between calls.
    return provideMessageManager(apiDelegateProvider.get(), apiHandlerProvider.get(), databaseDelegateProvider.get(), appExecutorsProvider.get(), authenticatorProvider.get(), messageSharedPrefsProvider.get());
  }

  /**
   * Static equivalent of the constructor, with the same parameter order.
   */
  public static PersistenceModule_ProvideMessageManagerFactory create(
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<AppExecutors> appExecutorsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider) {
    return new PersistenceModule_ProvideMessageManagerFactory(apiDelegateProvider, apiHandlerProvider, databaseDelegateProvider, appExecutorsProvider, authenticatorProvider, messageSharedPrefsProvider);
  }

  public static MessageManager provideMessageManager(ApiDelegate apiDelegate, ApiHandler apiHandler,
      DatabaseDelegate databaseDelegate, AppExecutors appExecutors, Authenticator authenticator,
      MessageSharedPrefs messageSharedPrefs) {
    // Throws NullPointerException if the module returns null; otherwise it returns the module's
    // value unchanged.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideMessageManager(apiDelegate, apiHandler, databaseDelegate, appExecutors, authenticator, messageSharedPrefs));
  }
}
