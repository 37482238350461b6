package app.velrania.teamlink.eventbus.event

/**
 * Reports, as a read-only flag, whether the item with this id is editable.
 */
class RemoteWhiteboardEditableEvent(
    val id: String,
    val editable: Boolean
)
