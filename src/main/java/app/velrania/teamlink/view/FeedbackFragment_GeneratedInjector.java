/*
 * Interface whose single method accepts a FeedbackFragment and returns nothing.
 */
package app.velrania.teamlink.view;

public interface FeedbackFragment_GeneratedInjector {
  void injectFeedbackFragment(FeedbackFragment feedbackFragment);
}
