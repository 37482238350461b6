/*
 * Builds VirtualBackgroundViewModel instances for Dagger from three injected providers: shared
 * preferences, the conference component and the ads component. The constructor or create stores
 * the providers. Each get resolves them and passes the results to newInstance, which calls the
 * view model constructor in that same argument order.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VirtualBackgroundViewModel_Factory implements Factory<VirtualBackgroundViewModel> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  /**
   * Keeps providers rather than resolved values, so nothing is fetched until get is called.
   */
  public VirtualBackgroundViewModel_Factory(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public VirtualBackgroundViewModel get() {
    // Each call asks all three providers again, in constructor order. Whether the view model
    // receives shared or fresh dependencies therefore depends on how those providers are scoped.
    return newInstance(conferenceSharedPrefsProvider.get(), conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  /**
   * Unlike the dependency-free factories, this one holds providers, so each create call builds a
   * new factory instead of returning a shared one.
   */
  public static VirtualBackgroundViewModel_Factory create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new VirtualBackgroundViewModel_Factory(conferenceSharedPrefsProvider, conferenceComponentProvider, adsComponentProvider);
  }

  /**
   * Lets a caller that already holds resolved dependencies build the view model directly,
   * bypassing the providers.
   */
  public static VirtualBackgroundViewModel newInstance(ConferenceSharedPrefs conferenceSharedPrefs,
      ConferenceComponent conferenceComponent, AdsComponent adsComponent) {
    return new VirtualBackgroundViewModel(conferenceSharedPrefs, conferenceComponent, adsComponent);
  }
}
