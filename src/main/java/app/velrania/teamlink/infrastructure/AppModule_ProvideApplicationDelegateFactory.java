/*
 * Supplies an ApplicationDelegate to the Dagger graph by collecting twelve dependencies and
 * passing them to AppModule.INSTANCE.provideApplicationDelegate. The constructor and create only
 * store providers, so nothing is requested until get() runs. get() then asks each provider for a
 * value in parameter order and hands the results to the static provideApplicationDelegate. That
 * method wraps the module call in a null check, so a null result fails here instead of at a later
 * use site. The factory keeps no built instance, so each get() calls the module method again.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.eventbus.EventBusComponent;
import app.velrania.teamlink.firebase.FirebaseComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.BillingClientComponent;
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationDelegateFactory implements Factory<ApplicationDelegate> {
  /**
   * One provider per ApplicationDelegate dependency. Each is held unresolved so that no dependency
   * is requested before get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<EventBusComponent> eventBusComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<FirebaseComponent> firebaseComponentProvider;

  private final Provider<NotificationComponent> notificationComponentProvider;

  private final Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider;

  private final Provider<BillingClientComponent> billingClientComponentProvider;

  private final Provider<MqttComponent> mqttComponentProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<DatabaseDelegate> databaseDelegateProvider;

  /**
   * Stores the twelve providers as given, in the same order as the module method's parameters. No
   * null check is made here, so a null provider only fails with a NullPointerException at the
   * first get().
   */
  public AppModule_ProvideApplicationDelegateFactory(Provider<Context> contextProvider,
      Provider<EventBusComponent> eventBusComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<FirebaseComponent> firebaseComponentProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider,
      Provider<BillingClientComponent> billingClientComponentProvider,
      Provider<MqttComponent> mqttComponentProvider, Provider<Authenticator> authenticatorProvider,
      Provider<SharedPrefs> sharedPrefsProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    this.contextProvider = contextProvider;
    this.eventBusComponentProvider = eventBusComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.firebaseComponentProvider = firebaseComponentProvider;
    this.notificationComponentProvider = notificationComponentProvider;
    this.desktopAnnotationComponentProvider = desktopAnnotationComponentProvider;
    this.billingClientComponentProvider = billingClientComponentProvider;
    this.mqttComponentProvider = mqttComponentProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.databaseDelegateProvider = databaseDelegateProvider;
  }

  /**
   * Java evaluates the argument list left to right, so the providers are queried from
   * contextProvider through databaseDelegateProvider. If one provider throws, the providers after
   * it are never asked and no ApplicationDelegate is built.
   */
  @Override
  public ApplicationDelegate get() {
    return provideApplicationDelegate(contextProvider.get(), eventBusComponentProvider.get(), adsComponentProvider.get(), firebaseComponentProvider.get(), notificationComponentProvider.get(), desktopAnnotationComponentProvider.get(), billingClientComponentProvider.get(), mqttComponentProvider.get(), authenticatorProvider.get(), sharedPrefsProvider.get(), apiDelegateProvider.get(), databaseDelegateProvider.get());
  }

  /**
   * Static counterpart of the constructor that passes the twelve providers through unchanged and
   * in the same order.
   */
  public static AppModule_ProvideApplicationDelegateFactory create(
      Provider<Context> contextProvider, Provider<EventBusComponent> eventBusComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<FirebaseComponent> firebaseComponentProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider,
      Provider<BillingClientComponent> billingClientComponentProvider,
      Provider<MqttComponent> mqttComponentProvider, Provider<Authenticator> authenticatorProvider,
      Provider<SharedPrefs> sharedPrefsProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<DatabaseDelegate> databaseDelegateProvider) {
    return new AppModule_ProvideApplicationDelegateFactory(contextProvider, eventBusComponentProvider, adsComponentProvider, firebaseComponentProvider, notificationComponentProvider, desktopAnnotationComponentProvider, billingClientComponentProvider, mqttComponentProvider, authenticatorProvider, sharedPrefsProvider, apiDelegateProvider, databaseDelegateProvider);
  }

  /**
   * Callers that already hold the twelve instances can call this directly and skip the providers
   * entirely. The arguments go to the module in exactly this order.
   */
  public static ApplicationDelegate provideApplicationDelegate(Context context,
      EventBusComponent eventBusComponent, AdsComponent adsComponent,
      FirebaseComponent firebaseComponent, NotificationComponent notificationComponent,
      DesktopAnnotationComponent desktopAnnotationComponent,
      BillingClientComponent billingClientComponent, MqttComponent mqttComponent,
      Authenticator authenticator, SharedPrefs sharedPrefs, ApiDelegate apiDelegate,
      DatabaseDelegate databaseDelegate) {
    // checkNotNullFromProvides returns the module's value unchanged when it is non-null and throws
    // NullPointerException when it is null. As a result, ApplicationDelegate never reaches an
    // injection site as null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplicationDelegate(context, eventBusComponent, adsComponent, firebaseComponent, notificationComponent, desktopAnnotationComponent, billingClientComponent, mqttComponent, authenticator, sharedPrefs, apiDelegate, databaseDelegate));
  }
}
