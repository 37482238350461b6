/*
 * Bundles five required Boolean settings; since all share one type, swapped positional arguments
 * still compile, so named arguments are safer.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ConferenceInfoChangedEvent(
    val meetingLocked: Boolean,
    val waterMark: Boolean,
    val onlyHostShareScreen: Boolean,
    val allowMemberRecording: Boolean,
    val muteParticipantAudio: Boolean
)
