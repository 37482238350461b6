/*
 * Injects ConferenceSharedPrefs and an Authenticator into a SettingBreakoutRoom via Dagger's
 * MembersInjector contract. Only the Authenticator has a setter in this class. The conference
 * prefs are written through a static helper of AbstractConferenceFragment_MembersInjector instead.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingBreakoutRoom_MembersInjector implements MembersInjector<SettingBreakoutRoom> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public SettingBreakoutRoom_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<SettingBreakoutRoom> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new SettingBreakoutRoom_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider);
  }

  @Override
  public void injectMembers(SettingBreakoutRoom instance) {
    // This class has no injectConferenceSharedPrefs of its own, so the call goes to
    // AbstractConferenceFragment_MembersInjector's helper. The prefs are set before the
    // authenticator.
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  public static void injectAuthenticator(SettingBreakoutRoom instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
