/*
 * Declares one inject method that takes a ScheduleActionDialogFragment; implementers supply the
 * behavior.
 */
package app.velrania.teamlink.view;

public interface ScheduleActionDialogFragment_GeneratedInjector {
  void injectScheduleActionDialogFragment(
      ScheduleActionDialogFragment scheduleActionDialogFragment);
}
