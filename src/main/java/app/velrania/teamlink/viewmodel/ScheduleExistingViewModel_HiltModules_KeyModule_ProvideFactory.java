/*
 * Wraps ScheduleExistingViewModel's KeyModule.provide() in a Dagger Factory<Boolean>, so get() and
 * the static provide() both yield true through the same call.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ScheduleExistingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleExistingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleExistingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is created once, when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final ScheduleExistingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleExistingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
