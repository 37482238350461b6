/*
 * Builds ConferenceViewModel instances for dependency injection from nine providers. They cover
 * the conference and ads components, three preference stores, the authenticator, the API delegate
 * and handler, and the desktop annotation component. The constructor and create() both store the
 * providers. get() pulls one value from each and passes them to newInstance, which calls the view
 * model constructor. newInstance also serves callers that already hold all nine dependencies.
 */
package app.velrania.teamlink.viewmodel;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.infrastructure.DesktopAnnotationComponent;
import app.velrania.teamlink.middleware.api.ApiDelegate;
import app.velrania.teamlink.middleware.api.ApiHandler;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.conference.ConferenceComponent;
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConferenceViewModel_Factory implements Factory<ConferenceViewModel> {
  /**
   * The factory holds providers rather than values, so every get() queries all nine again. Whether
   * a dependency is shared between view models depends on its own binding.
   */
  private final Provider<ConferenceComponent> conferenceComponentProvider;

  private final Provider<AdsComponent> adsComponentProvider;

  private final Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<ApiDelegate> apiDelegateProvider;

  private final Provider<ApiHandler> apiHandlerProvider;

  private final Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider;

  /**
   * Adding or removing a dependency means changing the fields, this constructor, create(), get()
   * and newInstance together. All five list the providers in the same order.
   */
  public ConferenceViewModel_Factory(Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider, Provider<SharedPrefs> sharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider) {
    this.conferenceComponentProvider = conferenceComponentProvider;
    this.adsComponentProvider = adsComponentProvider;
    this.conferenceSharedPrefsProvider = conferenceSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.apiDelegateProvider = apiDelegateProvider;
    this.apiHandlerProvider = apiHandlerProvider;
    this.desktopAnnotationComponentProvider = desktopAnnotationComponentProvider;
  }

  @Override
  public ConferenceViewModel get() {
    // Each call builds a new ConferenceViewModel, and Java evaluates the nine arguments left to
    // right. If desktopAnnotationComponentProvider, the ninth, throws, the other eight have
    // already been queried and no view model is returned.
    return newInstance(conferenceComponentProvider.get(), adsComponentProvider.get(), conferenceSharedPrefsProvider.get(), devSharedPrefsProvider.get(), sharedPrefsProvider.get(), authenticatorProvider.get(), apiDelegateProvider.get(), apiHandlerProvider.get(), desktopAnnotationComponentProvider.get());
  }

  public static ConferenceViewModel_Factory create(
      Provider<ConferenceComponent> conferenceComponentProvider,
      Provider<AdsComponent> adsComponentProvider,
      Provider<ConferenceSharedPrefs> conferenceSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider, Provider<SharedPrefs> sharedPrefsProvider,
      Provider<Authenticator> authenticatorProvider, Provider<ApiDelegate> apiDelegateProvider,
      Provider<ApiHandler> apiHandlerProvider,
      Provider<DesktopAnnotationComponent> desktopAnnotationComponentProvider) {
    // Passes the providers straight through in declaration order.
    return new ConferenceViewModel_Factory(conferenceComponentProvider, adsComponentProvider, conferenceSharedPrefsProvider, devSharedPrefsProvider, sharedPrefsProvider, authenticatorProvider, apiDelegateProvider, apiHandlerProvider, desktopAnnotationComponentProvider);
  }

  public static ConferenceViewModel newInstance(ConferenceComponent conferenceComponent,
      AdsComponent adsComponent, ConferenceSharedPrefs conferenceSharedPrefs,
      DevSharedPrefs devSharedPrefs, SharedPrefs sharedPrefs, Authenticator authenticator,
      ApiDelegate apiDelegate, ApiHandler apiHandler,
      DesktopAnnotationComponent desktopAnnotationComponent) {
    // Argument order must match ConferenceViewModel's constructor. The three preference types are
    // distinct, so swapping any two fails to compile.
    return new ConferenceViewModel(conferenceComponent, adsComponent, conferenceSharedPrefs, devSharedPrefs, sharedPrefs, authenticator, apiDelegate, apiHandler, desktopAnnotationComponent);
  }
}
