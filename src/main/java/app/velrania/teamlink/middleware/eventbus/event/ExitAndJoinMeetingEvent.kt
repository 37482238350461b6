/*
 * Carries the target meetingId, an optional meetingPassword and the muteVideo flag.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ExitAndJoinMeetingEvent(
    val meetingId: String,
    val meetingPassword: String?,
    val muteVideo: Boolean
)
