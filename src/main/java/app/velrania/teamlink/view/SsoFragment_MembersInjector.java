/*
 * Supplies an SsoFragment with ConferenceSharedPrefs and an AdsComponent through Dagger's
 * MembersInjector contract. injectMembers takes a value from each stored provider and passes it to
 * a static setter that assigns the fragment's field. The setters can also set a single field
 * without any provider.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SsoFragment_MembersInjector implements MembersInjector<SsoFragment> {
  /**
   * Providers are stored, not values, so get() runs again on each injectMembers call.
   */
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public SsoFragment_MembersInjector(Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<SsoFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new SsoFragment_MembersInjector(conferenceSharedPrefsProvider, adsComponentProvider);
  }

  @Override
  public void injectMembers(SsoFragment instance) {
    // Prefs are set before ads. A get() that throws leaves the later field unset.
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectConferenceSharedPrefs(SsoFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectAdsComponent(SsoFragment instance, AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
