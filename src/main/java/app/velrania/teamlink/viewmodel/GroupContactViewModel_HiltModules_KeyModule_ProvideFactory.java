/*
 * Wraps GroupContactViewModel's KeyModule flag in a Factory<Boolean> whose get() always returns
 * true, boxed.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class GroupContactViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GroupContactViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GroupContactViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This instance is created on first use of the holder and shared by every create() call.
   */
  private static final class InstanceHolder {
    private static final GroupContactViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupContactViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
