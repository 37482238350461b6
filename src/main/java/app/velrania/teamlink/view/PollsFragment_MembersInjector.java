/*
 * Gives a PollsFragment its conference prefs, authenticator and dev prefs, read from three
 * providers each time injectMembers is called. The constructor and create only store the
 * providers, and nothing is fetched until injection. The conference prefs are set through
 * AbstractConferenceFragment_MembersInjector's static helper, and the other two through setters
 * declared here.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PollsFragment_MembersInjector implements MembersInjector<PollsFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public PollsFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  public static MembersInjector<PollsFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new PollsFragment_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider, devSharedPrefsProvider);
  }

  /**
   * Runs the three writes in a fixed order; a second call fetches from every provider again and
   * overwrites all three fields.
   */
  @Override
  public void injectMembers(PollsFragment instance) {
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(PollsFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Assigns the field directly, so it accepts any value already at hand, null included.
   */
  public static void injectDevSharedPrefs(PollsFragment instance, DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }
}
