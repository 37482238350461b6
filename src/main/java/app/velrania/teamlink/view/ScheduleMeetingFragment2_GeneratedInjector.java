/*
 * Declares one inject method that takes a ScheduleMeetingFragment2; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface ScheduleMeetingFragment2_GeneratedInjector {
  void injectScheduleMeetingFragment2(ScheduleMeetingFragment2 scheduleMeetingFragment2);
}
