/*
 * Sets three dependency fields on a DeviceEventFragment, pulling each value from a Provider
 * captured when the injector is built. Callers get an instance through create or the constructor
 * and then call injectMembers for each fragment. That method calls get on each Provider and passes
 * the result to the matching static setter, which assigns the fragment field directly. The static
 * setters also work alone, so one field can be set without going through the Providers.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.infrastructure.NotificationComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceEventFragment_MembersInjector implements MembersInjector<DeviceEventFragment> {
  /**
   * The three Providers are final and read only inside injectMembers, so one injector can serve
   * any number of fragments.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<NotificationComponent> notificationComponentProvider;

  public DeviceEventFragment_MembersInjector(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<NotificationComponent> notificationComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.notificationComponentProvider = notificationComponentProvider;
  }

  public static MembersInjector<DeviceEventFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<NotificationComponent> notificationComponentProvider) {
    return new DeviceEventFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, notificationComponentProvider);
  }

  @Override
  public void injectMembers(DeviceEventFragment instance) {
    // Fields are written in this order; if a get throws, the earlier fields stay set and the later
    // ones keep their old values.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectNotificationComponent(instance, notificationComponentProvider.get());
  }

  public static void injectAuthenticator(DeviceEventFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(DeviceEventFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectNotificationComponent(DeviceEventFragment instance,
      NotificationComponent notificationComponent) {
    instance.notificationComponent = notificationComponent;
  }
}
