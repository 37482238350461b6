/*
 * Supplies VirtualBackgroundViewModel's KeyModule presence flag as a Dagger Factory of Boolean.
 * create returns one shared instance, and get boxes the value from provide, which calls
 * KeyModule.provide.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class VirtualBackgroundViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VirtualBackgroundViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VirtualBackgroundViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once by the JVM when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final VirtualBackgroundViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VirtualBackgroundViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
