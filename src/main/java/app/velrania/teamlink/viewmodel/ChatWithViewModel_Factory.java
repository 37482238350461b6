/*
 * Builds ChatWithViewModel instances from two providers, the conference component and the ads
 * component. get() queries both in order and passes them to newInstance, which calls the
 * constructor. create() is a static twin of the constructor for callers that build factories.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatWithViewModel_Factory implements Factory<ChatWithViewModel> {
  /**
   * Providers are kept so that each get() asks them again rather than reusing values.
   */
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public ChatWithViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  @Override
  public ChatWithViewModel get() {
    // Each call returns a new ChatWithViewModel, with the conference component fetched first.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get());
  }

  public static ChatWithViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new ChatWithViewModel_Factory(conferenceComponentProvider, adsComponentProvider);
  }

  public static ChatWithViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent) {
    // Parameter order follows the ChatWithViewModel constructor.
    return new ChatWithViewModel(conferenceComponent, adsComponent);
  }
}
