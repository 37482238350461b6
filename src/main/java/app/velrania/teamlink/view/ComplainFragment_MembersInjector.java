/*
 * Fills the authenticator and conferenceSharedPrefs fields of a ComplainFragment. Both providers
 * are stored at construction, or through the matching static create factory. injectMembers asks
 * each provider for a value once per call and passes it to a public static setter, which assigns
 * the field directly.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplainFragment_MembersInjector implements MembersInjector<ComplainFragment> {
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ComplainFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  public static MembersInjector<ComplainFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ComplainFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider);
  }

  @Override
  public void injectMembers(ComplainFragment instance) {
    // Values are fetched at injection time rather than at construction, so the providers decide
    // whether each injection gets a shared or a fresh instance.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
  }

  public static void injectAuthenticator(ComplainFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  /**
   * Usable on its own to replace only this field. Null is stored as given.
   */
  public static void injectConferenceSharedPrefs(ComplainFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }
}
