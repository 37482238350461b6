/*
 * Populates seven fields of a ConferenceFragment: two shared-preference stores, the authenticator,
 * developer preferences, ads preferences and the ads, desktop annotation and media components.
 * Each constructor argument is a provider kept in a final field, and create forwards to the
 * constructor unchanged. injectMembers calls every provider's get once and assigns each result
 * through a static setter. conferenceSharedPrefs is set with
 * AbstractConferenceFragment_MembersInjector's setter instead of one of this class's own. That
 * call compiles only because ConferenceFragment is an AbstractConferenceFragment.
 */
package app.velrania.teamlink.view;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.infrastructure.DesktopAnnotationComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConferenceFragment_MembersInjector implements MembersInjector<ConferenceFragment> {
  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<AdsSharedPrefs> adsSharedPrefsProvider;

  private final Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider;

  /**
   * The type is the abstract media component, so whatever subtype the provider returns is stored
   * as is.
   */
  private final Provider<AbstractMediaComponent> mediaComponentProvider;

  /**
   * All seven providers have distinct generic types, so passing one in the wrong position fails to
   * compile instead of injecting the wrong object.
   */
  public ConferenceFragment_MembersInjector(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider, Provider<AdsComponent> adsComponentProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<AdsSharedPrefs> adsSharedPrefsProvider,
      Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.adsSharedPrefsProvider = adsSharedPrefsProvider;
    this.desktopAnnotationComponentProvider = desktopAnnotationComponentProvider;
    this.mediaComponentProvider = mediaComponentProvider;
  }

  public static MembersInjector<ConferenceFragment> create(
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider, Provider<AdsComponent> adsComponentProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<AdsSharedPrefs> adsSharedPrefsProvider,
      Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider,
      Provider<AbstractMediaComponent> mediaComponentProvider) {
    return new ConferenceFragment_MembersInjector(conferenceSharedPrefsProvider, authenticatorProvider, adsComponentProvider, devSharedPrefsProvider, adsSharedPrefsProvider, desktopAnnotationComponentProvider, mediaComponentProvider);
  }

  @Override
  public void injectMembers(ConferenceFragment instance) {
    // The inherited field is set first through the parent's setter. The remaining setters follow
    // the order in which the fields are declared.
    AbstractConferenceFragment_MembersInjector.injectConferenceSharedPrefs(instance, conferenceSharedPrefsProvider.get());
    injectAuthenticator(instance, authenticatorProvider.get());
    injectAdsComponent(instance, adsComponentProvider.get());
    injectDevSharedPrefs(instance, devSharedPrefsProvider.get());
    injectAdsSharedPrefs(instance, adsSharedPrefsProvider.get());
    injectDesktopAnnotationComponent(instance, desktopAnnotationComponentProvider.get());
    // No setter checks for null, so a provider that returns null leaves that field null.
    injectMediaComponent(instance, mediaComponentProvider.get());
  }

  public static void injectAuthenticator(ConferenceFragment instance, Authenticator authenticator) {
    instance.authenticator = authenticator;
  }

  public static void injectAdsComponent(ConferenceFragment instance, AdsComponent adsComponent) {
    instance.adsComponent = adsComponent;
  }

  public static void injectDevSharedPrefs(ConferenceFragment instance,
      DevSharedPrefs devSharedPrefs) {
    instance.devSharedPrefs = devSharedPrefs;
  }

  public static void injectAdsSharedPrefs(ConferenceFragment instance,
      AdsSharedPrefs adsSharedPrefs) {
    instance.adsSharedPrefs = adsSharedPrefs;
  }

  public static void injectDesktopAnnotationComponent(ConferenceFragment instance,
      DesktopAnnotationComponent desktopAnnotationComponent) {
    instance.desktopAnnotationComponent = desktopAnnotationComponent;
  }

  /**
   * Accepts any AbstractMediaComponent subtype. The fragment's field must be declared with a type
   * that can hold it.
   */
  public static void injectMediaComponent(ConferenceFragment instance,
      AbstractMediaComponent mediaComponent) {
    instance.mediaComponent = mediaComponent;
  }
}
