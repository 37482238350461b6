/*
 * Declares the one method that receives a MeetingRoomFragment for injection.
 */
package app.velrania.teamlink.view;

public interface MeetingRoomFragment_GeneratedInjector {
  void injectMeetingRoomFragment(MeetingRoomFragment meetingRoomFragment);
}
