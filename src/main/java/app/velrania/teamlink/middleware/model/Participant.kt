/*
 * Holds the mutable state of one meeting participant. Only the id is fixed; every other field can
 * be reassigned after construction. Read-only derived properties combine the role flags and status
 * into the checks that callers use. The nested MutePolicy groups the audio-mute flags with their
 * own defaults.
 */
package app.velrania.teamlink.middleware.model

class Participant(
    val id: String,
    var local: Boolean,
    var displayName: String? = null,
    var avatarUrl: String? = null,
    var owner: Boolean = false,
    var host: Boolean = false,
    var breakoutRoomPresenter: Boolean = false,
    var raisedHand: Boolean = false,
    var raisedHandTime: Long = 0,
    var status: Status = Status.NONE,
    var version: Int = 0,
    var os: String? = "",
    var mutePolicy: MutePolicy = MutePolicy(),
    var allowedRecordingIds: ArrayList<String> = ArrayList(),
    var chatPermission: String = "all",
    var sideStream: Boolean = false,
    var mainStreamId: String? = null,
    var whiteboard: Boolean = false,
    var whiteboardOwnerId: String? = null,
    var viewMode: String = "0",
    var largeGridView: Boolean = false,
    var pinme: Boolean = false,
    var lastSpeaker: Boolean = false,
    var spotlight: Boolean = false,
    var coHost: Boolean = false,
    var profileId: String? = null,
    var clientId: String? = null,
    var liveTranscription: Boolean = false,
    var transcriptionLanguage: String? = null,
    var showLiveTranscription: Boolean = true,
    var isAttendee: Boolean = false,
    var isPanelist: Boolean = false,
    var recording: Boolean = false,
    var shareStream: Boolean = false,
    var shareStreamMainClientId: String? = null,
    var transferMainClientId: String? = null,
    var breakoutRoomState: BreakoutRoom.Status = BreakoutRoom.Status.NOT_JOINED,
    var useMyLayout: String = "",
    var allowedAudioIds: ArrayList<String> = ArrayList(),
    var speakingInAttendee: Boolean = false

) {

    /**
     * This and isOwnerOrHostOrCoHost are also called as functions; the getters' JVM names are
     * moved so both forms exist.
     */
    val isOwnerOrHost: Boolean
        @JvmName("ownerOrHost") get() = owner || host

    fun isOwnerOrHost(): Boolean = isOwnerOrHost

    val isOwnerOrHostOrCoHost: Boolean
        // True if the participant holds any of the three roles. Unlike isOwnerOrHost, a co-host
        // with no other role also passes.
        @JvmName("ownerOrHostOrCoHost") get() = owner || host || coHost

    fun isOwnerOrHostOrCoHost(): Boolean = isOwnerOrHostOrCoHost

    // Leaves out owner, so an owner who is neither host nor co-host gets false here but true from
    // isOwnerOrHostOrCoHost.
    fun isHostOrCoHost(): Boolean {
        return host || coHost
    }

    val isHost: Boolean
        get() = host

    // Identity comparison works because each enum constant is a single instance.
    val isActiveSpeaker: Boolean
        get() = status === Status.ACTIVE_SPEAKER

    // Broader than isActiveSpeaker: a plain SPEAKER status also counts.
    val isSpeaker: Boolean
        get() = status === Status.ACTIVE_SPEAKER || status === Status.SPEAKER

    val raisedHandTimeSort: Long
        get() {
            // A lowered hand yields 0 whatever raisedHandTime still holds, so a stale timestamp
            // cannot affect ordering. For example, raisedHand=false with raisedHandTime=500 gives
            // 0.
            if (!raisedHand) return 0
            return raisedHandTime
        }

    val isDeskTopJoin: Boolean
        get() {
            when (os) {
                // desktop OS codes
                "w", "m", "l" -> return true
            }
            // Null, the empty default and any code not listed above all fall through to false.
            return false
        }

    // The defaults describe no muting: nobody is muted, audio does not start muted, and unmuting
    // is allowed.
    class MutePolicy {

        var mutedAll: Boolean = false
        var startAudioMuted: Boolean = false
        var allowAudioUnMuted: Boolean = true
    }

}
