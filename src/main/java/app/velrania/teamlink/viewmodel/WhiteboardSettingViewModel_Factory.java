/*
 * Builds WhiteboardSettingViewModel instances for Dagger from two injected providers, for the
 * conference component and the ads component. The providers are stored at construction. get
 * resolves both and hands them to newInstance, which passes them to the view model constructor in
 * that order.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteboardSettingViewModel_Factory implements Factory<WhiteboardSettingViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public WhiteboardSettingViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    // The providers are kept unresolved until get runs.
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public WhiteboardSettingViewModel get() {
    // Both providers are queried on every call, so whether dependencies are reused is up to the
    // providers' scoping.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static WhiteboardSettingViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    // Returns a new factory per call because each one holds its own providers.
    return new WhiteboardSettingViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  public static WhiteboardSettingViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    return new WhiteboardSettingViewModel(conferenceComponent, adsComponent);
  }
}
