/*
 * Runs one conference room: it joins and leaves a chat room through the XMPP object, keeps
 * separate maps of human and bot participants, and owns an RTC engine that holds the local tracks.
 * Incoming Jingle offers become either a bridge (JVB) session or a peer-to-peer session, and each
 * is held in an AtomicReference. maybeStartOrStopP2P starts P2P when the local user is moderator
 * and exactly one other human is present, and stops it when that no longer holds. While P2P is
 * active, JVB media is suspended and only tracks and stats whose isP2P flag matches the current
 * mode reach the listener. Listener callbacks go to a single-thread executor, so they arrive in
 * the order they were posted and off the caller's thread.
 */
package app.velrania.teamlink.sdk

import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.listener.InternalConferenceListener
import app.velrania.teamlink.sdk.listener.RTCSetFailureListener
import app.velrania.teamlink.sdk.listener.RTCSetSuccessListener
import app.velrania.teamlink.sdk.rtc.RTC
import app.velrania.teamlink.sdk.rtc.TraceablePeerConnection
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.xmpp.ChatRoom
import app.velrania.teamlink.sdk.xmpp.JingleSessionPC
import app.velrania.teamlink.sdk.xmpp.XMPP
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.VideoTypePacketExtension
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smackx.muc.MUCRole
import org.jivesoftware.smackx.nick.packet.Nick
import org.json.JSONObject
import org.jxmpp.jid.Jid
import org.webrtc.AudioTrack

/**
 * Receives room and Jingle events as an InternalConferenceListener and forwards them to the
 * CbConferenceListener. Every listener call uses a safe call, so events are dropped while the
 * listener is null.
 */
class CbConference(name: String, private val xMPP: XMPP, private var conferenceListener: CbConferenceListener?)
    :InternalConferenceListener() {
    internal val chatRoom: ChatRoom
    /**
     * Human participants keyed by user id. Its size drives the P2P decision, and remote tracks are
     * reported only for ids found here.
     */
    private val participants = ConcurrentHashMap<String, User>()
    /**
     * Users whose name starts with TEAMLINK_BOT or whose jid is the focus. They are kept apart so
     * they do not count as participants for P2P and do not get the ordinary track callbacks.
     */
    private val botParticipants = ConcurrentHashMap<String, User>()
    private val rtcEngine = RTC()
    /**
     * Current peer-to-peer session, or null. While it is non-null, no second P2P session is
     * accepted or started.
     */
    private var p2pJingleSession = AtomicReference<JingleSessionPC>()
    /**
     * Current bridge session accepted from the focus. It is cleared on leave and when that session
     * ends.
     */
    private var jvbJingleSession = AtomicReference<JingleSessionPC>()
    /**
     * True from ICE being established on the P2P session until stopP2PSession runs. It decides
     * which remote tracks, stats and mute events pass to the listener.
     */
    private val isP2PActive = AtomicBoolean()
    /**
     * Pending task that starts P2P 5 seconds after a user left. It is cancelled and cleared
     * whenever the P2P condition stops holding.
     */
    private var deferredStartP2PTask: TimerTask? = null
    /**
     * Set true by onIceConnectionInterrupted and false by onIceConnectionRestored for non-P2P
     * sessions.
     */
    private var isJvbConnectionInterrupted = false
    private var isP2PConnectionInterrupted = false
    /**
     * One worker thread, so listener callbacks run one at a time in the order they were posted.
     */
    private val dispatchThreadPool : ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // The room is created with this object as its listener, so join, leave, user and message
        // events come back here.
        chatRoom = xMPP.createRoom(name, this)
        // Registers for Jingle events only when the XMPP object has a jingle handler.
        xMPP.jingleHandler?.jingleListener = this
    }

    fun setConferenceListener(listener: CbConferenceListener?) {
        this.conferenceListener = listener
    }

    fun join(password: String? = null) {
        chatRoom.join(password)
    }

    fun isJoined(): Boolean {
        return chatRoom.joined
    }

    private val isP2PEnabled: Boolean
        get() = xMPP.configuration.p2pEnabled

    /**
     * Tears down in order. It detaches each local track, closes the bridge channel, closes both
     * Jingle sessions and clears their references, then leaves the room. onCompletion runs on
     * either outcome. On failure, every known participant and bot is first passed through
     * onUserLeft, so the listener still sees them leave.
     */
    fun leave(onCompletion: () -> Unit) {
        // localTracks is a copy, so removing tracks from the RTC engine inside the loop does not
        // disturb the iteration.
        for (track in localTracks) {
            onLocalTrackRemoved(track)
        }
        rtcEngine.closeBridgeChannel()

        this.jvbJingleSession.get()?.close()
        this.jvbJingleSession.set(null)

        this.p2pJingleSession.get()?.close()
        this.p2pJingleSession.set(null)

        chatRoom.leave( {
            onCompletion()
        }, {e ->
            CbLog.e(TAG, "Failed to leave room: ${e.message} ")
            for (p in participants.values) {
                onUserLeft(p)
            }
            for (p in botParticipants.values) {
                onUserLeft(p)
            }
            onCompletion()
        })
    }

    /**
     * Each read returns a fresh ArrayList snapshot of the engine's local tracks.
     */
    private val localTracks: ArrayList<CbLocalTrack>
        get() = ArrayList(rtcEngine.localTracks)

    /**
     * Stores the extension in the presence under the given name and sends the presence. The
     * extension stays in later presences until it is removed.
     */
    fun sendCommand(name: String, packetExtension: AbstractPacketExtension) {
        chatRoom.addToPresence(name, packetExtension as ExtensionElement)
        chatRoom.sendPresence(false)
    }

    /**
     * The command goes out in one presence and is then dropped from the stored presence without
     * another send, so later presences no longer carry it.
     */
    fun sendCommandOnce(name: String, packetExtension: AbstractPacketExtension) {
        sendCommand(name, packetExtension)
        removeCommand(name)
    }

    /**
     * Only removes the stored extension. Nothing is sent until the next sendPresence.
     */
    fun removeCommand(name: String) {
        chatRoom.removeFromPresence(name)
    }

    /**
     * Removes and sends at once, so other members see the command disappear.
     */
    fun removeAndResendCommand(name: String) {
        chatRoom.removeFromPresence(name)
        chatRoom.sendPresence(false)
    }

    /**
     * Replaces the nick extension and sends with sendPresence's default argument, while
     * sendCommand passes false.
     */
    fun setDisplayName(name: String) {
        chatRoom.removeFromPresence("nick")
        chatRoom.addToPresence("nick", Nick(name) as ExtensionElement)
        chatRoom.sendPresence()
    }

    /**
     * Allows at most one local video track. Re-adding the same track returns true with no change,
     * and a different video track returns false. Audio tracks skip this check and go to
     * replaceTrack with no old track.
     */
    fun addTrack(track: CbLocalTrack): Boolean {
        if (track.isVideoTrack) {
            val existingVideoTrack = rtcEngine.getLocalVideoTrack()
            if (existingVideoTrack != null) {
                if (track == existingVideoTrack) {
                    CbLog.w(TAG, "Ignore to add the same local video track ")
                    return true
                } else {
                    CbLog.e(TAG, "Cannot add second video track to the conference")
                    return false
                }

            }
        }
        CbLog.i(TAG, "Add local track to conference, type: " + track.mediaType)
        return replaceTrack(null, track)
    }

    /**
     * Detaches the track from this conference and from the RTC engine. The Jingle sessions are
     * updated separately by replaceTrack.
     */
    private fun onLocalTrackRemoved(track: CbLocalTrack) {
        track.setConference(null)
        rtcEngine.removeLocalTrack(track)
    }

    fun removeTrack(track: CbLocalTrack): Boolean {
        return replaceTrack(track, null)
    }

    /**
     * Shared by addTrack and removeTrack: it detaches oldTrack, sets up newTrack, then hands both
     * to whichever Jingle sessions exist. A disposed oldTrack returns false before anything
     * changes. A disposed newTrack returns false after oldTrack has already been detached.
     * Otherwise it returns true even with no session, because the engine keeps the track and later
     * invite or acceptOffer calls pass the engine's tracks.
     */
    private fun replaceTrack(oldTrack: CbLocalTrack?, newTrack: CbLocalTrack?): Boolean {
        if (oldTrack != null) {
            if (oldTrack.disposed) {
                CbLog.e(TAG, "old track is disposed")
                return false
            }
            onLocalTrackRemoved(oldTrack)
        }
        if (newTrack != null) {
            if (newTrack.disposed) {
                CbLog.e(TAG, "new track is disposed")
                return false
            }

            setupNewTrack(newTrack)
        } else if (oldTrack != null && oldTrack.isVideoTrack && (oldTrack.videoType == VideoType.DESKTOP)) {
            setVideoType(VideoType.CAMERA)
        }

        // Each existing session replaces the track on its own, so the JVB and P2P connections
        // carry the same local tracks.
        val jvbSession = jvbJingleSession.get();
        if (jvbSession != null) {
            jvbSession.replaceTrack(oldTrack, newTrack)
        } else {
            CbLog.i(TAG, "ReplaceTrack - no JVB JingleSession");
        }

        val p2pSession = p2pJingleSession.get()
        if (p2pSession != null) {
            p2pSession.replaceTrack(oldTrack, newTrack)
        } else {
            CbLog.i(TAG, "ReplaceTrack - no P2P JingleSession")
        }

        return true
    }

    /**
     * For a video track, the videoType command is replaced with the lower-cased enum name before
     * the track is added. The mute state is then pushed to the room presence. Any track that is
     * not audio is treated as video for that mute update.
     */
    private fun setupNewTrack(track: CbLocalTrack) {
        if (track.isVideoTrack) {
            removeCommand("videoType")

            val videoTypePacketExtension = VideoTypePacketExtension()
            videoTypePacketExtension.setText(track.videoType.name.lowercase(Locale.US))
            sendCommand("videoType", videoTypePacketExtension)
        }
        CbLog.i(TAG, "add track to rtc")
        rtcEngine.addLocalTrack(track)
        if (track.isAudioTrack) {
            chatRoom.setAudioMute(track.isMuted)
        } else {
            chatRoom.setVideoMute(track.isMuted)
        }
        track.setConference(this)
    }

    /**
     * Sends the enum's toString text, while setupNewTrack sends the lower-cased enum name.
     */
    private fun setVideoType(videoType: VideoType) {
        removeCommand("videoType")
        val videoTypePacketExtension = VideoTypePacketExtension()
        videoTypePacketExtension.setText(videoType.toString())
        sendCommand("videoType", videoTypePacketExtension)
    }

    private val isModerator: Boolean
        get() = chatRoom.isModerator()

    /**
     * Does nothing unless the local user is moderator. A null password is passed through to
     * lockRoom unchanged.
     */
    fun lock(password: String? = null) {
        if (this.isModerator) {
            chatRoom.lockRoom(password)
        }
    }

    /**
     * Calls lock with no password, so the same moderator check applies.
     */
    fun unlock() {
        lock()
    }

    /**
     * Accepts -1 and any larger value. For example, 0 is stored in the engine and the P2P session
     * gets setMediaTransferActive(true, false); 5 or -1 give (true, true).
     */
    @Throws(IllegalArgumentException::class)
    fun setLastN(value: Int) {
        if (value < -1) {
            throw IllegalArgumentException("lastN cannot be smaller than -1")
        }
        rtcEngine.setLastN(value)
        // Notify p2p session with the new value
        p2pJingleSession.get()?.setMediaTransferActive(true, value != 0)
    }

    fun getLastN(): Int {
        return rtcEngine.getLastN()
    }

    /**
     * Accepts an incoming P2P offer only when P2P is enabled and no P2P session exists. Both other
     * cases fall through and terminate the offered session.
     */
    private fun onIncomingCallP2P(session: JingleSessionPC, offer: JingleIQ) {
        if (!this.isP2PEnabled) {
            CbLog.i(TAG, "Reject incoming call for P2P disabled")
        } else if (this.p2pJingleSession.get() == null) {
            this.acceptP2PIncomingCall(session, offer)
            return
        } else {
            CbLog.i(TAG, "Reject incoming call for P2P already in progress ")
        }

        rejectIncomingCall(session)
    }

    /**
     * Clears the P2P interrupted flag, binds the session to the engine and stores it before
     * answering, so later answer and transport callbacks match it. It then reports the sid and
     * accepts the offer with a snapshot of the local tracks. isP2PActive is not set here; that
     * waits for onIceConnectionEstablished.
     */
    private fun acceptP2PIncomingCall(session: JingleSessionPC, offer: JingleIQ) {
        CbLog.i(TAG, "acceptP2PIncomingCall")
        isP2PConnectionInterrupted = false
        session.initialize(rtcEngine, this)
        this.p2pJingleSession.set(session)
        this.conferenceListener?.onSessionIdChanged(session.sid)
        val tracks = localTracks
        CbLog.i(TAG, "start p2pJingleSession.acceptOffer, localTracks count: ${tracks.size}")
        session.acceptOffer(offer, object : RTCSetSuccessListener {
            override fun onSetSuccess() {
                CbLog.d(TAG, "Got RESULT for P2P \"session-accept\"");
            }
        }, object : RTCSetFailureListener {
            override fun onSetFailure(error: String?) {
                CbLog.e(TAG,"Failed to accept incoming P2P Jingle session: $error");
            }
        }, tracks)
    }

    /**
     * Binds and stores the bridge session, reports its sid and opens the bridge channel on its
     * peer connection before answering with the engine's local tracks.
     */
    private fun acceptJvbIncomingCall(session: JingleSessionPC, offer: JingleIQ) {
        session.initialize(rtcEngine, this)

        this.jvbJingleSession.set(session)
        this.conferenceListener?.onSessionIdChanged(session.sid)
        this.setBridgeChannel(session.peerConnection)
        val tracks = rtcEngine.localTracks
        CbLog.i(TAG, "start jvbJingleSession.acceptOffer, localTracks count: ${tracks.size}")
        session.acceptOffer(offer, object : RTCSetSuccessListener {
            override fun onSetSuccess() {
                // If P2P became active while the bridge offer was being accepted, bridge media is
                // suspended at once, so media does not flow over both paths.
                if (isP2PActive.get() && jvbJingleSession.get() != null) {
                    suspendMediaTransferForJvbConnection();
                }
            }

        }, object : RTCSetFailureListener {
            override fun onSetFailure(error: String?) {
                CbLog.e(TAG, "Failed to accept incoming Jingle session: $error");
            }
        }, tracks)
    }

    private fun setBridgeChannel(peerConnection: TraceablePeerConnection) {
        rtcEngine.initializeBridgeChannel(peerConnection, this)
    }

    private fun rejectIncomingCall(session: JingleSessionPC) {
        session.terminate()
    }

    fun myUserId(): String? {
        return chatRoom.myUserId
    }

    /**
     * Sends over the engine's channel to the given endpoint; broadcastEndpointMessage calls this
     * with the default value of to.
     */
    fun sendEndpointMessage(to: String = "", payload: String) {
        rtcEngine.sendChannelMessage(to, payload)
    }

    fun broadcastEndpointMessage(payload: String) {
        sendEndpointMessage(payload = payload)
    }

    fun sendTextMessage(message: String, elementName: String = "body") {
        chatRoom.sendMessage(elementName = elementName, message = message)
    }

    fun sendPrivateMessage(id: String, message: String) {
        chatRoom.sendMessage(id, message = message)
    }

    /**
     * Sends with the element name cbsys, and a null id is passed on as the recipient.
     */
    fun sendCbsysMessage(id: String?, message: String) {
        chatRoom.sendMessage(id, "cbsys", message)
    }

    fun sendCbsysMessage(message: String) {
        chatRoom.sendMessage(elementName = "cbsys", message = message)
    }

    fun sendPanelistsMessage(message: String) {
        chatRoom.sendMessage(elementName = "panelists", message = message)
    }

    /**
     * Addresses the JSON to the endpoint named cb-video-bridge.
     */
    fun sendBridgeMessage(json: JSONObject) {
        CbLog.d(TAG, "Bridge meesage: $json")
        sendEndpointMessage(payload = json.toString(), to = "cb-video-bridge")
    }

    /**
     * Routes each track through onRemoteTrackAdded, so the P2P/JVB filter and the participant
     * check both apply.
     */
    private fun addRemoteTracks(sessionNickName: String, remoteTracks: List<CbRemoteTrack>) {
        for (remoteTrack in remoteTracks) {
            CbLog.i(TAG, "Adding remote $sessionNickName track: $remoteTrack")
            onRemoteTrackAdded(remoteTrack)
        }
    }

    /**
     * Cancels the pending deferred start, if any, so P2P is not started after the conditions have
     * changed.
     */
    private fun maybeClearDeferredStartP2P() {
        if (deferredStartP2PTask != null) {
            deferredStartP2PTask!!.cancel()
            CbLog.i(TAG, "Cleared deferred start P2P task")
            deferredStartP2PTask = null
        }

    }

    /**
     * Posts removals straight to the listener and skips the filter in onRemoteTrackRemoved. Tracks
     * of the mode being left are therefore removed whatever isP2PActive says at that moment.
     */
    private fun removeRemoteTracks(sessionNickName: String, remoteTracks: List<CbRemoteTrack>) {
        for (remoteTrack in remoteTracks) {
            CbLog.i(TAG, "Removing remote $sessionNickName track: $remoteTrack")
            dispatchThreadPool.execute {
                conferenceListener?.onRemoteTrackRemoved(remoteTrack)
            }
        }
    }

    /**
     * Requires a stored JVB session; the caller checks for it first.
     */
    private fun resumeMediaTransferForJvbConnection() {
        CbLog.i(TAG, "Resuming media transfer over the JVB connection...")

        this.jvbJingleSession.get()!!.setMediaTransferActive(true, true)
    }

    /**
     * Ignores a repeated value. On becoming active it tells the P2P session to transfer media,
     * with the second flag true unless lastN is 0, matching setLastN.
     */
    private fun setP2PStatus(newStatus: Boolean) {
        if (this.isP2PActive.get() == newStatus) {
            CbLog.d(TAG, "Called setP2PStatus with the same status: $newStatus")
            return
        }
        this.isP2PActive.set(newStatus)
        if (newStatus) {
            CbLog.i(TAG, "Peer to peer connection established!")
            val isLastNZero = rtcEngine.getLastN() != 0
            p2pJingleSession.get()!!.setMediaTransferActive(true, isLastNZero)
        } else {
            CbLog.i(TAG, "Peer to peer connection closed!")
        }
    }

    /**
     * Only one P2P session can exist at a time. It creates an outgoing session from this room jid
     * to remoteJid, binds it to the engine and stores it before inviting with a snapshot of the
     * local tracks, so onCallAccepted and onTransportInfo find it in p2pJingleSession.
     */
    private fun startP2PSession(remoteJid: Jid) {
        if (p2pJingleSession.get() != null) {
            CbLog.d(TAG, "P2P session already started!")
            return
        }

        val localRoomJid = chatRoom.myRoomJid
        val handler = xMPP.jingleHandler
        val newP2PJingleSession = handler!!.newP2PJingleSession(localRoomJid, remoteJid)
        CbLog.i(TAG, "Created new P2P JingleSession, $localRoomJid, $remoteJid")
        newP2PJingleSession.initialize(rtcEngine, this)
        p2pJingleSession.set(newP2PJingleSession)
        conferenceListener?.onSessionIdChanged(newP2PJingleSession.sid)

        newP2PJingleSession.invite(localTracks)
    }

    /**
     * Turns off both media flags on the JVB session; a stored JVB session is required.
     */
    private fun suspendMediaTransferForJvbConnection() {
        CbLog.i(TAG, "Suspending media transfer over the JVB connection...")

        jvbJingleSession.get()!!.setMediaTransferActive(false, false)
    }

    /**
     * Starts P2P only when P2P and Jingle are enabled, the local user is moderator, no P2P session
     * exists, and there is exactly one human and no bot apart from ids containing "focus". For
     * example, participants {A} with bots {a focus id} gives counts 1 and 0, so P2P starts with A.
     * A second human makes the count 2, which cancels any pending start and stops an existing
     * session. Non-moderators never start P2P but can still stop it.
     */
    private fun maybeStartOrStopP2P(userLeftEvent: Boolean = false) {
        if (!xMPP.configuration.p2pEnabled) {
            CbLog.i(TAG, "Auto P2P disabled")
            return
        }
        if (!xMPP.configuration.jingleEnabled) {
            CbLog.i(TAG, "Trying to start or stop P2P in no jingle room - IGNORED")
            return
        }

        val participantCount = participants.size
        // Bots whose id contains "focus", in any letter case, are left out of the count.
        val filtered = botParticipants.filterKeys { !it.lowercase(Locale.getDefault()).contains("focus") }
        val botParticipantsCount = filtered.size

        val isModerator = this.isModerator
        val shouldStartP2P = participantCount == 1 && botParticipantsCount == 0
        CbLog.d(TAG, "P2P? isModerator: $isModerator, participantCount: $participantCount， botParticipantsCount：$botParticipantsCount")

        if (!shouldStartP2P) {
            maybeClearDeferredStartP2P()
        }

        val currentP2P = p2pJingleSession.get()

        if (isModerator && currentP2P == null && shouldStartP2P) {
            // When shouldStartP2P holds, participants has exactly one entry, so index 0 is that
            // user's jid.
            val remoteJid = participants.values.map { it.jid }[0]
            // Start the P2P session
            if (userLeftEvent) {
                if (deferredStartP2PTask != null) {
                    CbLog.e(TAG, "Deferred start P2P task's been set already!")
                    return
                }
                CbLog.i(TAG, "Will start P2P with: $remoteJid after 5 seconds...")

                this.deferredStartP2PTask = object : TimerTask() {
                    override fun run() {
                        startP2PSession(remoteJid)
                    }
                }
                // Each deferred start gets its own non-daemon Timer, and the task runs on that
                // timer's thread.
                val t = Timer(false)
                t.schedule(deferredStartP2PTask, 5000)
            } else {
                CbLog.i(TAG, "Will start P2P with: $remoteJid")
                startP2PSession(remoteJid)
            }
        } else if (currentP2P != null && !shouldStartP2P) {
            CbLog.i(TAG, "Will stop P2P with: " + currentP2P.remoteJid)
            stopP2PSession()
        }
    }

    /**
     * The order matters because onRemoteTrackAdded filters by isP2PActive. If P2P was active, JVB
     * media is resumed and the P2P tracks are removed first. The session is then terminated and
     * cleared and the status set to false. Only after that are the JVB tracks re-added, so they
     * pass the filter.
     */
    private fun stopP2PSession() {
        val session = this.p2pJingleSession.get()
        if (session == null) {
            CbLog.e(TAG, "No P2P session to be stopped!")
            return
        }

        val wasP2PActive = this.isP2PActive.get()
        val jvbSession = this.jvbJingleSession.get()

        if (wasP2PActive) {
            // Resume the JVB to allow media transfer
            if (null != jvbSession) {
                resumeMediaTransferForJvbConnection()
            }
            val tracks = session.peerConnection.getRemoteTracks()
            removeRemoteTracks("P2P", tracks)
        }

        session.terminate()

        this.p2pJingleSession.set(null)
        this.setP2PStatus(false)
        if (wasP2PActive) {
            if (jvbSession != null) {
                addRemoteTracks("JVB", jvbSession.peerConnection.getRemoteTracks())
            } else {
                CbLog.i(TAG, "Not adding remote JVB tracks - no session yet")
            }
        }
    }

    /**
     * Offers flagged P2P go to the P2P path. Other offers are accepted only from the room's focus
     * jid and rejected otherwise.
     */
    override fun onIncomingCall(session: JingleSessionPC, offer: JingleIQ) {
        if (session.isP2P) {
            // P2P session
            onIncomingCallP2P(session, offer);
        } else if (!chatRoom.isFocus(session.remoteJid)) {
            CbLog.i(TAG, "Rejecting session-initiate from non-focus");
            rejectIncomingCall(session);
        } else {
            // JVB session
            acceptJvbIncomingCall(session, offer);
        }
    }

    /**
     * An answer is applied only to the stored P2P session, which is the one this object invited.
     * Answers for any other session are ignored.
     */
    override fun onCallAccepted(session: JingleSessionPC, answer: JingleIQ) {
        val p2p = p2pJingleSession.get()
        if (p2p != null && p2p == session) {
            CbLog.i(TAG, "P2P setAnswer")
            p2p.setAnswer(answer)
        }
    }

    /**
     * ICE candidates are likewise applied only to the stored P2P session.
     */
    override fun onTransportInfo(session: JingleSessionPC, transportInfo: JingleIQ) {
        val p2p = p2pJingleSession.get()
        if (p2p != null && p2p == session) {
            CbLog.i(TAG, "P2P addIceCandidates");
            p2p.addIceCandidates(transportInfo)
        }
    }

    /**
     * Compares the ended session with both stored references. An ended JVB session clears its
     * reference and notifies the engine. An ended P2P session goes through stopP2PSession, which
     * restores JVB media and tracks.
     */
    override fun onCallEnded(session: JingleSessionPC) {
        CbLog.i(TAG, "Call ended, P2P: " + session.isP2P)
        // Notify actual Jingle session(jvb or p2p) terminate
        if (session == jvbJingleSession.get()) {
            // JVB session
            jvbJingleSession.set(null)
            rtcEngine.onCallEnded()
        } else if (session == p2pJingleSession.get()) {
            // P2P session
            stopP2PSession()
        } else {
            CbLog.i(TAG, "Received onCallEnded for invalid session")
        }
    }

    /**
     * A suspended JVB session leaves the conference with an empty completion, while a suspended
     * P2P session is ignored.
     */
    override fun onSuspendDetected(session: JingleSessionPC) {
        // Leave the conference when a non-P2P session is suspended
        if (!session.isP2P) {
            this.leave { }
        }
    }

    override fun onIceConnectionRestored(session: JingleSessionPC) {
        if (session.isP2P) {
            isP2PConnectionInterrupted = false
        } else {
            isJvbConnectionInterrupted = false
        }
    }

    /**
     * Only P2P sessions are handled here. P2P is marked active before the tracks are swapped, so
     * the P2P tracks pass onRemoteTrackAdded's filter. JVB tracks are removed directly and JVB
     * media is suspended.
     */
    override fun onIceConnectionEstablished(session: JingleSessionPC) {
        val isP2PSession = session.isP2P
        if (!isP2PSession) {
            return;
        }

        setP2PStatus(isP2PSession);

        val jvbSession: JingleSessionPC? = jvbJingleSession.get();
        if (jvbSession != null) {
            removeRemoteTracks("JVB", jvbSession.peerConnection.getRemoteTracks());
            suspendMediaTransferForJvbConnection();
        } else {
            CbLog.i(TAG, "Not removing remote JVB tracks - no session yet")
        }

        // Remote P2P tracks are added only if this session is still the stored P2P session.
        if (session == p2pJingleSession.get()) {
            addRemoteTracks("P2P", session.peerConnection.getRemoteTracks())
        }
    }

    override fun onIceConnectionInterrupted(session: JingleSessionPC) {
        if (session.isP2P) {
            isP2PConnectionInterrupted = true
        } else {
            isJvbConnectionInterrupted = true
        }
    }

    /**
     * Only a failed P2P connection is acted on, by stopping P2P and falling back to the JVB
     * session.
     */
    override fun onIceConnectionFailed(session: JingleSessionPC) {
        if (session.isP2P) {
            stopP2PSession()
        }
    }

    /**
     * Only a JVB setup failure reaches the listener, reported as ICE_FAILED; a P2P setup failure
     * is ignored.
     */
    override fun onConferenceSetupFailed(session: JingleSessionPC) {
        if (session.isP2P) {
            return
        }

        dispatchThreadPool.execute {
            conferenceListener?.onConferenceFailed(CbConferenceEvent.ICE_FAILED)
        }
    }

    /**
     * A role change can make the local user moderator, which P2P start requires, so the P2P
     * decision is run again.
     */
    override fun onLocalRoleChanged(role: MUCRole) {
        dispatchThreadPool.execute {
            conferenceListener?.onLocalRoleChanged(role.name)
        }
        maybeStartOrStopP2P()
    }

    override fun onMUCJoined() {
        dispatchThreadPool.execute {
            conferenceListener?.onConferenceJoined()
        }
    }

    override fun onMUCLeft() {
        dispatchThreadPool.execute {
            conferenceListener?.onConferenceLeft()
        }
    }

    /**
     * Users whose name has the TEAMLINK_BOT prefix, or whose jid is the focus, go to
     * botParticipants and onBotJoined. All others go to participants and onUserJoined. Every join
     * runs the P2P decision again.
     */
    override fun onUserJoined(user: User) {
        CbLog.i(TAG, "onUserJoined, id: ${user.id}, myUserId: ${myUserId()}")
        if (user.name.startsWith(TEAMLINK_BOT) || chatRoom.isFocus(user.jid)) {
            CbLog.i(TAG, "onUserJoined, id: ${user.id}, name: ${user.name}")
            botParticipants[user.id] = user
            dispatchThreadPool.execute {
                conferenceListener?.onBotJoined(user)
            }
        } else {
            participants[user.id] = user
            dispatchThreadPool.execute {
                conferenceListener?.onUserJoined(user)
            }
        }

        maybeStartOrStopP2P()
    }

    /**
     * Splits users the same way as onUserJoined. For a human, the user's remote tracks are removed
     * from the engine and each one is reported before onUserLeft, in that order on the dispatch
     * thread. The P2P decision then runs with userLeftEvent true, so a start caused by someone
     * leaving is deferred 5 seconds.
     */
    override fun onUserLeft(user: User) {
        CbLog.i(TAG, "onUserLeft, id: ${user.id}, myUserId: ${myUserId()}")
        if (user.name.startsWith(TEAMLINK_BOT) || chatRoom.isFocus(user.jid)) {
            CbLog.i(TAG, "onUserLeft, id: ${user.id}, name: ${user.name}")
            botParticipants.remove(user.id)
            dispatchThreadPool.execute {
                conferenceListener?.onBotLeft(user)
            }
        } else {
            participants.remove(user.id)
            val tracks = rtcEngine.removeRemoteTracks(user.id)
            for (track in tracks) {
                dispatchThreadPool.execute {
                    conferenceListener?.onRemoteTrackRemoved(track)
                }
            }
            dispatchThreadPool.execute {
                conferenceListener?.onUserLeft(user)
            }
        }

        maybeStartOrStopP2P(true)
    }

    override fun onLocalTrackMuteChanged(track: CbLocalTrack) {
        dispatchThreadPool.execute {
            conferenceListener?.onLocalTrackMuteChanged(track)
        }
    }

    override fun onDisplayNameChanged(userId: String, displayName: String?) {
        dispatchThreadPool.execute {
            conferenceListener?.onDisplayNameChanged(userId, displayName)
        }
    }

    /**
     * Forwards the change to the peer connection of each session that exists, so both the P2P and
     * JVB sides update.
     */
    override fun onTrackMuteChanged(userId: String, mediaType: MediaType, muted: Boolean) {
        val p2pJingleSession = p2pJingleSession.get()
        if (p2pJingleSession != null) {
            val peerConnection = p2pJingleSession.peerConnection
            peerConnection?.onTrackMuteChanged(userId, mediaType, muted)
        }

        val jvbJingleSession = jvbJingleSession.get()
        if (jvbJingleSession != null) {
            val peerConnection = jvbJingleSession.peerConnection
            peerConnection?.onTrackMuteChanged(userId, mediaType, muted)
        }
    }

    /**
     * Forwards the video type change to each existing session's peer connection, in the same way
     * as mute changes.
     */
    override fun onTrackVideoTypeChanged(userId: String, videoType: VideoType) {
        val p2pJingleSession = p2pJingleSession.get()
        if (p2pJingleSession != null) {
            val peerConnection = p2pJingleSession.peerConnection
            peerConnection?.onTrackVideoTypeChanged(userId, videoType)
        }

        val jvbJingleSession = jvbJingleSession.get()
        if (jvbJingleSession != null) {
            val peerConnection = jvbJingleSession.peerConnection
            peerConnection?.onTrackVideoTypeChanged(userId, videoType)
        }
    }

    override fun onCommand(userId: String, name: String, packetExtension: AbstractPacketExtension) {
        dispatchThreadPool.execute {
            conferenceListener?.onCommand(userId, name, packetExtension)
        }
    }

    override fun onTextMessage(id: String?, isPrivate: Boolean, message: String) {
        dispatchThreadPool.execute {
            conferenceListener?.onTextMessage(id, isPrivate, message)
        }
    }

    override fun onCbSysMessage(id: String?, message: String?) {
        dispatchThreadPool.execute {
            conferenceListener?.onCbSysMessage(id, message)
        }
    }

    override fun onJsonMessage(id: String?, message: String?) {
        dispatchThreadPool.execute {
            conferenceListener?.onJsonMessage(id, message)
        }
    }

    override fun onPanelistsMessage(id: String?, message: String?) {
        dispatchThreadPool.execute {
            conferenceListener?.onPanelistsMessage(id, message)
        }
    }

    override fun onPasswordRequired() {
        dispatchThreadPool.execute {
            conferenceListener?.onConferenceFailed(CbConferenceEvent.PASSWORD_REQUIRED)
        }
    }

    override fun onDataChannelOpened() {
        dispatchThreadPool.execute {
            conferenceListener?.onDataChannelOpened()
        }
    }

    override fun onConfInfoChangeEvent(confInfo: JSONObject) {
        dispatchThreadPool.execute {
            conferenceListener?.onConfInfoChangeEvent(confInfo)
        }

    }

    /**
     * A track passes only when its isP2P flag equals isP2PActive, that is, a P2P track while in
     * P2P or a JVB track while not. If the track's id is not a human participant, it never reaches
     * the listener's onRemoteTrackAdded. When that id belongs to a bot, onBotTrackChange(true) is
     * posted instead.
     */
    override fun onRemoteTrackAdded(track: CbRemoteTrack) {
        val isTrackP2P = track.isP2P
        val isP2PActive = isP2PActive.get()
        if (isTrackP2P && !isP2PActive) {
            CbLog.i(TAG, "Trying to add remote P2P track, when not in P2P - IGNORED")
            return
        }
        if (!isTrackP2P && isP2PActive) {
            CbLog.i(TAG, "Trying to add remote JVB track, when in P2P - IGNORED")
            return
        }

        val participantId = track.participantId
        if (participants[participantId] == null) {
            if (botParticipants[participantId] != null) {
                dispatchThreadPool.execute {
                    conferenceListener?.onBotTrackChange(true, track)
                }
            }
            CbLog.e(TAG, "Trying to add remote track, but no participant found for id: $participantId")
            return
        }
        dispatchThreadPool.execute {
            conferenceListener?.onRemoteTrackAdded(track)
        }
    }

    /**
     * Uses the same filter and bot handling as onRemoteTrackAdded, reporting
     * onBotTrackChange(false) for bots.
     */
    override fun onRemoteTrackRemoved(track: CbRemoteTrack) {
        val isTrackP2P = track.isP2P
        val isP2PActive = isP2PActive.get()
        if (isTrackP2P && !isP2PActive) {
            CbLog.i(TAG, "Trying to removing remote P2P track, when not in P2P - IGNORED")
            return
        }
        if (!isTrackP2P && isP2PActive) {
            CbLog.i(TAG, "Trying to removing remote JVB track, when in P2P - IGNORED")
            return
        }

        val participantId = track.participantId
        if (participants[participantId] == null) {
            if (botParticipants[participantId] != null) {
                dispatchThreadPool.execute {
                    conferenceListener?.onBotTrackChange(false, track)
                }
            }
            CbLog.e(TAG, "Trying to removing remote track, but no participant found for id: $participantId");
            return
        }

        dispatchThreadPool.execute {
            conferenceListener?.onRemoteTrackRemoved(track)
        }
    }

    /**
     * Uses the same P2P/JVB filter but has no participant check, so mute changes are forwarded for
     * any id.
     */
    override fun onRemoteTrackMuteChanged(track: CbRemoteTrack) {
        val isTrackP2P = track.isP2P
        val isP2PActive = isP2PActive.get()
        if (isTrackP2P && !isP2PActive) {
            CbLog.i(TAG, "Trying to notify remote P2P track mute changed, when not in P2P - IGNORED")
            return
        }
        if (!isTrackP2P && isP2PActive) {
            CbLog.i(TAG, "Trying to notify remote JVB track mute changed, when in P2P - IGNORED")
            return
        }

        dispatchThreadPool.execute {
            conferenceListener?.onRemoteTrackMuteChanged(track)
        }
    }

    /**
     * Uses the same P2P/JVB filter as mute changes, also without a participant check.
     */
    override fun onRemoteTrackVideoTypeChanged(track: CbRemoteTrack) {
        val isP2PTrack = track.isP2P
        val isP2PActive = isP2PActive.get()
        if (isP2PTrack && !isP2PActive) {
            CbLog.i(TAG, "Trying to notify remote P2P track videoType changed, when not in P2P - IGNORED")
            return
        }
        if (!isP2PTrack && isP2PActive) {
            CbLog.i(TAG, "Trying to notify remote JVB track videoType changed, when in P2P - IGNORED")
            return
        }

        dispatchThreadPool.execute {
            conferenceListener?.onRemoteTrackVideoTypeChanged(track)
        }
    }

    /**
     * Stats from the connection that is not carrying media are dropped, so the listener sees only
     * the active connection's stats.
     */
    override fun onConnectionStats(stats: RTPStats) {
        val isP2PStats = stats.isP2P
        val isP2PActive = isP2PActive.get()
        if (isP2PStats && !isP2PActive) {
            CbLog.d(TAG, "Trying to notify connection stats, when not in P2P - IGNORED")
            return
        }
        if (!isP2PStats && isP2PActive) {
            CbLog.d(TAG, "Trying to notify connection stats, when in P2P - IGNORED")
            return
        }

        dispatchThreadPool.execute {
            conferenceListener?.onConnectionStats(stats)
        }
    }

    /**
     * The engine picks the audio tracks based on whether P2P is currently active.
     */
    fun getMixAudioTracks(): List<AudioTrack> {
        return this.rtcEngine.getMixAudioTracks(this.isP2PActive.get())
    }

    companion object {
        /**
         * Display-name prefix that marks a user as a bot in onUserJoined and onUserLeft.
         */
        private const val TEAMLINK_BOT = "TeamLinkBot-"
        private val TAG = "CbConference"
    }
}
