package app.velrania.teamlink.middleware.eventbus.event

/**
 * Pairs a String id with a read-only Boolean active flag.
 */
class RemoteWhiteboardActiveEvent(
    val id: String,
    val active: Boolean
)
