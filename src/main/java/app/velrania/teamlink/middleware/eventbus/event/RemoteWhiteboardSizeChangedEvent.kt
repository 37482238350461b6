package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds id, creatorId and Int width and height, and no bounds are checked on the dimensions.
 */
class RemoteWhiteboardSizeChangedEvent(
    val id: String,
    val creatorId: String,
    val width: Int,
    val height: Int
)
