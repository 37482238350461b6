/*
 * Breakout room record with an id, a name and a copy-on-write participant id list, plus
 * string-coded enums for help requests and join status.
 */
package app.velrania.teamlink.middleware.model

import java.util.concurrent.CopyOnWriteArrayList

data class BreakoutRoom(
    val id: String,
    var name: String,
    var participantIds: CopyOnWriteArrayList<String>
) {
    /**
     * Gives the copy its own participant list, so later changes to either room's ids do not reach
     * the other, unlike the generated copy that shares the list.
     */
    fun copy(): BreakoutRoom {
        return BreakoutRoom(id, name, CopyOnWriteArrayList()).apply {
            participantIds.addAll(this@BreakoutRoom.participantIds)
        }
    }

    enum class AskForHelp(val value: String) {
        INVITE("invite"),
        AGREE("agree"),
        REJECT("reject"),
    }

    enum class Status(val value: String) {
        JOINED("joined"),
        NOT_JOINED("notJoined")
    }
}
