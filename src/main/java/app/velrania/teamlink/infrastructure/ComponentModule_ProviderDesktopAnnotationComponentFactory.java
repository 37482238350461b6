/*
 * Supplies a DesktopAnnotationComponent built from the application Context and DevSharedPrefs.
 * get() resolves both providers and passes their values to
 * ComponentModule.INSTANCE.providerDesktopAnnotationComponent through the static method of the
 * same name, which rejects a null result. The factory caches nothing, so every get() triggers a
 * fresh module call.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ComponentModule_ProviderDesktopAnnotationComponentFactory implements Factory<DesktopAnnotationComponent> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<DevSharedPrefs> devSharedPrefsProvider;

  public ComponentModule_ProviderDesktopAnnotationComponentFactory(
      Provider<Context> applicationContextProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.devSharedPrefsProvider = devSharedPrefsProvider;
  }

  /**
   * Context is resolved first and DevSharedPrefs second. If the Context provider throws,
   * DevSharedPrefs is never requested.
   */
  @Override
  public DesktopAnnotationComponent get() {
    return providerDesktopAnnotationComponent(applicationContextProvider.get(), devSharedPrefsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the two providers in the same order.
   */
  public static ComponentModule_ProviderDesktopAnnotationComponentFactory create(
      Provider<Context> applicationContextProvider,
      Provider<DevSharedPrefs> devSharedPrefsProvider) {
    return new ComponentModule_ProviderDesktopAnnotationComponentFactory(applicationContextProvider, devSharedPrefsProvider);
  }

  public static DesktopAnnotationComponent providerDesktopAnnotationComponent(
      Context applicationContext, DevSharedPrefs devSharedPrefs) {
    // A null result from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ComponentModule.INSTANCE.providerDesktopAnnotationComponent(applicationContext, devSharedPrefs));
  }
}
