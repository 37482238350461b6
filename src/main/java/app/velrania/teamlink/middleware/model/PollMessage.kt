/*
 * Models a poll event in the chat as an immutable IChatMessage that is made through the nested
 * Builder. Chained setters fill the Builder's public fields, and receiver, isPrivate and timestamp
 * can be assigned directly. build() checks only the sender, then copies every field into a new
 * PollMessage.
 */
package app.velrania.teamlink.middleware.model

data class PollMessage (
    val type: Int,
    val pollId: String,
    // Chat Message properties
    override val timestamp: Long,
    override val sender: String,
    override val receiver: String?,
    override val fromSelf: Boolean,
    override val isPrivate: Boolean,
) : IChatMessage {

    companion object {
        /**
         * The type field is meant to take one of these two values, but neither the Builder nor
         * build() rejects other integers.
         */
        const val TYPE_LAUNCH = 0
        const val TYPE_SHARE = 1
    }

    class Builder {
        var type: Int = 0
        var pollId: String = ""
        // Chat Message properties
        var timestamp: Long = System.currentTimeMillis()
        var sender: String = ""
        var receiver: String? = null
        var isPrivate: Boolean = false
        var fromSelf: Boolean = false

        /** The chained form that the room code builds messages with. */
        fun setType(value: Int) = apply { type = value }
        fun setSender(value: String) = apply { sender = value }
        fun setFromSelf(value: Boolean) = apply { fromSelf = value }
        fun setPollId(value: String) = apply { pollId = value }

        fun build(): PollMessage {
            // Only the sender is checked. An empty pollId passes through.
            IChatMessage.checkIfEmpty("sender", sender)

            return PollMessage(
                type,
                pollId,
                timestamp,
                sender,
                receiver,
                fromSelf,
                isPrivate
            )
        }
    }

    /**
     * This is declared in the body, so equals, hashCode and copy ignore it, and a copied message
     * starts with null here.
     */
    var webinarSender:Participant? = null
    /**
     * Only this class can set it and nothing here does, so it stays false.
     */
    override var isToPanelists: Boolean = false
        private set
    /**
     * This is a fixed tag for the class. ReactionMessage uses 6.
     */
    override val messageType: Int = 3
}
