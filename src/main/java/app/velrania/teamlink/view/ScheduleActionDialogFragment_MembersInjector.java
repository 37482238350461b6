/*
 * Supplies a ScheduleActionDialogFragment with an Authenticator, ConferenceSharedPrefs and an
 * AdsComponent using Dagger's MembersInjector contract. The three providers are stored at
 * construction and queried only inside injectMembers. Each value goes to a static setter that
 * writes one package-visible field of the fragment. Those setters let other code set a single
 * field directly without going through a provider.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleActionDialogFragment_MembersInjector implements MembersInjector<ScheduleActionDialogFragment> {
  /**
   * Every injectMembers call asks each provider anew, so repeated injection may hand out new or
   * shared instances depending on the provider's binding.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public ScheduleActionDialogFragment_MembersInjector(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<ScheduleActionDialogFragment> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    // The factory does nothing beyond the constructor; it exposes the result only as
    // MembersInjector.
    return new ScheduleActionDialogFragment_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, adsComponentProvider);
  }

  @Override
  public void injectMembers(ScheduleActionDialogFragment instance) {
    // The three setters touch separate fields, so this order only decides which provider's get()
    // runs first. No value is checked for null before it is stored.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectAuthenticator(ScheduleActionDialogFragment instance,
      Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(ScheduleActionDialogFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectAdsComponent(ScheduleActionDialogFragment instance,
      AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
