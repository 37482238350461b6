/*
 * Declares the one method that receives a MeetingReportActionDialogFragment for injection.
 */
package app.velrania.teamlink.view;

public interface MeetingReportActionDialogFragment_GeneratedInjector {
  void injectMeetingReportActionDialogFragment(
      MeetingReportActionDialogFragment meetingReportActionDialogFragment);
}
