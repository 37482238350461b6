package app.velrania.teamlink.middleware.model

/**
 * Holds the read position for one conversation. lastReadTime is 0 when no time is given.
 */
class ContactMessageLastRead(
    val conversationId: String,
    val lastReadTime: Long = 0,
) {

}
