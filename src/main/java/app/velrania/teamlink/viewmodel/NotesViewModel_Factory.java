/*
 * Builds NotesViewModel instances for Dagger from a ConferenceComponent provider and an
 * AdsComponent provider. create() produces a factory that holds both providers. get() resolves
 * them and passes the results to newInstance(), which runs the NotesViewModel constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public NotesViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public NotesViewModel get() {
    // Resolves the conference and ads providers afresh on each call and returns a new
    // NotesViewModel, with arguments in constructor order.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static NotesViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new NotesViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  /**
   * Constructs a NotesViewModel from ready dependencies without going through providers.
   */
  public static NotesViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    return new NotesViewModel(conferenceComponent, adsComponent);
  }
}
