/*
 * Models a chat reaction as an immutable IChatMessage. A Builder, defaulting the timestamp to its
 * own creation time, gets chained or direct field assignments, and build() checks the sender
 * before copying every field.
 */
package app.velrania.teamlink.middleware.model

data class ReactionMessage (
    val message: String,
    // Chat Message properties
    override val timestamp: Long,
    override val sender: String,
    override val receiver: String?,
    override val fromSelf: Boolean,
    override val isPrivate: Boolean,
) : IChatMessage {

    class Builder {
        var message: String = ""
        // Chat Message properties
        var timestamp: Long = System.currentTimeMillis()
        var sender: String = ""
        var receiver: String? = null
        var isPrivate: Boolean = false
        var fromSelf: Boolean = false

        /** The chained form that the room code builds messages with. */
        fun setMessage(value: String) = apply { message = value }
        fun setSender(value: String) = apply { sender = value }
        fun setFromSelf(value: Boolean) = apply { fromSelf = value }
        fun setPrivate(value: Boolean) = apply { isPrivate = value }

        /**
         * An empty message is accepted, and no setter exists for receiver, so it stays null unless
         * the field is assigned.
         */
        fun build(): ReactionMessage {
            IChatMessage.checkIfEmpty("sender", sender)

            return ReactionMessage(
                message,
                timestamp,
                sender,
                receiver,
                fromSelf,
                isPrivate
            )
        }
    }

    /**
     * This has a private setter and no assignment, so it stays false.
     */
    override var isToPanelists: Boolean = false
        private set
    override val messageType: Int = 6
}
