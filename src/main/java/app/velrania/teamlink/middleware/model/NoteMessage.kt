/*
 * Chat message for note events: it implements IChatMessage with messageType 4, and its Builder
 * fills receiver with an empty string and isPrivate with false.
 */
package app.velrania.teamlink.middleware.model

data class NoteMessage(
    val type: Int,
    override val timestamp: Long, override val sender: String,
    override val receiver: String?,
    override val fromSelf: Boolean,
    override val isPrivate: Boolean,
) : IChatMessage {
    /**
     * Stays false: the constructor does not set it, and nothing shown here calls the private
     * setter.
     */
    override var isToPanelists: Boolean = false
        private set
    override val messageType = 4

    companion object{
        const val TYPE_LAUNCH = 0
    }

    class Builder {
        var type: Int = 0
        /**
         * Captured when the Builder is created, not when build() runs.
         */
        var timestamp = System.currentTimeMillis()
        var fromSelf: Boolean = false
        var sender = ""

        /** The chained form that the room code builds messages with. */
        fun setType(value: Int) = apply { type = value }
        fun setSender(value: String) = apply { sender = value }
        fun setFromSelf(value: Boolean) = apply { fromSelf = value }

        fun build() = NoteMessage(
            type = type,
            timestamp = timestamp,
            sender = sender,
            receiver = "",
            fromSelf = fromSelf,
            isPrivate = false
        )
    }

}
