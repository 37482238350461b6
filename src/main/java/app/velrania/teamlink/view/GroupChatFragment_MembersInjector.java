/*
 * Sets the authenticator and conference shared prefs fields of a GroupChatFragment. The two
 * Providers are stored at construction, through either create or the constructor. injectMembers
 * then calls get on each, authenticator first, and passes the values to the static setters. Those
 * setters write the fragment fields directly and can also be called on their own.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatFragment_MembersInjector implements MembersInjector<GroupChatFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public GroupChatFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static MembersInjector<GroupChatFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new GroupChatFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(GroupChatFragment instance) {
    injectAuthenticator(instance, authenticatorProvider.get());
    // If the authenticator get above throws, this line never runs and the conference prefs field
    // keeps its previous value.
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(GroupChatFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(GroupChatFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
