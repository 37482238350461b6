/*
 * Supplies an AdsComponent built from the application Context, Authenticator, AdsSharedPrefs,
 * DevSharedPrefs and FirebaseComponent. get() resolves the five providers and passes their values
 * to ComponentModule.INSTANCE.provideAdsComponent through the static provideAdsComponent, which
 * null-checks the result. FirebaseComponent is one of the inputs, so requesting an AdsComponent
 * also requests a value from the Firebase provider. No built component is kept between calls.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.ads.AdsComponent;
import app.velrania.teamlink.firebase.FirebaseComponent;
import app.velrania.teamlink.middleware.authenticator.Authenticator;
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;
import app.velrania.teamlink.persistence.sharedprefs.AdsSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProvideAdsComponentFactory implements Factory<AdsComponent> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<Authenticator> authenticatorProvider;

  private final Provider<AdsSharedPrefs> adsSharedPrefsProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  private final Provider<FirebaseComponent> firebaseComponentProvider;

  /**
   * Only stores the five providers. No dependency is resolved until get(), so constructing this
   * factory cannot fail because of a dependency.
   */
  public ComponentModule_ProvideAdsComponentFactory(Provider<Context> applicationContextProvider,
      Provider<Authenticator> authenticatorProvider,
      Provider<AdsSharedPrefs> adsSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<FirebaseComponent> firebaseComponentProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.adsSharedPrefsProvider = adsSharedPrefsProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
    this.firebaseComponentProvider = firebaseComponentProvider;
  }

  /**
   * Arguments are evaluated left to right, so the providers are asked in this order: Context,
   * Authenticator, AdsSharedPrefs, DevSharedPrefs, then FirebaseComponent. If any of them throws,
   * the providers after it are not asked.
   */
  @Override
  public AdsComponent get() {
    return provideAdsComponent(applicationContextProvider.get(), authenticatorProvider.get(), adsSharedPrefsProvider.get(), devSharedPrefsProvider.get(), firebaseComponentProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same five providers in the same order.
   */
  public static ComponentModule_ProvideAdsComponentFactory create(
      Provider<Context> applicationContextProvider, Provider<Authenticator> authenticatorProvider,
      Provider<AdsSharedPrefs> adsSharedPrefsProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider,
      Provider<FirebaseComponent> firebaseComponentProvider) {
    return new ComponentModule_ProvideAdsComponentFactory(applicationContextProvider, authenticatorProvider, adsSharedPrefsProvider, devSharedPrefsProvider, firebaseComponentProvider);
  }

  public static AdsComponent provideAdsComponent(Context applicationContext,
      Authenticator authenticator, AdsSharedPrefs adsSharedPrefs, DevSharedPrefs devSharedPrefs,
      FirebaseComponent firebaseComponent) {
    // A null from the module throws NullPointerException, so callers never receive a null
    // AdsComponent.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.provideAdsComponent(applicationContext, authenticator, adsSharedPrefs, devSharedPrefs, firebaseComponent));
  }
}
