/*
 * Declares the single method that receives a ParticipantChatWithFragment so that its dependencies
 * can be injected.
 */
package app.velrania.teamlink.view;

public interface ParticipantChatWithFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.ParticipantChatWithFragment}.
   */
  void injectParticipantChatWithFragment(
      ParticipantChatWithFragment aParamParticipantChatWithFragment);
}
