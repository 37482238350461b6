/*
 * Fills four dependency fields of an IncomingCallFragment: an authenticator, conference shared
 * prefs, a notification component and an AbstractMediaComponent. Providers are captured once,
 * through create or the constructor. injectMembers then takes one value from each and writes it
 * through the matching static setter, which other code can also call directly.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.infrastructure.NotificationComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncomingCallFragment_MembersInjector implements MembersInjector<IncomingCallFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<NotificationComponent> notificationComponentProvider;

  /**
   * Typed to the abstract media component, so whatever subtype the provider returns is stored in
   * the fragment's mediaComponent field.
   */
  private final Provider<AbstractMediaComponent> mediaComponentProvider;

  /**
   * No argument is checked; a null provider surfaces only when injectMembers calls get on it.
   */
  public IncomingCallFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.notificationComponentProvider = notificationComponentProvider;
    this.mediaComponentProvider = mediaComponentProvider;
  }

  public static MembersInjector<IncomingCallFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<NotificationComponent> notificationComponentProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    return new IncomingCallFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, notificationComponentProvider, mediaComponentProvider);
  }

  /**
   * Runs the four setters in declaration order, calling get once on each provider; a provider that
   * throws leaves the later fields untouched.
   */
  @Override
  public void injectMembers(IncomingCallFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectNotificationComponent(instance, notificationComponentProvider.get());
    injectMediaComponent(instance, mediaComponentProvider.get());
  }

  /**
   * Assigns straight into the fragment field, which must remain visible to this package; a null
   * value is stored unchanged and a null instance throws NullPointerException.
   */
  public static void injectAuthenticator(IncomingCallFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(IncomingCallFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectNotificationComponent(IncomingCallFragment instance,
      NotificationComponent notificationComponent) {
    instance.notificationComponent = notificationComponent;
  }

  public static void injectMediaComponent(IncomingCallFragment instance,
      AbstractMediaComponent mediaComponent) {
    instance.mediaComponent = mediaComponent;
  }
}
