/*
 * Builds ParticipantRecordingPermissionsViewModel instances for Dagger from three providers: a
 * ConferenceComponent, an AdsComponent and a ConferenceSharedPrefs. create() collects the
 * providers into a factory. get() resolves each provider and sends the results through
 * newInstance() to the view model's constructor. The provider order stays the same across the
 * constructor, create(), get() and newInstance().
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantRecordingPermissionsViewModel_Factory implements Factory<ParticipantRecordingPermissionsViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ParticipantRecordingPermissionsViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public ParticipantRecordingPermissionsViewModel get() {
    // Each call resolves the conference, ads and shared-prefs providers again and returns a new
    // view model. The arguments are passed in exactly the order the constructor declares them.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get());
  }

  /**
   * Forwards the three providers unchanged. Their distinct types mean the compiler rejects any
   * mix-up in order.
   */
  public static ParticipantRecordingPermissionsViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ParticipantRecordingPermissionsViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Creates the view model directly from dependencies already in hand, for callers that do not go
   * through providers.
   */
  public static ParticipantRecordingPermissionsViewModel newInstance(
      ConferenceComponent conferenceComponent, AdsComponent adsComponent,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    return new ParticipantRecordingPermissionsViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs);
  }
}
