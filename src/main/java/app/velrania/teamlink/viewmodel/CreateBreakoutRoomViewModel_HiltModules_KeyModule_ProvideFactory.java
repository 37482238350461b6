/*
 * Exposes the CreateBreakoutRoomViewModel KeyModule flag to Dagger as a Factory of Boolean. create
 * always returns one shared instance. get boxes the result of the static provide, which delegates
 * to KeyModule.provide and so always yields true.
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class CreateBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateBreakoutRoomViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create first touches INSTANCE, so the singleton is built
   * lazily, and the JVM's class initialization makes that thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final CreateBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateBreakoutRoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
