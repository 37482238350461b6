package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds one Int, count, which defaults to 0 when the argument is omitted.
 */
class MessageUnreadEvent(
    val count: Int = 0
)
