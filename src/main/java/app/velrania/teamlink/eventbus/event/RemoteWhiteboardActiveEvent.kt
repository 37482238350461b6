package app.velrania.teamlink.eventbus.event

/**
 * Reports, as a read-only flag, whether the item with this id is active.
 */
class RemoteWhiteboardActiveEvent(
    val id: String,
    val active: Boolean
)
