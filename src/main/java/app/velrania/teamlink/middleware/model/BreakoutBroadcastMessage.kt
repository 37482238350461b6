/*
 * Chat message with fixed flags: never from self, never private, not to panelists, no receiver,
 * message type 5. Instances are made through the Builder, which checks the sender first.
 */
package app.velrania.teamlink.middleware.model

class BreakoutBroadcastMessage  constructor(
    val message: String,
    override val timestamp: Long,
    override val sender: String
) : IChatMessage {

    override val fromSelf: Boolean = false

    override val isPrivate: Boolean = false

    override val isToPanelists = false

    override val receiver: String? = null

    override val messageType = 5

    class Builder {
        var message: String = ""
        /**
         * Set when the Builder is created, so a later build() keeps this earlier time unless it is
         * overwritten.
         */
        var timestamp: Long = System.currentTimeMillis()
        var sender: String = ""

        fun build(): BreakoutBroadcastMessage {
            // Only sender is checked; an empty message is passed on.
            IChatMessage.checkIfEmpty("sender", sender)
            return BreakoutBroadcastMessage(message, timestamp, sender)
        }
    }
}
