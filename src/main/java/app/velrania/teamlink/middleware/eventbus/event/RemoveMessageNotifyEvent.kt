package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds a List of message Id Strings, and an empty list is accepted.
 */
class RemoveMessageNotifyEvent(
    val messageIds: List<String>
)
