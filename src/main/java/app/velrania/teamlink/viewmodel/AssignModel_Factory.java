/*
 * Builds AssignModel instances for dependency injection from three providers. get() asks each
 * provider for a value and hands the values to newInstance, which calls the AssignModel
 * constructor. create() is a static equivalent of the constructor. newInstance serves callers that
 * already hold the dependencies.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignModel_Factory implements Factory<AssignModel> {
  /**
   * Providers are queried on each get(), so sharing of the conference component depends on how it
   * is bound.
   */
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  public AssignModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
  }

  @Override
  public AssignModel get() {
    // Each call returns a new AssignModel, and the providers are queried left to right in
    // parameter order.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get());
  }

  public static AssignModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider) {
    return new AssignModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider);
  }

  public static AssignModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs) {
    // Argument order must follow the AssignModel constructor; the three types differ, so a swap
    // fails to compile.
    return new AssignModel(conferenceComponent, adsComponent, conferenceSharedPrefs);
  }
}
