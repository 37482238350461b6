/*
 * Fills two dependencies of a ParticipantFragment, the conference prefs and the authenticator,
 * from providers kept since construction or create. injectMembers asks each provider for a value
 * in turn. The conference prefs go through AbstractConferenceFragment_MembersInjector's helper,
 * and the authenticator goes through this class's own static setter.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantFragment_MembersInjector implements MembersInjector<ParticipantFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public ParticipantFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<ParticipantFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new ParticipantFragment_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider);
  }

  /**
   * The prefs are written before the authenticator, so if the authenticator provider throws, the
   * prefs field stays set.
   */
  @Override
  public void injectMembers(ParticipantFragment instance) {
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * A plain field write that needs no provider; the instance must be non-null and the field must
   * not be private.
   */
  public static void injectAuthenticator(ParticipantFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
