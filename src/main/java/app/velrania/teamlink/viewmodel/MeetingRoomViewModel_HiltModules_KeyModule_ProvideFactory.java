/*
 * Exposes KeyModule's true entry for MeetingRoomViewModel as a Dagger Factory of Boolean, with one
 * instance shared by every caller of create().
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class MeetingRoomViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MeetingRoomViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MeetingRoomViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create() first runs. JVM class initialization
   * guarantees that happens once, even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final MeetingRoomViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeetingRoomViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
