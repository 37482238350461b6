/*
 * Declares the one method that receives a JoinMeetingFragment for injection.
 */
package app.velrania.teamlink.view;

public interface JoinMeetingFragment_GeneratedInjector {
  void injectJoinMeetingFragment(JoinMeetingFragment joinMeetingFragment);
}
