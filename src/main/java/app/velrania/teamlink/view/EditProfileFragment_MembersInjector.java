/*
 * Sets four dependency fields on an EditProfileFragment from Providers captured at construction.
 * After building it with create or the constructor, a caller invokes injectMembers. That method
 * calls get on the authenticator, dev prefs, conference prefs and ads Providers in that order and
 * hands each result to its static setter. Each setter is a bare field assignment on the fragment,
 * so those fields must be reachable from this package, and a setter can be called alone to replace
 * one dependency.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  /**
   * Kept final and queried on every injectMembers call, never at construction, so a Provider is
   * not touched until a fragment is injected.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public EditProfileFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<EditProfileFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new EditProfileFragment_MembersInjector(authenticatorProvider, devSharedPrefsProvider, conferenceSharedPrefsProvider, adsComponentProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // A failure in any get leaves the fields before it assigned and the ones after it untouched.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectAuthenticator(EditProfileFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectDevSharedPrefs(EditProfileFragment instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectConferenceSharedPrefs(EditProfileFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectAdsComponent(EditProfileFragment instance, AdsComponent adsComponent) {
    // Stores whatever is passed, null included, with no check.
    instance.adsComponent = adsComponent;
  }
}
