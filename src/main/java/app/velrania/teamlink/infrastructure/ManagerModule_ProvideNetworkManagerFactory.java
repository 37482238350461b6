/*
 * Builds a NetworkManager on demand from the application Context held by an injected provider,
 * delegating construction to the shared ManagerModule instance and rejecting a null result.
 */
package app.velrania.teamlink.infrastructure;

import android.content.Context;

import app.velrania.teamlink.middleware.conference.NetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  private final Provider<Context> applicationContextProvider;

  public ManagerModule_ProvideNetworkManagerFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public NetworkManager get() {
    return provideNetworkManager(applicationContextProvider.get());
  }

  /**
   * Equivalent to the constructor; the provider is stored but not called, so no context is
   * resolved until get().
   */
  public static ManagerModule_ProvideNetworkManagerFactory create(
      Provider<Context> applicationContextProvider) {
    return new ManagerModule_ProvideNetworkManagerFactory(applicationContextProvider);
  }

  public static NetworkManager provideNetworkManager(Context applicationContext) {
    // A null from the module method becomes a NullPointerException here rather than later at a use
    // site.
    return Preconditions.checkNotNullFromProvides(ManagerModule.INSTANCE.provideNetworkManager(applicationContext));
  }
}
