/*
 * Adapts ScheduleMeetingViewModel2's KeyModule.provide() to Dagger's Factory<Boolean>; create()
 * returns a single shared instance and get() boxes the constant.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ScheduleMeetingViewModel2_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScheduleMeetingViewModel2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScheduleMeetingViewModel2_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM builds this instance once, on the first create() call, with no locking in this code.
   */
  private static final class InstanceHolder {
    private static final ScheduleMeetingViewModel2_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleMeetingViewModel2_HiltModules_KeyModule_ProvideFactory();
  }
}
