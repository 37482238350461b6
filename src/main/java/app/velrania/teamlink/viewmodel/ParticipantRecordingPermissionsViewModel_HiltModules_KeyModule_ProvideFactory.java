/*
 * Wraps KeyModule's constant true as a Dagger Factory: create() returns one shared instance kept
 * in InstanceHolder, and get() boxes the result of the static provide(), which forwards to
 * KeyModule.provide().
 */
package app.velrania.teamlink.viewmodel;

import dagger.internal.Factory;

public final class ParticipantRecordingPermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ParticipantRecordingPermissionsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParticipantRecordingPermissionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded on the first create() call, so the one instance is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final ParticipantRecordingPermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParticipantRecordingPermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
