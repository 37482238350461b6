/*
 * Builds LanguageViewModel instances for Dagger from a ConferenceComponent provider and an
 * AdsComponent provider. create() wraps the two providers in a factory. get() reads one value from
 * each provider and forwards both to newInstance(), which invokes the constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public LanguageViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public LanguageViewModel get() {
    // Queries both providers on each call and returns a new view model. The conference component
    // comes first, to match the constructor's parameter order.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static LanguageViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new LanguageViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  /**
   * Lets a caller build the view model from dependencies it already has, with no providers
   * involved.
   */
  public static LanguageViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    return new LanguageViewModel(conferenceComponent, adsComponent);
  }
}
