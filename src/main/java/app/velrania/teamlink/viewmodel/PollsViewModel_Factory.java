/*
 * Builds PollsViewModel for Dagger from two stored providers. get() asks the conference provider
 * and then the ads provider for values and passes them to newInstance, which runs the view model
 * constructor, so every get() returns a new PollsViewModel.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollsViewModel_Factory implements Factory<PollsViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  /**
   * Storing the providers resolves nothing; dependencies are fetched only when get() is called.
   */
  public PollsViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public PollsViewModel get() {
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static PollsViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new PollsViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  public static PollsViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    return new PollsViewModel(conferenceComponent, adsComponent);
  }
}
