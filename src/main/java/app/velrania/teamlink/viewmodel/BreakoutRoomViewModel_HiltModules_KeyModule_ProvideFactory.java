/*
 * Exposes BreakoutRoomViewModel's KeyModule.provide() as a Dagger factory. create() hands out one
 * shared instance, and get() returns the constant true boxed as a Boolean.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class BreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BreakoutRoomViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final BreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
