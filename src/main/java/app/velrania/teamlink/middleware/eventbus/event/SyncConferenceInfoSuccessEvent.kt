package app.velrania.teamlink.middleware.eventbus.event

/**
 * isSet tells a change made by this client from a plain fetch; the flags echo what was sent.
 */
class SyncConferenceInfoSuccessEvent {
    var isSet = false
    var isLocked = false
    var isJoinBeforeHost = false
    var isChatPrivilege = false
    var isAutoRecording = false
    var isMuteParticipantAudio = false
}
