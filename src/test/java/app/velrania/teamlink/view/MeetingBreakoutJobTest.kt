package app.velrania.teamlink.view

import android.view.View

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.sdk.entity.User

import java.util.concurrent.CopyOnWriteArrayList

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/** The participant's side of breakout rooms: Bob runs them, Ann is sent to one. */
@RunWith(RobolectricTestRunner::class)
class MeetingBreakoutJobTest : MeetingJobTest() {

    /** Bob starts a room with Ann assigned; Ann joins it from the app's dialog, meets Cat there, and leaves it. */
    @Test
    fun joinAssignedBreakoutRoom() {
        val breakout = "${roomId}_room1"
        val model = BreakoutRoomModel().apply {
            automaticallyAssigned = false
            breakoutMainRoomId = component.breakoutHallRoomId ?: "${roomId}_hall"
            breakoutRooms.add(BreakoutRoom(breakout, "Room_1", CopyOnWriteArrayList(listOf(
                component.getInMeetingLocalParticipant()!!.clientId))))
        }
        bob.conference.sendCommand("breakoutRoom", CommandUtils.generateBreakoutRoomCommand(model))
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ok()
        waitFor { component.inMeetingRoomType == InternalRoomType.BREAKOUT }
        val cat = Participant("Cat", breakout)
        try {
            waitFor { cat.saw("onUserJoined") { (it[0] as User).name == "Ann" } != null }
            // Leaving the breakout room from the hang-up sheet takes her back to the main room.
            waitFor { host.findViewById<View>(R.id.btn_hang_up)?.isShown == true }
            click(R.id.btn_hang_up)
            click(R.id.tv_leave_breakout_room)
            waitFor { cat.saw("onUserLeft") { (it[0] as User).name == "Ann" } != null && component.inMeetingRoomType == InternalRoomType.MAIN }
        } finally {
            cat.close()
        }
    }
}
