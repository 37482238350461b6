/*
 * Declares one method that accepts a ParticipantRecordingPermissionsFragment so that its
 * dependencies can be injected; nothing else is declared.
 */
package app.velrania.teamlink.view;

public interface ParticipantRecordingPermissionsFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.ParticipantRecordingPermissionsFragment}.
   */
  void injectParticipantRecordingPermissionsFragment(
      ParticipantRecordingPermissionsFragment aParamParticipantRecordingPermissionsFragment);
}
