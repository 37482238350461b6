/*
 * Builds ChatViewModel instances from two providers, the conference component and the ads
 * component. get() queries both and passes the results to newInstance, which calls the view model
 * constructor. create() is a static alternative to the constructor.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public ChatViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public ChatViewModel get() {
    // Each call builds a new ChatViewModel. The conference provider is queried before the ads
    // provider.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static ChatViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new ChatViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  public static ChatViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    // Arguments must stay in the ChatViewModel constructor's order.
    return new ChatViewModel(conferenceComponent, adsComponent);
  }
}
