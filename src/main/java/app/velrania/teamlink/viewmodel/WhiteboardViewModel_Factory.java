/*
 * Builds WhiteboardViewModel instances for Dagger from four injected providers: the conference
 * component, ads component, authenticator and developer shared preferences. Construction or create
 * only stores the providers. Each get resolves all four and passes them to newInstance, which
 * calls the view model constructor with the arguments in the same order.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteboardViewModel_Factory implements Factory<WhiteboardViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  /**
   * The parameter order here must match the order used in get and newInstance, since the view
   * model constructor is positional.
   */
  public WhiteboardViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider, Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  @Override
  public WhiteboardViewModel get() {
    // Calls all four providers on every request, in field order, so whether the view model shares
    // its dependencies depends on each provider's scope.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), authenticatorProvider.get(), devSharedPrefsProvider.get());
  }

  public static WhiteboardViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider, Provider<Authenticator> authenticatorProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    // Builds a fresh factory each time, since the factory carries per-instance providers.
    return new WhiteboardViewModel_Factory(conferenceComponentProvider, adsComponentProvider, authenticatorProvider, devSharedPrefsProvider);
  }

  /**
   * Allows direct construction from already-resolved dependencies without going through the
   * providers.
   */
  public static WhiteboardViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, Authenticator authenticator, DevSharedPrefs devSharedPrefs) {
    return new WhiteboardViewModel(conferenceComponent, adsComponent, authenticator, devSharedPrefs);
  }
}
