/*
 * Builds ParticipantChatWithViewModel instances for Dagger from a ConferenceComponent provider and
 * an AdsComponent provider. create() packages the two providers into a factory. On each get(),
 * both providers are resolved and the values flow through newInstance() into the view model's
 * constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantChatWithViewModel_Factory implements Factory<ParticipantChatWithViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public ParticipantChatWithViewModel_Factory(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public ParticipantChatWithViewModel get() {
    // Each call asks both providers again, so no ParticipantChatWithViewModel is reused between
    // calls. The arguments keep the constructor's order: conference component, then ads component.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static ParticipantChatWithViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new ParticipantChatWithViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  /**
   * Direct construction path for a caller that already owns both a ConferenceComponent and an
   * AdsComponent.
   */
  public static ParticipantChatWithViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    return new ParticipantChatWithViewModel(conferenceComponent, adsComponent);
  }
}
