/*
 * Runs the waiting room where users stay until they are let into the main room, built on
 * AbstractRoom. Hosts use admitJoin, rejectJoin and sendSyncState to send cbsys JSON messages to
 * waiting users, and onUserJoined can admit automatically; waiting users react in onCbSysMessage
 * by moving to the main room, leaving, or ending. Role flags travel as "role" commands sent on
 * join and read in onCommand. When the connection drops, connectionClosedOnError tears the session
 * down and a one-second timer waits for the network before calling newConnection and connect, or
 * reports NETWORK_ERROR once the countdown runs out.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.conference.command.RoleCommand
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONException
import org.json.JSONObject

class InWaitingRoom(
    wsUrl: String,
    domain: String,
    isOwner: Boolean,
    sharedPrefs: ConferenceSharedPrefs,
    devSharedPrefs: DevSharedPrefs,
    authenticator: Authenticator,
    conferenceComponent: ConferenceComponent,
    private val networkManager: NetworkManager
) : AbstractRoom(
    wsUrl,
    domain,
    isOwner,
    sharedPrefs,
    devSharedPrefs,
    authenticator,
    conferenceComponent
) {

    companion object {
        private val TAG: String = "InWaitingRoom"
    }

    private val localTracks = arrayListOf<CbLocalTrack>()
    /**
     * Non-null only while a reconnect countdown is running; clearDeferredReconnectTimer cancels it
     * and sets it back to null.
     */
    private var deferredReconnectTimer: Timer? = null
    /**
     * Ticks left before the reconnect attempt gives up; reset to 10 on each restart.
     */
    private var countDown = 10
    /**
     * Ids this client rejected, so onUserLeft can tell a rejection from an ordinary leave. Each
     * rejectJoin adds one entry and each matching leave removes one.
     */
    private val rejectJoinIds = CopyOnWriteArrayList<String>()

    override fun getLocalTracks(): ArrayList<CbLocalTrack> = localTracks

    override fun roomType(): RoomType = RoomType.WAITING

    override fun internalRoomType(): InternalRoomType = InternalRoomType.WAITING

    /*
     * Unexpected disconnection flow:
     * [connectionClosedOnError] -> [restartDeferredReconnectTimer]
     *   -> [clearDeferredReconnectTimer] -> [connect]
     */
    private fun restartDeferredReconnectTimer() {
        // Cancel any countdown already running so two timers never tick against the same
        // countDown.
        deferredReconnectTimer?.cancel()
        nextState(RoomState.RECONNECTING)

        // Detach the listener before leaving so the teardown below does not feed events back into
        // this room.
        conference?.setConferenceListener(null)

        // Capture the connection now so the leave callback, which runs later, disconnects this
        // connection even if the field has changed by then.
        val conn = connection
        conference?.leave {
            conn?.disconnect()
        }

        // Null out connection listener to stop receiving connection callbacks after leave.
        conn?.setConnectionListener(null)

        // Clear status
        rejectJoinIds.clear()
        // Emptied so entries from the dropped session do not carry over into the next one.
        participants.clear()
        bots.clear()

        // The timer first fires after one second and then every second, and each tick decrements
        // before the checks. So the first tick sees 9 and the tenth sees 0, which gives up with
        // NETWORK_ERROR about ten seconds after the drop.
        countDown = 10
        deferredReconnectTimer = Timer(false).also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (countDown > 0) --countDown
                    // While countDown is still at or above RECONNECT_COUNTDOWN the tick only logs,
                    // giving the network a grace period. Below it the zero check comes first, so
                    // on the last tick giving up wins even if the network is back.
                    if (countDown >= RECONNECT_COUNTDOWN) {
                        CLog.i("$TAG WR: Waiting to start reconnecting process")
                    } else if (countDown <= 0) {
                        CLog.w("$TAG WR: Network is still unavailable after 10s")
                        clearDeferredReconnectTimer()
                        observerRef.get()?.onRoomConnectionStateChanged(
                            roomType,
                            ConnectionState.NETWORK_ERROR
                        )
                    } else if (networkManager.isConnected) {
                        // Stop the timer before reconnecting so no further tick runs, then build a
                        // fresh connection and rejoin the same room with the saved password; a
                        // tick with no network simply waits for the next one.
                        CLog.w("$TAG WR: Starting reconnecting process")
                        clearDeferredReconnectTimer()
                        newConnection()
                        connect(roomId, password)
                    }
                }
            }, 1000, 1000)
        }
    }

    private fun clearDeferredReconnectTimer() {
        deferredReconnectTimer?.cancel()
        deferredReconnectTimer = null
    }

    override fun disconnect() {
        // Stop the countdown first so a pending tick cannot reconnect after an explicit
        // disconnect.
        clearDeferredReconnectTimer()
        super.disconnect()
    }

    /**
     * Admits one waiting user by id. The message carries the meeting id and breakout hall room id,
     * which the receiver stores and joins with. Does nothing without a conference.
     */
    fun admitJoin(id: String) {
        conference?.apply {
            sendCbsysMessage(
                id,
                CbSysMessageUtils.generateAdmitJoin(
                    conferenceComponent.meetingId,
                    conferenceComponent.breakoutHallRoomId
                )
            )
        }
    }

    /**
     * Same admit message sent through the overload with no recipient id; onUserJoined uses this
     * form for automatic admission.
     */
    fun admitJoin() {
        conference?.apply {
            sendCbsysMessage(
                CbSysMessageUtils.generateAdmitJoin(
                    conferenceComponent.meetingId,
                    conferenceComponent.breakoutHallRoomId
                )
            )
        }
    }

    /**
     * The id is recorded only when a conference exists, so onUserLeft can later report the
     * rejection.
     */
    fun rejectJoin(id: String) {
        conference?.apply {
            rejectJoinIds.add(id)
            sendCbsysMessage(id, CbSysMessageUtils.generateRejectJoin())
        }
    }

    /**
     * Asks each remote owner, host or co-host to refresh; the receiver handles sync-state by
     * calling getConferenceInfo.
     */
    fun sendSyncState() {
        conference?.apply {
            participants.forEach { participant ->
                if (participant.isOwnerOrHostOrCoHost() && participant.local.not()) {
                    sendCbsysMessage(participant.id, CbSysMessageUtils.generateSyncState())
                }
            }
        }
    }

    fun sendEndMeetingMsg() {
        conference?.apply {
            sendCbsysMessage(CbSysMessageUtils.generateEndMeeting())
        }
    }

    override fun onConferenceJoined() {
        super.onConferenceJoined()

        val conf = conference ?: return

        // Throws if no local participant is set once the conference is joined.
        val participant = localParticipant!!
        // Role precedence is owner of the room, then host or co-host in the meeting, else plain
        // participant with both flags cleared. The choice is sent as a role command so other
        // clients update their copy in onCommand.
        val role = if (isOwner) {
            participant.owner = true
            "owner"
        } else {
            val lp = conferenceComponent.getInMeetingLocalParticipant()
            if (lp != null && lp.isHostOrCoHost()) {
                participant.host = true
                "host"
            } else {
                participant.owner = false
                participant.host = false
                "participant"
            }
        }
        conf.sendCommand("role", CommandUtils.generateRoleCommand(role))
    }

    override fun onUserJoined(user: User) {
        super.onUserJoined(user)
        val localParticipant = conferenceComponent.getInMeetingLocalParticipant()
        val meetingLocked = conferenceComponent.meetingLocked
        val allowJoinBeforeHost = conferenceComponent.allowJoinBeforeHost
        // Auto-admit only when this user is owner, host or co-host in the meeting, the meeting is
        // not locked and join-before-host is off; otherwise admission waits for explicit admitJoin
        // calls.
        if (localParticipant?.isOwnerOrHostOrCoHost() == true
            && !meetingLocked
            && !allowJoinBeforeHost
        ) {
            admitJoin()
        }
    }

    override fun onUserLeft(user: User) {
        super.onUserLeft(user)
        // remove returns true only for an id in rejectJoinIds, so a rejected user's leave is
        // reported once per rejection and other leaves are not reported.
        if (rejectJoinIds.remove(user.id)) {
            observerRef.get()?.onRemoteRejected(user.id, user.name)
        }
    }

    override fun onCommand(userId: String, name: String, packetExtension: AbstractPacketExtension) {
        val participant = getParticipantById(userId)
        // Commands from users not in the participant list are dropped.
        if (participant == null) {
            CLog.w("$TAG onCommand: No participant $userId")
            return
        }
        when (name) {
            "avatar-url" -> {
                if (participant.local.not()) {
                    // Only remote changes that differ from the stored URL notify the observer.
                    if (participant.avatarUrl != packetExtension.text) {
                        val avatarUrl = packetExtension.text
                        participant.avatarUrl = avatarUrl
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.AVATAR_CHANGED,
                            participant
                        )
                    }
                }
            }

            "role" -> {
                if (participant.local) return
                if (packetExtension is RoleCommand) {
                    var modified = false
                    // "owner" and "host" only set their own flag; any other role clears both.
                    // Example: a host sending "participant" has host cleared, modified becomes
                    // true, and one ROLE_CHANGED update is sent.
                    when (packetExtension.role) {
                        "owner" -> {
                            if (!participant.owner) {
                                modified = true
                                participant.owner = true
                            }
                        }

                        "host" -> {
                            if (!participant.host) {
                                modified = true
                                participant.host = true
                            }
                        }

                        else -> {
                            if (participant.host) {
                                modified = true
                                participant.host = false
                            }
                            if (participant.owner) {
                                modified = true
                                participant.owner = false
                            }
                        }
                    }
                    if (modified) {
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.ROLE_CHANGED,
                            participant
                        )
                    }
                }
            }
        }
    }

    override fun onCbSysMessage(id: String?, message: String?) {
        // Null or empty messages are ignored; a missing type or roomId makes getString throw, and
        // the catch below logs it.
        if (message.isNullOrEmpty()) return
        try {
            val json = JSONObject(message)
            when (json.getString("type")) {
                "admit-join" -> {
                    val roomId = json.getString("roomId")
                    // The hall id is optional and is saved even when roomId turns out to be empty.
                    if (json.has("breakoutRoomHallId")) {
                        val breakoutRoomHallId = json.getString("breakoutRoomHallId")
                        conferenceComponent.breakoutHallRoomId = breakoutRoomHallId
                    }
                    if (roomId.isNotEmpty()) {
                        // Owners, hosts and co-hosts stay in the waiting room; anyone else leaves
                        // it synchronously before the main-room join starts.
                        if (localParticipant?.isOwnerOrHostOrCoHost() != true) {
                            conferenceComponent.leaveWaitingRoomSync()
                            conferenceComponent.joinMainRoomAsync(roomId)
                        }
                    } else {
                        CLog.w("$TAG Received admit_join message, but room id is null or empty")
                    }
                }

                "reject-join" -> {
                    conferenceComponent.leave(false)
                    observerRef.get()?.onLocalRejected()
                }

                "end-meeting" -> {
                    // optInt yields 0 when code is absent, so only an explicit 500 marks the end
                    // as fatal.
                    val fatal = json.optInt("code") == 500
                    observerRef.get()?.onConferenceEnded(fatal)
                }

                "sync-state" -> {
                    conferenceComponent.getConferenceInfo()
                }
            }
        } catch (e: JSONException) {
            CLog.e("$TAG Parse Cbsys Message exception, ${e.message}")
        }
    }

    override fun connectionClosedOnError(e: Exception) {
        // A failure while already reconnecting is reported as NETWORK_ERROR instead of starting
        // another countdown; any other failure starts the deferred reconnect.
        if (state == RoomState.RECONNECTING) {
            nextState(RoomState.NETWORK_ERROR)
            observerRef.get()?.onRoomConnectionStateChanged(
                roomType,
                ConnectionState.NETWORK_ERROR,
                e
            )
        } else {
            restartDeferredReconnectTimer()
        }
    }

    override fun jingleEnabled(): Boolean = false

}
