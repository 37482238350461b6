/*
 * Timer task that, on each run, sends a one-off "sharing-heart-beat" command through the room's
 * conference, typed "whiteboard" for whiteboard sharing; nothing is sent while conference is null.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.conference.command.SharingHeartBeatCommand
import java.util.TimerTask

class SharingHeartBeatTimerTask(private val isWhiteboard: Boolean, private val room: AbstractMeetingRoom) :
    TimerTask() {
    override fun run() {
        val sharingHeartBeatCommand = SharingHeartBeatCommand()
        if (isWhiteboard) {
            sharingHeartBeatCommand.type = "whiteboard"
        }
        room.conference?.sendCommandOnce(
            "sharing-heart-beat", sharingHeartBeatCommand
        )
    }
}
