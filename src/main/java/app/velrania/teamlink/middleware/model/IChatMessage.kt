/*
 * Declares the fields every chat message exposes, with Int codes for messageType and a helper that
 * rejects empty strings.
 */
package app.velrania.teamlink.middleware.model

interface IChatMessage {
    val timestamp: Long
    val sender: String
    val receiver: String?
    val isPrivate: Boolean
    val isToPanelists: Boolean
    val messageType: Int
    val fromSelf: Boolean

    companion object {
        const val MESSAGE = 1
        const val FILE  = 2
        const val POLL = 3
        const val NOTE = 4
        const val BREAKOUT_BROADCAST_MESSAGE = 5
        const val REACTION = 6
        /**
         * Throws IllegalArgumentException naming valueName when value has length zero;
         * whitespace-only strings still pass.
         */
        fun checkIfEmpty(valueName: String, value: String) {
            if (value.isEmpty()) throw IllegalArgumentException("$valueName should not be empty")
        }
    }
}
