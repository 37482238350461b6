/*
 * Sets the authenticator and conferenceSharedPrefs fields of a ContactChatFragment. The two
 * providers are captured by the constructor, which the static create factory simply calls. On each
 * injectMembers call, both providers are queried once, the authenticator first, and each value is
 * written by a public static setter that needs the target field to be visible from this package.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactChatFragment_MembersInjector implements MembersInjector<ContactChatFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ContactChatFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static MembersInjector<ContactChatFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ContactChatFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(ContactChatFragment instance) {
    // Because get runs on each injection, injecting the same fragment twice replaces both fields
    // with whatever the providers return the second time.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(ContactChatFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Assigns without a null check. It can also be called alone to swap just this field.
   */
  public static void injectConferenceSharedPrefs(ContactChatFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
