/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>; create() hands back one shared
 * instance, and get() boxes the constant true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ScheduleDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create() call, so the shared instance is
   * built lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final ScheduleDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
