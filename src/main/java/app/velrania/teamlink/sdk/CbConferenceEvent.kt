package app.velrania.teamlink.sdk

/**
 * Reasons handed to onConferenceFailed when a conference cannot be joined.
 */
enum class CbConferenceEvent {

    /**
     * Failed to establish peer connection
     */
    ICE_FAILED,

    /**
     * Room is password protected room
     */
    PASSWORD_REQUIRED
}
