package app.velrania.teamlink.middleware.model

/**
 * webinarSender is declared in the body, so it takes no part in equality or copy.
 */
data class ChatMessage(
    val message: String,
    override val timestamp: Long,
    override val sender: String,
    override val receiver: String?,
    override val fromSelf: Boolean,
    override val isPrivate: Boolean,
    override val isToPanelists: Boolean
) : IChatMessage {
    override val messageType = 1

    var webinarSender: Participant? = null

    class Builder {
        var message: String = ""
        var timestamp: Long = System.currentTimeMillis()
        var sender: String = ""
        var receiver: String? = null
        var fromSelf: Boolean = false
        var isPrivate: Boolean = false
        var isPanelists: Boolean = false

        /**
         * Only sender is checked, so a message with empty text can still be built. Builder's
         * isPanelists fills isToPanelists.
         */
        fun build(): ChatMessage {
            IChatMessage.checkIfEmpty("sender", sender)
            return ChatMessage(message, timestamp, sender, receiver, fromSelf, isPrivate, isPanelists)
        }
     }
}
