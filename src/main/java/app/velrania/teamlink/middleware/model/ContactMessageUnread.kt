package app.velrania.teamlink.middleware.model

/**
 * All fields are mutable with defaults, so an instance can be built empty and filled in later.
 */
class ContactMessageUnread(
    var conversationId: String? = null,
    var unreadCount: Int = 0
) {

}
