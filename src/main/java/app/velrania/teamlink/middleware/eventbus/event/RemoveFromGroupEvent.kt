package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds a non-null conversationId plus a groupName, which may be null.
 */
class RemoveFromGroupEvent(
    val conversationId: String,
    val groupName: String?
)
