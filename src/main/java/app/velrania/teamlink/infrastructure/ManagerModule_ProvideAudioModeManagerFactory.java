/*
 * Supplies an AudioModeManager by taking the application Context from an injected provider and
 * passing it to the shared ManagerModule instance, failing if the result is null.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.conference.AudioModeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideAudioModeManagerFactory implements Factory<AudioModeManager> {
  private final Provider<Context> applicationContextProvider;

  public ManagerModule_ProvideAudioModeManagerFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AudioModeManager get() {
    // Resolves the context anew on each call; nothing is cached here.
    return provideAudioModeManager(applicationContextProvider.get());
  }

  public static ManagerModule_ProvideAudioModeManagerFactory create(
      Provider<Context> applicationContextProvider) {
    return new ManagerModule_ProvideAudioModeManagerFactory(applicationContextProvider);
  }

  public static AudioModeManager provideAudioModeManager(Context applicationContext) {
    // checkNotNullFromProvides throws NullPointerException on a null return, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideAudioModeManager(applicationContext));
  }
}
