/*
 * Mutable settings and state for a breakout session: rooms, unassigned pool, assignment mode,
 * timers and progress status. Apart from leaveParticipants, the fields are plain vars with no
 * synchronization.
 */
package app.velrania.teamlink.middleware.model

import java.util.concurrent.ConcurrentHashMap

class BreakoutRoomModel {
    enum class AssignType(val value: String) {
        AUTOMATICALLY("automatically"),
        MANUALLY("manually"),
        SELF_CHOOSE("selfChoose")
    }

    enum class BreakoutStats(val value: Int) {
        IS_IN_PROGRESS(0),
        NOT_START(1),
        COUNT_DOWN(2);
    }

    var autoCloseTime: Int = 0

    var automaticallyAssigned = false

    var notifyMeWhenTimeUp = false

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var unAssigned: BreakoutRoom

    /**
     * Unsynchronized list, even though each room's participant list is copy-on-write.
     */
    var breakoutRooms = ArrayList<BreakoutRoom>()

    var breakoutMainRoomId: String = ""

    var allowParticipantsChooseRoom: Boolean = true

    var allowReturnAnyTime = true

    var countdownAfterClosing = true

    var countdownTimer: Int = 30

    var assignType: AssignType = AssignType.AUTOMATICALLY

    var stats = BreakoutStats.NOT_START

    var leaveParticipants = ConcurrentHashMap<String, String>()
}
