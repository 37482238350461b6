/*
 * Declares the single method through which a ParticipantMoreFragment is handed over for dependency
 * injection.
 */
package app.velrania.teamlink.view;

public interface ParticipantMoreFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.ParticipantMoreFragment}.
   */
  void injectParticipantMoreFragment(ParticipantMoreFragment aParamParticipantMoreFragment);
}
