/*
 * Fills the Authenticator, ConferenceSharedPrefs and AdsComponent fields of a
 * ScheduleMeetingFragment2 via Dagger's MembersInjector contract. The constructor and create only
 * store the three providers. injectMembers later reads each one and routes the value through a
 * static setter that assigns the matching field. The setters can also be called alone to set just
 * one field.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleMeetingFragment2_MembersInjector implements MembersInjector<ScheduleMeetingFragment2> {
  /**
   * Each provider is consulted on every injection, not once at construction.
   */
  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public ScheduleMeetingFragment2_MembersInjector(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.authenticatorProvider = authenticatorProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<ScheduleMeetingFragment2> create(
      Provider<Authenticator> authenticatorProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    // Factory form of the constructor, returned as the MembersInjector interface.
    return new ScheduleMeetingFragment2_MembersInjector(authenticatorProvider, conferenceSharedPrefsProvider, adsComponentProvider);
  }

  @Override
  public void injectMembers(ScheduleMeetingFragment2 instance) {
    // This order matches the constructor's parameter order. Because each setter writes a different
    // field, reordering them changes only the order of the get() calls. An exception from any
    // get() leaves the later fields unset.
    injectAuthenticator(instance, authenticatorProvider.get());
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectAuthenticator(ScheduleMeetingFragment2 instance,
      Authenticator authenticator) {
    // This is a direct assignment, so the field must be accessible within this package.
    instance.authenticator = authenticator;
  }

  public static void injectConferenceSharedPrefs(ScheduleMeetingFragment2 instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectAdsComponent(ScheduleMeetingFragment2 instance,
      AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
