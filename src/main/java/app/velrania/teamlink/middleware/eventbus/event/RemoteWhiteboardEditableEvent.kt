package app.velrania.teamlink.middleware.eventbus.event

/**
 * Pairs a String id with a read-only Boolean editable flag.
 */
class RemoteWhiteboardEditableEvent(
    val id: String,
    val editable: Boolean
)
