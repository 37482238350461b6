package app.velrania.teamlink.eventbus.event

/**
 * Carries an id, its creatorId and a width and height as Int values.
 */
class RemoteWhiteboardSizeChangedEvent(
    val id: String, val creatorId: String, val width: Int, val height: Int
)
