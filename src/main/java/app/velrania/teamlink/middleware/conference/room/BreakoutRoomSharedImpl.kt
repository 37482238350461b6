/*
 * Handles the breakout-room side of a conference: it sends breakoutRoom JSON system messages
 * through CbConference and reacts to incoming breakoutRoom commands and system messages. The first
 * BreakoutRoomCommand from a remote participant starts the session by joining the hall room, and
 * later commands only refresh the stored room layout and presenter. Incoming system messages are
 * dispatched on their "action" field to the ConferenceComponent and to the observer, which is held
 * weakly so callbacks are skipped once it is gone. breakoutRoomInfo, presenter and ended carry
 * state between messages, and dispose clears the first two when the session ends while in the main
 * room.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.command.BreakoutRoomCommand
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutBroadcastMessage
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import org.json.JSONObject
import java.lang.ref.WeakReference

class BreakoutRoomSharedImpl(
    observer: ConferenceObserver,
    val component: ConferenceComponent
) : AbstractRoom.CommandHandler, AbstractRoom.MessageHandler {
    /**
     * Latest command from the presenter; null means no session has been seen, which makes the next
     * command count as the start.
     */
    var breakoutRoomInfo: BreakoutRoomCommand? = null
    /**
     * Set true when "end" arrives while inside a breakout room, and reset to false when a new
     * session starts.
     */
    var ended: Boolean = false
    override val commandNames: ArrayList<String> = arrayListOf("breakoutRoom")
    /**
     * For "sync-state" only a conference-info refresh is triggered; other types are dispatched on
     * their "action" field.
     */
    override val cbSysMessageTypes: ArrayList<String> = arrayListOf("breakoutRoom", "unassign", "sync-state")

    fun updateStatus(
        conference: CbConference,
        presenterId: String,
        id: String,
        status: BreakoutRoom.Status
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("type", "breakoutRoom")
        jsonObject.put("action", "updateStatus")
        jsonObject.put("status", status.value)
        jsonObject.put("id", id)
        // Sent only to the presenter, so the status reaches the host rather than every
        // participant.
        conference.sendCbsysMessage(presenterId, jsonObject.toString())
    }

    fun askForHelp(conference: CbConference, presenterId: String, id: String) {
        val jsonObject = JSONObject()
        jsonObject.put("type", "breakoutRoom")
        jsonObject.put("action", "askForHelp")
        jsonObject.put("askForHelpType", "invite")
        jsonObject.put("id", id)
        conference.sendCbsysMessage(presenterId, jsonObject.toString())
    }

    fun endAll(conference: CbConference) {
        val jsonObject = JSONObject()
        jsonObject.put("type", "breakoutRoom")
        jsonObject.put("action", "endAll")
        // Uses the overload without a recipient id, unlike the per-presenter messages above.
        conference.sendCbsysMessage(jsonObject.toString())
    }

    /**
     * Held weakly so this handler does not keep the observer alive; every callback goes through
     * getObserver and is skipped when it returns null.
     */
    private val observerRef: WeakReference<ConferenceObserver> = WeakReference(observer)
    var presenter: Participant? = null

    fun dispose() {
        breakoutRoomInfo = null
        presenter = null
    }

    override fun onCommand(participant: Participant, packetExtension: AbstractPacketExtension) {
        // Own commands and device-share mode are ignored, so neither can start or overwrite a
        // session.
        if (participant.local) return
        if (component.inDeviceShareMode()) return
        if (packetExtension is BreakoutRoomCommand) {
            val oldData = breakoutRoomInfo
            breakoutRoomInfo = packetExtension
            presenter = participant
            // Only the first command starts a session; later ones just replace breakoutRoomInfo
            // and presenter.
            if (oldData == null) {
                getObserver()?.onBreakoutRoomStarted()
                component.joinBreakoutHallRoom(packetExtension.breakoutRoomHallId)
                ended = false
                // Add meeting event
                val event = MeetingEvent(
                    System.currentTimeMillis(),
                    participant.id,
                    participant.displayName,
                    "breakout_room_start"
                )
                component.addMeetingEvent(event)
            }
        }
    }

    private fun getObserver(): ConferenceObserver? {
        return observerRef.get()
    }

    override fun onCbSysMessage(type: String, userId: String, jsonObject: JSONObject) {
        if (type == "sync-state") {
            component.getConferenceInfo()
            return
        }

        val action = jsonObject.getString("action") ?: return
        when (action) {
            "syncStatus" -> component.syncBreakoutRoomStatus()
            "moveTo" -> {
                val id = jsonObject.getString("id")
                // The room name comes from the stored command, so a move to an id it does not
                // list, or before any command, is dropped.
                val name =
                    breakoutRoomInfo?.breakoutRooms?.firstOrNull { it.id == id }?.name ?: return
                if (id.isNullOrEmpty()) return
                // The client switches by itself only when rooms were auto-assigned or it already
                // sits in a breakout room; otherwise the observer is notified with false and no
                // switch happens.
                if (breakoutRoomInfo?.automaticallyAssigned == true ||
                    component.inMeetingRoomType == InternalRoomType.BREAKOUT
                ) {
                    component.switchToBreakoutRoom(id)
                    getObserver()?.onBreakoutRoomMoved(id, name, true)
                } else {
                    getObserver()?.onBreakoutRoomMoved(id, name, false)
                }
            }

            "updateStatus" -> {
                val breakoutRoomId = jsonObject.getString("id")
                val newStatus = jsonObject.getString("status")
                if (userId.isEmpty() || newStatus.isNullOrEmpty() || breakoutRoomId.isNullOrEmpty()
                ) return
                val participant = component.getBreakOutParticipantById(userId) ?: return
                // Any status other than the JOINED value, including unknown ones, is treated as
                // NOT_JOINED.
                if (BreakoutRoom.Status.JOINED.value == newStatus) {
                    participant.breakoutRoomState = BreakoutRoom.Status.JOINED
                } else {
                    participant.breakoutRoomState = BreakoutRoom.Status.NOT_JOINED
                }
                val room = ConfStatus.breakoutRoomModel?.breakoutRooms?.firstOrNull {
                    it.id == breakoutRoomId
                } ?: return
                val clientId = participant.clientId ?: return
                // Room member lists hold ids prefixed for the MAIN room type, so the same form is
                // used for lookup and moves.
                val participantId =
                    component.getPrefixClientId(clientId, InternalRoomType.MAIN)
                // Keeps the participant in exactly one list: it is removed from the unassigned
                // list and every room before being added to the target; if already in the target,
                // nothing moves.
                if (!room.participantIds.contains(participantId)) {
                    ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.remove(participantId)
                    ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach {
                        it.participantIds.remove(participantId)
                    }
                    room.participantIds.add(participantId)
                }
                // The observer is told even when membership did not change, since the join state
                // above may have.
                getObserver()?.onParticipantUpdated(
                    RoomType.BREAKOUT_HALL,
                    ParticipantAction.BREAKOUT_ROOM_STATS_CHANGED,
                    participant
                )
            }

            "end" -> {
                // A missing countDown is 0; for example 30 inside a breakout room reports 30 and
                // starts a 30 back-to-main timer, while 0 reports 0 and starts no timer.
                val countDown =
                    if (jsonObject.has("countDown"))
                        jsonObject.getLong("countDown")
                    else 0L

                when (component.inMeetingRoomType) {
                    InternalRoomType.BREAKOUT -> {
                        getObserver()?.onBreakoutRoomEnded(countDown)
                        if (countDown > 0) {
                            component.startBackToMainRoomTimer(countDown)
                        }
                        ended = true
                    }

                    // In the main room the hall is left and state cleared, so the next command is
                    // treated as a fresh start.
                    InternalRoomType.MAIN -> {
                        getObserver()?.onBreakoutRoomEnded(countDown)
                        component.leaveBreakoutHallRoom()
                        dispose()
                    }

                    else -> {
                        CLog.w("Receive ending breakout room message when neither in Main or breakout room.")
                    }
                }

                // Add meeting event
                val participant = component.getAllParticipantById(userId)
                // The end event is recorded in every branch, including the warning case; the
                // display name is null when the sender is not found.
                val event = MeetingEvent(
                    System.currentTimeMillis(),
                    userId,
                    participant?.displayName,
                    "breakout_room_end"
                )
                component.addMeetingEvent(event)
            }

            "endAll" -> getObserver()?.onBreakoutRoomEndAll()
            "message" -> {
                val msg = jsonObject.getString("content")
                val builder = BreakoutBroadcastMessage.Builder()
                builder.message = msg
                // The sender shown is the component's breakout presenter, or an empty name when
                // there is none.
                builder.sender = component.breakoutRoomPresenter?.displayName ?: ""
                component.addMessage(builder.build())

                // Add meeting event
                val event = MeetingEvent(
                    System.currentTimeMillis(),
                    userId,
                    component.breakoutRoomPresenter?.displayName ?: "",
                    "message",
                    true,
                    msg,
                    component.getString(R.string.breakoutRooms)
                )
                component.addMeetingEvent(event)
            }

            "askForHelp" -> {
                // Unknown askForHelpType values are ignored.
                when (jsonObject.getString("askForHelpType")) {
                    "invite" -> getObserver()?.onAskForHelpInvite(userId)
                    "agree" -> getObserver()?.onAskForHelpResult(true)
                    "reject" -> getObserver()?.onAskForHelpResult(false)
                }
            }

            "unassign" -> {
                // The component state is updated and the client switched to the meeting room
                // before the observer hears of it.
                component.onBreakoutRoomUnassigned()
                component.switchToMeetingRoom()
                getObserver()?.onBreakoutRoomUnassigned()
            }
        }
    }
}
