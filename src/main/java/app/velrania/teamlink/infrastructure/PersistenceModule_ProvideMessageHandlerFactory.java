/*
 * Produces a MessageHandler from eight inputs: an Android Context, DevSharedPrefs, Authenticator,
 * NotificationComponent, MessageManager, DatabaseDelegate, MessageSharedPrefs and AppExecutors.
 * The constructor keeps one provider for each input. get() resolves all eight and passes them in
 * that order to the static provideMessageHandler, which forwards them to
 * PersistenceModule.INSTANCE and rejects a null result. The static method takes plain values, so a
 * caller that already holds the inputs can build a MessageHandler without providers.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AppExecutors;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs;
import app.velrania.teamlink.middleware.util.MessageManager;
import app.velrania.teamlink.util.MessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersistenceModule_ProvideMessageHandlerFactory implements Factory<MessageHandler> {
  /**
   * Each provider field is read only inside get(), once per call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<NotificationComponent> notificationComponentProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  private final Provider<MessageSharedPrefs> messageSharedPrefsProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  /**
   * The constructor stores the providers without calling any of them, so building this factory
   * creates none of the eight inputs. They are only built when get() runs.
   */
  public PersistenceModule_ProvideMessageHandlerFactory(Provider<Context> contextProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.contextProvider = contextProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.notificationComponentProvider = notificationComponentProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
    this.messageSharedPrefsProvider = messageSharedPrefsProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public MessageHandler get() {
    // Arguments are evaluated left to right, so Context is fetched first and AppExecutors last. If
    // any provider throws, the later providers are not asked and no MessageHandler is built.
    // Nothing is cached, so two get() calls run the module method twice.
    return provideMessageHandler(contextProvider.get(), devSharedPrefsProvider.get(), authenticatorProvider.get(), notificationComponentProvider.get(), messageManagerProvider.get(), databaseDelegateProvider.get(), messageSharedPrefsProvider.get(), appExecutorsProvider.get());
  }

  /**
   * Static shortcut to the constructor, taking the same eight providers in the same order.
   */
  public static PersistenceModule_ProvideMessageHandlerFactory create(
      Provider<Context> contextProvider, Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider,
      Provider<MessageSharedPrefs> messageSharedPrefsProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new PersistenceModule_ProvideMessageHandlerFactory(contextProvider, devSharedPrefsProvider, authenticatorProvider, notificationComponentProvider, messageManagerProvider, databaseDelegateProvider, messageSharedPrefsProvider, appExecutorsProvider);
  }

  public static MessageHandler provideMessageHandler(Context context,
      DevSharedPrefs devSharedPrefs, Authenticator authenticator,
      NotificationComponent notificationComponent, MessageManager messageManager,
      DatabaseDelegate databaseDelegate, MessageSharedPrefs messageSharedPrefs,
      AppExecutors appExecutors) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // this either returns a non-null handler or fails.
    return Preconditions.checkNotNullFromProvides(PersistenceModule.INSTANCE.provideMessageHandler(context, devSharedPrefs, authenticator, notificationComponent, messageManager, databaseDelegate, messageSharedPrefs, appExecutors));
  }
}
