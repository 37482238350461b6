/*
 * Supplies a RoomActionDialogFragment with its ConferenceSharedPrefs and AdsComponent through
 * Dagger's MembersInjector contract. Each injectMembers call takes one value from each stored
 * provider and hands it to a static setter that assigns the fragment's field directly. The setters
 * can also be used alone to set a single field.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomActionDialogFragment_MembersInjector implements MembersInjector<RoomActionDialogFragment> {
  /**
   * Providers are read on each injectMembers call rather than at construction, so the injector can
   * be built before the values are available.
   */
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  public RoomActionDialogFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.adsComponentProvider = adsComponentProvider;
  }

  public static MembersInjector<RoomActionDialogFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<AdsComponent> adsComponentProvider) {
    return new RoomActionDialogFragment_MembersInjector(conferenceSharedPrefsProvider, adsComponentProvider);
  }

  @Override
  public void injectMembers(RoomActionDialogFragment instance) {
    injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
  }

  public static void injectConferenceSharedPrefs(RoomActionDialogFragment instance,
      ConferenceSharedPrefs conferenceSharedPrefs) {
    // This is a plain field assignment, so the field must be visible from this package.
    instance.conferenceSharedPrefs = conferenceSharedPrefs;
  }

  public static void injectAdsComponent(RoomActionDialogFragment instance,
      AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }
}
