/*
 * Builds ParticipantMoreViewModel instances for Dagger from five providers: a conference
 * component, an ads component, conference shared preferences, an API delegate and an API handler.
 * create() stores all five in a factory. get() resolves every provider and passes the values to
 * newInstance(), which calls the five-argument constructor. The provider order is the same in the
 * constructor, create(), get() and newInstance(), and a change to the view model's constructor has
 * to be mirrored in all four.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantMoreViewModel_Factory implements Factory<ParticipantMoreViewModel> {
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  public ParticipantMoreViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
  }

  @Override
  public ParticipantMoreViewModel get() {
    // All five providers are resolved on every call, so each get() returns a new
    // ParticipantMoreViewModel. The argument order here must match newInstance(): conference
    // component, ads component, shared prefs, delegate, handler.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get(), apiDelegateProvider.get(), apiHandlerProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and forwards them unchanged. Because
   * all five have distinct types, a mismatched order fails to compile instead of miswiring.
   */
  public static ParticipantMoreViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<ApiDelegate> apiDelegateProvider, Provider<ApiHandler> apiHandlerProvider) {
    return new ParticipantMoreViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider, apiDelegateProvider, apiHandlerProvider);
  }

  /**
   * Builds the view model straight from five dependencies a caller already holds, bypassing the
   * providers.
   */
  public static ParticipantMoreViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs,
      ApiDelegate apiDelegate, ApiHandler apiHandler) {
    return new ParticipantMoreViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs, apiDelegate, apiHandler);
  }
}
