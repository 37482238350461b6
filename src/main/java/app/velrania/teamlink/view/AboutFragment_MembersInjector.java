/*
 * Declares one method that receives an AboutFragment for member injection.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the authenticator, devSharedPrefs and conferenceSharedPrefs fields of an AboutFragment as
 * a Dagger MembersInjector. The constructor, or the equivalent static create factory, keeps one
 * javax.inject Provider per field. injectMembers calls each provider's get once and passes the
 * result to a public static setter that assigns the field directly. Because the setters are public
 * and static, other code can set a single field without building a whole injector.
 */
public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public AboutFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static MembersInjector<AboutFragment> create(
      Provider<Authenticator> authenticatorProvider, Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new AboutFragment_MembersInjector(authenticatorProvider, devSharedPrefsProvider, conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    // Each call to injectMembers invokes get again, so whether repeated injections share one
    // object depends on how each type is bound. A null returned by a provider is stored unchanged.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(AboutFragment instance, Authenticator authenticator) {
    // Assigning the field directly compiles only while the field stays visible from this package.
    // No null check is made.
    instance.authenticator = authenticator;
  }

  public static void injectDevSharedPrefs(AboutFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectConferenceSharedPrefs(AboutFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
