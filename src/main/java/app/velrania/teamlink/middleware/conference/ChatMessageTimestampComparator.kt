package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.model.IChatMessage

class ChatMessageTimestampComparator : Comparator<IChatMessage> {
    override fun compare(o: IChatMessage, o1: IChatMessage): Int {
        // Sorts ascending, so the oldest message comes first.
        return compareValues(o.timestamp, o1.timestamp)
    }
}
