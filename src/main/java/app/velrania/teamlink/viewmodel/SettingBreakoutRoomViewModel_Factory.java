/*
 * Builds SettingBreakoutRoomViewModel objects for Dagger from providers of the conference
 * component, the ads component and the conference shared preferences. Each provider is held unread
 * until get() is called, and the constructor, create() and newInstance() all keep the same
 * three-argument order.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingBreakoutRoomViewModel_Factory implements Factory<SettingBreakoutRoomViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public SettingBreakoutRoomViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  /**
   * A new view model per call; each dependency is fetched fresh from its provider, so any sharing
   * between calls comes from the provider's own scope, not from this factory.
   */
  @Override
  public SettingBreakoutRoomViewModel get() {
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static SettingBreakoutRoomViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new SettingBreakoutRoomViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that hold ready dependencies.
   */
  public static SettingBreakoutRoomViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs) {
    return new SettingBreakoutRoomViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs);
  }
}
