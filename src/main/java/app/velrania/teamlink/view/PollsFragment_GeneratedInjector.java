/*
 * Declares one dependency injection entry point for a PollsFragment.
 */
package app.velrania.teamlink.view;

public interface PollsFragment_GeneratedInjector {
  /**
   * Injects {@code app.velrania.teamlink.view.PollsFragment}.
   */
  void injectPollsFragment(PollsFragment aParamPollsFragment);
}
