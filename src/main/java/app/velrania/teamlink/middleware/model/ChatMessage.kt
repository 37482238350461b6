/*
 * Represents a plain text chat message as an IChatMessage with messageType 1, created through a
 * chained Builder. The Builder offers no chained timestamp setter, so the message carries the
 * Builder's creation time unless the timestamp field is assigned directly.
 */
package app.velrania.teamlink.middleware.model

data class ChatMessage(
    val message: String,
    override val timestamp: Long,
    override val sender: String,
    override val receiver: String?,
    override val fromSelf: Boolean,
    override val isPrivate: Boolean,
    override val isToPanelists: Boolean
) : IChatMessage {
    /**
     * The value 1 marks text, while ChatFile uses 2.
     */
    override val messageType = 1

    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var webinarSender: Participant? = null

    class Builder {
        var message: String = ""
        var timestamp: Long = System.currentTimeMillis()
        var sender: String = ""
        var receiver: String? = null
        var fromSelf: Boolean = false
        var isPrivate: Boolean = false
        var isPanelists: Boolean = false

        /** The chained form that the room code builds messages with. */
        fun setMessage(value: String) = apply { message = value }
        fun setSender(value: String) = apply { sender = value }
        fun setReceiver(value: String?) = apply { receiver = value }
        fun setFromSelf(value: Boolean) = apply { fromSelf = value }
        fun setPrivate(value: Boolean) = apply { isPrivate = value }
        fun setPanelists(value: Boolean) = apply { isPanelists = value }

        /**
         * Only sender is checked, so an empty message text can still be built.
         */
        fun build(): ChatMessage {
            IChatMessage.checkIfEmpty("sender", sender)
            return ChatMessage(message, timestamp, sender, receiver, fromSelf, isPrivate, isPanelists)
        }
     }
}
