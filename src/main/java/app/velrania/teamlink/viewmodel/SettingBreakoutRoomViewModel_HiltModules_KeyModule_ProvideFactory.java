/*
 * Adapts SettingBreakoutRoomViewModel's KeyModule.provide() to Dagger's Factory<Boolean>, so both
 * get() and the static provide() return the constant true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class SettingBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingBreakoutRoomViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder idiom: INSTANCE is created once, when create() first touches this class, with no
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final SettingBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
