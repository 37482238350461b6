/*
 * Builds ParticipantViewModel for Dagger from three stored providers. The constructor and create()
 * only keep the providers, and nothing is resolved until get(). get() asks each provider for its
 * value and passes the results to newInstance, where the view model constructor runs, so every
 * get() call yields a new view model.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantViewModel_Factory implements Factory<ParticipantViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public ParticipantViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public ParticipantViewModel get() {
    // Java evaluates arguments left to right, so the conference component is requested first, then
    // the ads component, then the shared prefs; if one provider throws, the later ones are not
    // asked and no view model is built.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static ParticipantViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new ParticipantViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model directly; the
   * parameter order mirrors the constructor's.
   */
  public static ParticipantViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs) {
    return new ParticipantViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs);
  }
}
