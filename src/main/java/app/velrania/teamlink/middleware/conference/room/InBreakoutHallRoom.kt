/*
 * Runs the client side of a breakout hall: a conference room that carries no jingle media and
 * coordinates breakout groups through commands and cbsys messages. Joining while a breakout is in
 * progress announces this client as breakout presenter, starts the shared breakout component and
 * starts a per-second auto-close countdown. Incoming cbsys messages are parsed as JSON and handed
 * to every registered handler that matches their type, and the outgoing helpers wrap
 * CbSysMessageUtils payloads. A dropped connection first tears the room down and then polls the
 * network for a few seconds before reconnecting or reporting a network error.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.ConferenceObserver
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.conference.command.InfoCommand
import app.velrania.teamlink.middleware.conference.command.OwnerCommand
import app.velrania.teamlink.middleware.conference.command.RoleCommand
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutBroadcastMessage
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

class InBreakoutHallRoom(
    wsUrl: String,
    domain: String,
    isOwner: Boolean,
    sharedPrefs: ConferenceSharedPrefs,
    devSharedPrefs: DevSharedPrefs,
    authenticator: Authenticator,
    conferenceComponent: ConferenceComponent,
    private val networkManager: NetworkManager,
    private val breakoutRoomSharedImpl: BreakoutRoomSharedImpl
) : AbstractRoom(
    wsUrl,
    domain,
    isOwner,
    sharedPrefs,
    devSharedPrefs,
    authenticator,
    conferenceComponent
) {
    /**
     * Seconds left before auto-close. It is set from the model's minutes on join, decremented by
     * the auto-close timer and zeroed by disconnect.
     */
    private var autoCloseSec = 0
    private var autoCloseTimer: Timer? = null
    private var deferredReconnectTimer: Timer? = null
    /**
     * Ticks left in the deferred reconnect window. It is reset to 10 on every restart and compared
     * against RECONNECT_COUNTDOWN on each tick.
     */
    private var countDown = 10

    /**
     * Receivers for incoming cbsys messages. onCbSysMessage offers each message to every entry
     * whose isMatched accepts its type, so more than one handler can act on the same message.
     */
    private val messageHandlers = ArrayList<MessageHandler>()
    init {
        messageHandlers.addAll(
            listOf(breakoutRoomSharedImpl)
        )
    }

    private val localTracks =
        ArrayList<CbLocalTrack>()

    /**
     * Always the same list, and nothing in this class adds to it.
     */
    override fun getLocalTracks() = localTracks

    override fun jingleEnabled() = false

    override fun roomType(): RoomType {
        return RoomType.BREAKOUT_HALL
    }

    override fun internalRoomType(): InternalRoomType {
        return InternalRoomType.BREAKOUT_HALL
    }

    /**
     * The first participant flagged by a "role" command as breakout presenter, or null until such
     * a command has arrived.
     */
    val presenter get() = participants.firstOrNull { it.breakoutRoomPresenter }

    override fun onConferenceJoined() {
        super.onConferenceJoined()
        // The presenter role and the countdown only apply when a breakout is already running. For
        // example, an autoCloseTime of 5 becomes autoCloseSec = 300.
        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS)
        {
            conference?.sendCommand(
                "role",
                CommandUtils.generateRoleCommand("breakoutRoomPresenter")
            )
            breakoutRoomSharedImpl.component.startBreakoutRoom()
            val remainTime = ConfStatus.breakoutRoomModel?.autoCloseTime
            if (remainTime != null && remainTime > 0) {
                autoCloseSec = remainTime * 60
                startAtuoCloseTimer()
            }
            CLog.i("InBreakoutHallRoom send role: BREAKOUT_ROOM_PRESENTER")
        }
        // Sent after the presenter handling, so an owner in a running breakout announces both
        // roles.
        if (isOwner) {
            conference?.sendCommand(
                "owner",
                CommandUtils.generateOwnerCommand(isOwner)
            )
            CLog.i("InBreakoutHallRoom send role: owner")
        }
    }

    /**
     * Needs an exact match on the prefix plus this room type's suffix. A bare prefix, or a prefix
     * with another room's suffix, returns null.
     */
    fun getParticipantByPrefixClientId(prefixClientId: String): Participant? {
        return participants.firstOrNull { participant ->
            participant.clientId == "$prefixClientId${internalRoomType().value}"
        }
    }

    override fun onUserLeft(user: User) {
        super.onUserLeft(user)
        CLog.i("InBreakoutHallRoom onUserLeft: ${user.id} ${user.name} hash: ${hashCode()} cbConferece: ${conference?.hashCode()?: 0}")
    }

    override fun onUserJoined(user: User) {
        super.onUserJoined(user)
        CLog.i("InBreakoutHallRoom onUserJoined: ${user.id} ${user.name} hash: ${hashCode()} cbConferece: ${conference?.hashCode()?: 0}")
    }

    override fun connectionClosedOnError(e: Exception) {
        CLog.w(
            "InBreakoutHallRoom connectionClosedOnError: ${e?.message} ${
                e?.let {
                    it.printStackTrace()
                    return@let Unit
                }
            }"
        )
        // A second failure during a reconnect attempt is final. A first failure starts the
        // deferred reconnect window instead of reporting an error.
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

    override fun onCommand(
        userId: String,
        name: String,
        packetExtension: AbstractPacketExtension
    ) {
        CLog.d("InBreakoutHallRoom onCommand userId—>$userId, name-> $name, ${packetExtension.toXML()}")
        val participant = getParticipantById(userId)
        // Commands from users not in the participant list are dropped, so a command that arrives
        // before its sender has joined is lost.
        if (participant == null) {
            CLog.w("InBreakoutHallRoom onCommand: No participant $userId")
            return
        }
        when (name) {
            "avatar-url" -> {
                // Updates for the local participant are ignored, and the UI is notified only when
                // the URL actually changes.
                if (!participant.local && participant.avatarUrl != packetExtension.text) {
                    participant.avatarUrl = packetExtension.text
                    observerRef.get()?.onParticipantUpdated(
                        roomType,
                        ParticipantAction.AVATAR_CHANGED,
                        participant
                    )
                }
            }
            "info" -> {
                if (packetExtension is InfoCommand) {
                    participant.version = packetExtension.version
                    participant.os = packetExtension.os
                    participant.clientId = packetExtension.clientId
                }
            }
            "role" -> {
                if (packetExtension is RoleCommand) {
                    // Only "breakoutRoomPresenter" is handled, and it only ever sets the flag. No
                    // command here clears it.
                    when(packetExtension.role) {
                        "breakoutRoomPresenter" -> participant.breakoutRoomPresenter = true
                    }
                }
            }
            "owner" -> {
                if (packetExtension is OwnerCommand)  {
                    participant.owner = packetExtension.isOwner.toBoolean()
                    // Ownership is always stored, but the UI hears about it only when it is
                    // granted.
                    if (participant.owner) {
                        // Broadcast ownership transfer to UI even room type is not MAIN
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.ROLE_BE_OWNER,
                            participant
                        )
                    }
                }
            }
        }
    }

    override fun onCbSysMessage(id: String?, message: String?) {
        if (message.isNullOrEmpty()) {
            CLog.e("InBreakoutHallRoom onCbSysMessage with id is null or empty")
            return
        }
        try {
            // Without a conference the message is dropped silently. Messages with no sender id, or
            // sent from this client's own id, are ignored as well.
            val confId = conference?.myUserId() ?: return
            if (id == null || id.equals(confId)) {
                return
            }
            val json = JSONObject(message)
            // getString throws JSONException when "type" is missing, so such messages end up in
            // the catch below and reach no handler.
            val type = json.getString("type")

            messageHandlers.forEach {
                if (it.isMatched(type)) {
                    it.onCbSysMessage(type, id!!, json)
                }
            }
        } catch (e: JSONException) {
            CLog.e("InBreakoutHallRoom Parse Cbsys Message exception, ${e.message}")
        }
    }

    /**
     * Does nothing, and leaves the local breakoutRoomState unchanged, unless both a conference and
     * a presenter exist. The status is sent to the presenter's id.
     */
    fun updateBreakoutRoomStatus(id: String, status: BreakoutRoom.Status) {
        val presenter = presenter
        val cbConf = conference

        cbConf?.let{ conf ->
            presenter?.let {
                breakoutRoomSharedImpl.updateStatus(conf, it.id, id, status)
                localParticipant?.breakoutRoomState = status
            }
        }
    }

    /**
     * Routed to the presenter like updateBreakoutRoomStatus and dropped when there is no
     * presenter.
     */
    fun askForHelp(id: String) {
        val presenter = presenter
        val cbConf = conference

        cbConf?.let{ conf ->
            presenter?.let {
                breakoutRoomSharedImpl.askForHelp(conf, it.id, id)
            }
        }
    }

    fun endAll() {
        val cbConf = conference
        // Needs a presenter to be present even though its id is not passed on.
        presenter?.let {
            cbConf?.let{ conf ->
                breakoutRoomSharedImpl.endAll(conf)
            }
        }
    }

    /**
     * Sends one direct sync-state message per remote participant. The local participant is
     * skipped.
     */
    fun sendSyncState() {
        val conference = conference
        conference?.let {
            for (p in participants) {
                if (p.local) continue
                conference.sendCbsysMessage(p.id, CbSysMessageUtils.generateSyncState())
            }
        }
    }

    /**
     * These direct messages go only to the participant with the given id, and nothing is sent
     * without a conference.
     */
    fun moveTo(id: String, groupId: String) {
        conference?.let { conference ->
            conference.sendCbsysMessage(id, CbSysMessageUtils.generateMoveToMsg(groupId))
        }
    }

    fun unAssign(id: String) {
        conference?.let { conference ->
            conference.sendCbsysMessage(id, CbSysMessageUtils.generateUnAssign())
        }
    }

    fun ansAskForHelp(id: String, isAgree: Boolean) {
        conference?.let { conference ->
            conference.sendCbsysMessage(id, CbSysMessageUtils.generateAnsAskForHelp(isAgree))
        }
    }

    /**
     * Broadcast to the whole conference with no target id. The message is still added to the local
     * component even when there is no conference.
     */
    fun sendBreakOutMsg(senderDisplayName: String, msg: String) {
        conference?.let {conference ->
            conference.sendCbsysMessage(CbSysMessageUtils.generateBreakOutMsg(msg))
        }
        val builder = BreakoutBroadcastMessage.Builder()
        builder.message = msg
        builder.sender = senderDisplayName

        breakoutRoomSharedImpl.component.addMessage(builder.build())
    }

    fun endBreakOutRoom(immediately: Boolean) {
        val needCountdownTimer = ConfStatus.breakoutRoomModel?.countdownAfterClosing
        // Defaults to 30 seconds when the model has no countdownTimer, or when there is no model
        // at all.
        val timer = ConfStatus.breakoutRoomModel?.countdownTimer ?: 30
        // Graceful end: peers get the countdown length and the model moves to COUNT_DOWN.
        // Otherwise peers get a null countdown and the model goes straight back to NOT_START.
        if (!immediately && needCountdownTimer == true) {
            conference?.let {conference ->
                conference.sendCbsysMessage(CbSysMessageUtils.generateEndBreakOutRoom(timer))
            }
            breakoutRoomSharedImpl.component.startLeaveBrCountDownTimer(timer.toLong())
            ConfStatus.breakoutRoomModel?.let {
                it.stats = BreakoutRoomModel.BreakoutStats.COUNT_DOWN
            }
        } else {
            conference?.let {conference ->
                conference.sendCbsysMessage(CbSysMessageUtils.generateEndBreakOutRoom(null))
            }
            ConfStatus.breakoutRoomModel?.let {
                it.stats = BreakoutRoomModel.BreakoutStats.NOT_START
            }
            observerRef.get()?.onBreakOutRoomNotStart()
        }

        // The end event is recorded on both paths, with null id and name when there is no local
        // participant.
        val currentTime = System.currentTimeMillis()
        val localParticipant = localParticipant
        val event = MeetingEvent(currentTime, localParticipant?.id, localParticipant?.displayName, "breakout_room_end")
        conferenceComponent.addMeetingEvent(event)
    }

    @Throws(JSONException::class)
    fun stopAutoCloseTimer() {
        conference?.let {conference ->
            conference.sendCbsysMessage(CbSysMessageUtils.generateSyncStats())
        }
    }
    fun startAtuoCloseTimer() {
        // Cancels any running countdown first, so repeated joins never leave two timers
        // decrementing autoCloseSec.
        stopAtuoCloseTimer()
        autoCloseTimer = Timer(false).apply {
            // The first run has zero delay, so 300 is reported as 299 straight away and reaches 0
            // after about 299 more seconds. Timer(false) uses a non-daemon thread.
            schedule(object : TimerTask() {
                override fun run() {
                    autoCloseSec--
                    observerRef.get()
                        ?.onBreakOutRoomAutoCloseSecChange(autoCloseSec)
                    if (autoCloseSec <= 0) {
                        stopAtuoCloseTimer()
                        // The auto-close callback fires only if the breakout is still in progress.
                        // The countdown stops either way.
                        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS)
                            observerRef.get()?.onBreakOutRoomAutoClose()
                    }
                }
            }, 0, 1000)
        }
    }

    private fun stopAtuoCloseTimer() {
        autoCloseTimer?.let {
            it.cancel()
            autoCloseTimer = null
        }
    }

    fun inBreakoutHallRoom(clientId: String?): Boolean {
        // Compares 32-character prefixes. The query needs at least 32 characters, but a
        // participant's id needs more than 32, so an id of exactly 32 never matches.
        if (clientId.isNullOrEmpty() || clientId.length < 32) {
            return false
        }

        // Match participants by the first 32 characters of their client id
        return participants.any { participant ->
            val participantClientId = participant.clientId
            participantClientId != null && participantClientId.length > 32 &&
                    participantClientId.substring(0, 32) == clientId.substring(0, 32)
        }
    }

    private fun restartDeferredReconnectTimer() {
        // The previous timer is cancelled here and replaced below, so only one reconnect window
        // runs at a time.
        deferredReconnectTimer?.cancel()
        nextState(RoomState.RECONNECTING)
        // Listeners are detached before leaving so callbacks from the dying conference and
        // connection do not reach this room. The old connection is captured so its disconnect runs
        // after leave completes.
        conference?.setConferenceListener(null)
        val con = connection
        conference?.leave {
            con?.disconnect()
        }
        con?.setConnectionListener(null)

        // Participants and bots are cleared because the reconnect rebuilds them from fresh joins.
        participants.clear()

        bots.clear()

        countDown = 10
        deferredReconnectTimer = Timer(false).apply {
            // The first tick comes after 1 s. Each tick lowers countDown, waits while it is still
            // at or above RECONNECT_COUNTDOWN, reports NETWORK_ERROR when it reaches 0, and
            // otherwise reconnects as soon as the network manager reports a connection.
            schedule(object : TimerTask() {
                override fun run() {
                    if (countDown > 0) {
                        countDown--
                    }
                    if (countDown >= RECONNECT_COUNTDOWN) {
                        CLog.i(
                            "InBreakoutHallRoom WR: Waiting to start reconnecting process"
                        )
                    } else if (countDown <= 0) {
                        CLog.w("InBreakoutHallRoom WR: Network is still unavailable after 10s")
                        clearDeferredReconnectTimer()
                        observerRef.get()?.onRoomConnectionStateChanged(
                            roomType,
                            ConnectionState.NETWORK_ERROR
                        )
                    } else if (networkManager.isConnected()) {
                        CLog.w("InBreakoutHallRoom WR: Starting reconnecting process")
                        clearDeferredReconnectTimer()
                        // A new connection object is created before connect reuses the stored room
                        // id and password.
                        newConnection()
                        connect(roomId, password)
                    }
                }
            }, 1000, 1000)
        }
    }

    /**
     * Safe to call repeatedly. The null check in restartDeferredReconnectTimer and this reset both
     * tolerate no timer being set.
     */
    private fun clearDeferredReconnectTimer() {
        deferredReconnectTimer?.cancel()
        deferredReconnectTimer = null
    }

    override fun disconnect() {
        // Observers get the last remaining seconds before the countdown is stopped and zeroed.
        // Both timers are cancelled before the base class tears the connection down.
        observerRef.get()?.onBreakOutRoomAutoCloseSecChange(autoCloseSec)
        stopAtuoCloseTimer()
        clearDeferredReconnectTimer()
        autoCloseSec = 0
        super.disconnect()
    }

    companion object {
        const val TAG = "InBreakoutHallRoom"
    }
}
