/*
 * Fills three dependency fields of a LanguageFragment from providers captured at construction. The
 * conference shared prefs field is written through AbstractConferenceFragment_MembersInjector. Dev
 * shared prefs and the authenticator use the two static setters here, and injectMembers calls them
 * in that order, one get per provider.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageFragment_MembersInjector implements MembersInjector<LanguageFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  public LanguageFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  public static MembersInjector<LanguageFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider) {
    return new LanguageFragment_MembersInjector(conferenceSharedPrefsProvider, devSharedPrefsProvider, authenticatorProvider);
  }

  @Override
  public void injectMembers(LanguageFragment instance) {
    // Delegated to the AbstractConferenceFragment injector because this class declares no
    // conference shared prefs setter of its own; it runs first, so it is set even if a later
    // provider throws.
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
  }

  /**
   * Overwrites the field without checks; a null value is stored unchanged.
   */
  public static void injectDevSharedPrefs(LanguageFragment instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectAuthenticator(LanguageFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }
}
