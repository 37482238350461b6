/*
 * Wraps WhiteboardSettingViewModel's KeyModule flag in a Dagger Factory. create always returns the
 * same shared instance, and get boxes the boolean that provide forwards from KeyModule.provide.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class WhiteboardSettingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WhiteboardSettingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WhiteboardSettingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built once on first access to this holder, then reused by every create call.
   */
  private static final class InstanceHolder {
    private static final WhiteboardSettingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhiteboardSettingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
