/*
 * Supplies a NotificationComponent built from the application Context and NotificationSharedPrefs.
 * get() resolves both providers and passes their values to
 * ComponentModule.INSTANCE.providerNotificationComponent through the static method of the same
 * name, which rejects a null result. The factory caches nothing, so each get() runs the module
 * method anew.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProviderNotificationComponentFactory implements Factory<NotificationComponent> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<NotificationSharedPrefs> notificationSharedPrefsProvider;

  public ComponentModule_ProviderNotificationComponentFactory(
      Provider<Context> applicationContextProvider,
      Provider<NotificationSharedPrefs> notificationSharedPrefsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.notificationSharedPrefsProvider = notificationSharedPrefsProvider;
  }

  /**
   * Context is resolved before NotificationSharedPrefs. If the first provider throws, the second
   * is never requested.
   */
  @Override
  public NotificationComponent get() {
    return providerNotificationComponent(applicationContextProvider.get(), notificationSharedPrefsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the two providers in the same order.
   */
  public static ComponentModule_ProviderNotificationComponentFactory create(
      Provider<Context> applicationContextProvider,
      Provider<NotificationSharedPrefs> notificationSharedPrefsProvider) {
    return new ComponentModule_ProviderNotificationComponentFactory(applicationContextProvider, notificationSharedPrefsProvider);
  }

  public static NotificationComponent providerNotificationComponent(Context applicationContext,
      NotificationSharedPrefs notificationSharedPrefs) {
    // A null from the module throws NullPointerException, so a NotificationComponent is never
    // handed out as null.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.providerNotificationComponent(applicationContext, notificationSharedPrefs));
  }
}
