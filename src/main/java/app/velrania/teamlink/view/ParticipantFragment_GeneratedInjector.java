/*
 * Declares one entry point that takes a ParticipantFragment for dependency injection.
 */
package app.velrania.teamlink.view;

public interface ParticipantFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.ParticipantFragment}.
   */
  void injectParticipantFragment(ParticipantFragment aParamParticipantFragment);
}
