/*
 * Wires an Authenticator, ConferenceSharedPrefs and an AdsComponent into a ScheduleDetailFragment
 * through Dagger's MembersInjector contract. injectMembers pulls a value from each stored provider
 * and delegates to one static setter per field. Each setter assigns the fragment's field directly.
 * The static setters are public, so they can also set a single field without any provider.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleDetailFragment_MembersInjector implements MembersInjector<ScheduleDetailFragment> {
  /**
   * Providers are kept rather than values, so each injection reads the provider's current result
   * at that moment.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public ScheduleDetailFragment_MembersInjector(Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<ScheduleDetailFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    // Same as calling the constructor, with the result typed as MembersInjector.
    return new ScheduleDetailFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, adsComponentProvider);
  }

  @Override
  public void injectMembers(ScheduleDetailFragment instance) {
    // Setters run in this fixed order and each writes its own field. A failing get() stops
    // injection partway, leaving the fields after it unset.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectAuthenticator(ScheduleDetailFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(ScheduleDetailFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectAdsComponent(ScheduleDetailFragment instance, AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
