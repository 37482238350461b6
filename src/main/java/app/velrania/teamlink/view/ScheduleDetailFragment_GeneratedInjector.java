/*
 * Declares one inject method that takes a ScheduleDetailFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface ScheduleDetailFragment_GeneratedInjector {
  void injectScheduleDetailFragment(ScheduleDetailFragment scheduleDetailFragment);
}
