/*
 * Declares one inject method that takes a StartMeetingFragment; implementers supply the behavior.
 */
package app.velrania.teamlink.view;

public interface StartMeetingFragment_GeneratedInjector {
  void injectStartMeetingFragment(StartMeetingFragment startMeetingFragment);
}
