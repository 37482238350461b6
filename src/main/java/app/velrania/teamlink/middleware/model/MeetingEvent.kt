/*
 * Records one meeting event: when it happened, who caused it and what kind it is, plus an optional
 * message text, private flag and recipient name. The constructor parameters are copied into
 * mutable properties in init, so callers can change them afterwards. The companion lists the event
 * strings the code names.
 */
package app.velrania.teamlink.middleware.model

class MeetingEvent(
    timestamp: Long,
    participantId: String?,
    displayName: String?,
    event: String?,
    isPrivate: Boolean? = false,
    message: String? = null,
    toName: String? = null
) {
    /**
     * Plain string codes for event; nothing in this class checks event against them.
     */
    companion object {
        const val EVENT_EMOJI = "emoji"
        const val EVENT_JOIN = "join"
        const val EVENT_LEAVE = "leave"
        const val EVENT_MESSAGE = "message"
        const val EVENT_END = "end"
        const val EVENT_RAISE_HANDS = "raise_hand"
        const val EVENT_LOWER_HAND = "lower_hand"
        const val EVENT_SHARE_SCREEN_START = "share_screen_start"
        const val EVENT_SHARE_SCREEN_STOP = "share_screen_stop"
        const val EVENT_SHARE_WHITE_BOARD_START = "share_white_board_start"
        const val EVENT_SHARE_WHITE_BOARD_STOP = "share_white_board_stop"
        const val EVENT_UNMUTE_AUDIO = "unmute_audio"
        const val EVENT_MUTE_AUDIO = "mute_audio"
        const val EVENT_BREAKOUT_ROOM_START = "breakout_room_start"
        const val EVENT_BREAKOUT_ROOM_END = "breakout_room_end"
        const val EVENT_JOIN_BREAKOUT = "join_breakout"
        const val EVENT_LEAVE_BREAKOUT = "leave_breakout"
        const val EVENT_LEAVE_MAIN = "leave_main"
    }
    var timestamp: Long = 0
    var participantId: String? = null
    var displayName: String? = null
    var event: String? = null
    var message: String? = null
    var toName: String? = null
    var isPrivate: Boolean? = false

    /**
     * Runs after the property initializers above and overwrites them all; passing isPrivate as
     * null stores null rather than false.
     */
    init {
        this.timestamp = timestamp
        this.participantId = participantId
        this.displayName = displayName
        this.event = event
        this.message = message
        this.toName = toName
        this.isPrivate = isPrivate
    }

    /**
     * Renders as "event, timestamp", e.g. "join, 1000"; a null event prints as "null".
     */
    override fun toString(): String {
        return "$event, $timestamp"
    }
}
