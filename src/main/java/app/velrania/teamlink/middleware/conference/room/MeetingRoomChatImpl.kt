/*
 * Connects the shared chat logic to an XMPP meeting room. Room id, local participant, observer and
 * share mode are read straight from the room. Both send methods go through room.conference and do
 * nothing while it is null.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.conference.command.MeetingFileCommand
import app.velrania.teamlink.middleware.model.ChatFile
import org.json.JSONObject

/**
 * Chat of an XMPP meeting room. Text goes out as room messages; a file goes to everyone as a
 * one-off presence command, or to one participant as a private-file cbsys message.
 */
class MeetingRoomChatImpl(
    apiDelegate: ApiDelegate,
    private val room: AbstractMeetingRoom,
    conferenceComponent: ConferenceComponent
) : ChatImpl(apiDelegate, conferenceComponent) {

    override fun inDeviceShareMode(): Boolean = room.inDeviceShareMode

    override fun getRoomId(): String? = room.roomId

    override fun getLocalParticipantId(): String? = room.getLocalParticipant()?.id

    override fun requireConferenceObserver(): ConferenceObserver? = room.requireConferenceObserver()

    override fun sendTextFileMsg(id: String?, message: String, isPanelists: Boolean) {
        val conference = room.conference ?: return
        // Order matters: a non-empty id makes the message private even when isPanelists is true. A
        // null or empty id with isPanelists false reaches the whole room.
        when {
            !id.isNullOrEmpty() -> conference.sendPrivateMessage(id, message)
            isPanelists -> conference.sendPanelistsMessage(message)
            else -> conference.sendTextMessage(message)
        }
    }

    override fun sendChatFileMsg(chatFile: ChatFile) {
        val conference = room.conference ?: return
        val to = chatFile.receiver
        // An empty receiver counts as no receiver, so the file goes to everyone.
        if (to.isNullOrEmpty()) {
            conference.sendCommandOnce(MeetingFileCommand.ELEMENT_NAME, CommandUtils.generateMeetingFileCommand(chatFile))
        } else {
            conference.sendCbsysMessage(to, JSONObject().put(CbSysMessageUtils.KEY_TYPE, CbSysMessageUtils.PRIVATE_FILE)
                .put(CbSysMessageUtils.KEY_FILE, chatFileToJson(chatFile)).toString())
        }
    }
}
