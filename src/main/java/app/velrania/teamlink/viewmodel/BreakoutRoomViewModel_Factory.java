/*
 * Builds BreakoutRoomViewModel instances for dependency injection from four providers. These
 * supply the conference component, the ads component and two shared-preference stores. get() pulls
 * one value from each provider in parameter order and passes them to newInstance, which calls the
 * view model constructor. create() is a static twin of the constructor, and newInstance serves
 * callers that already hold every dependency.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BreakoutRoomViewModel_Factory implements Factory<BreakoutRoomViewModel> {
  /**
   * The factory holds providers, not values. Each get() asks them afresh, so whether the two
   * preference stores are shared across view models depends on their bindings.
   */
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public BreakoutRoomViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider, Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public BreakoutRoomViewModel get() {
    // Every call returns a new view model. If a provider throws, for example
    // devSharedPrefsProvider as the third call, the first two have already been queried and no
    // view model is built.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), devSharedPrefsProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static BreakoutRoomViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider, Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new BreakoutRoomViewModel_Factory(conferenceComponentProvider, adsComponentProvider, devSharedPrefsProvider, conferenceSharedPrefsProvider);
  }

  public static BreakoutRoomViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, DevSharedPrefs devSharedPrefs,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    // Parameter order must match the BreakoutRoomViewModel constructor. The two preference types
    // differ, so swapping them fails to compile.
    return new BreakoutRoomViewModel(conferenceComponent, adsComponent, devSharedPrefs, conferenceSharedPrefs);
  }
}
