/*
 * Builds CreateBreakoutRoomViewModel instances for Dagger from three providers: conference
 * component, ads component and conference shared prefs. get resolves each provider once per call
 * and hands the values to newInstance, which passes them to the constructor in that order. Nothing
 * is cached between calls, so provider scoping alone decides whether instances share dependencies.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateBreakoutRoomViewModel_Factory implements Factory<CreateBreakoutRoomViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public CreateBreakoutRoomViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public CreateBreakoutRoomViewModel get() {
    // Providers are called left to right; an exception from the ads provider, for example, means
    // the shared prefs provider is never called for that get.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get());
  }

  /**
   * Static counterpart of the constructor; it wraps the given providers in a new factory on every
   * call.
   */
  public static CreateBreakoutRoomViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new CreateBreakoutRoomViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Builds the view model directly from resolved values, skipping the providers; the argument
   * order matches the constructor call below.
   */
  public static CreateBreakoutRoomViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs) {
    return new CreateBreakoutRoomViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs);
  }
}
