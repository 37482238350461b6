/*
 * Provides the DeviceEventViewModel KeyModule flag as a Dagger Factory of Boolean. create hands
 * out one shared instance on every call, and get boxes the static provide result, which delegates
 * to KeyModule.provide and is always true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class DeviceEventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceEventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceEventViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The singleton is built the first time create reads it, when the JVM loads this holder class;
   * class loading makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final DeviceEventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceEventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
