package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds a single read-only Boolean, fromServer, which is set when the instance is built.
 */
class MeetingEnded(
    val fromServer: Boolean
)
