/*
 * Declares one inject method that takes a ScheduleExistingFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface ScheduleExistingFragment_GeneratedInjector {
  void injectScheduleExistingFragment(ScheduleExistingFragment scheduleExistingFragment);
}
