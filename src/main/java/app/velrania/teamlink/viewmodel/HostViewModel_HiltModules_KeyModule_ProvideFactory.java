/*
 * Exposes HostViewModel's true key flag as a Boolean factory. Both get and the static provide
 * delegate to HostViewModel_HiltModules.KeyModule.provide, and create always hands back one shared
 * instance that is created lazily.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class HostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
