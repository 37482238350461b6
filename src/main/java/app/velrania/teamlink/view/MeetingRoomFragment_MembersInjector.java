/*
 * Gives a MeetingRoomFragment its Authenticator and ConferenceSharedPrefs from two providers
 * captured at construction. injectMembers calls get once on each and writes the authenticator
 * before the conference shared prefs. The static setters can also set either field alone.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingRoomFragment_MembersInjector implements MembersInjector<MeetingRoomFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  /**
   * Keeps both providers as given; a null provider is only noticed when injectMembers calls get on
   * it.
   */
  public MeetingRoomFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static MembersInjector<MeetingRoomFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new MeetingRoomFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(MeetingRoomFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(MeetingRoomFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Writes the fragment's own field directly, so that field must stay visible to this package.
   */
  public static void injectConferenceSharedPrefs(MeetingRoomFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
