/*
 * Wraps ScheduleMeetingViewModel's KeyModule.provide() as a Dagger Factory<Boolean> handed out as
 * one shared instance.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ScheduleMeetingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleMeetingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleMeetingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, when create() first loads this class, without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final ScheduleMeetingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleMeetingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
