/*
 * Orders chat messages by their timestamp field in ascending order, using Kotlin's compareValues
 * for the comparison.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.model.IChatMessage

class ChatMessageTimestampComparator : Comparator<IChatMessage> {
    override fun compare(first: IChatMessage, second: IChatMessage): Int {
        return compareValues(first.timestamp, second.timestamp)
    }
}
