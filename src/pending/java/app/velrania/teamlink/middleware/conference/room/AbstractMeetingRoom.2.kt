package app.velrania.teamlink.middleware.conference.room

import android.os.Handler
import android.os.Looper
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

abstract class AbstractMeetingRoom(
    private val audioModeManager: AudioModeManager,
    private val networkManager: NetworkManager,
) : AbstractRoom() {

    // Desktop
    private var sharingHeartTimer: Timer? = null
    private var deferredReconnectTimer: Timer? = null
    private var sharingHeartBeatTicks = HashMap<String, Long>()

    // Data channel
    private var pendingVideoSizeMsg: JSONObject? = null
    private var dataChannelOpened = false

    private var updateMeetingStatsRunnable: Runnable? = null
    private var updateMeetingRemoteStatsRunnable: Runnable? = null
    private var videoAudioFileRender: VideoAudioFileRender? = null

    private val remoteTrackSync = Any()
    private val tracks = CopyOnWriteArrayList<CbTrack>()
    private val removedParticipantIds = ConcurrentHashMap<String, Long>()
    private val remoteDisplayNamesMap = ConcurrentHashMap<String, String>()
    private val meetingListeners = ArrayList<AbstractRoom.MeetingListener>()

    private var mHandler = Handler(Looper.getMainLooper())
    private var countDown = 0
    private var remoteAudioEnabled = true

    /**
     * Check if a remote participant is sharing screen
     */
    fun isRemoteSharingDesktop(): Boolean {
        // This needs both a remote desktop video track and a fresh heartbeat. A stale heartbeat
        // hides the share even while the track is still present.
        return tracks.any { cbTrack ->
            !cbTrack.isLocal && cbTrack.isVideoTrack && cbTrack.videoType == VideoType.DESKTOP
        } && !isSharingHeartBeatExpired()
    }

    fun isSharingHeartBeatExpired(): Boolean {
        val lastTick = sharingHeartBeatTicks["desktop"] ?: 0L
        // The heartbeat task runs every 5000 ms, so a tick older than 10000 ms means about two
        // missed beats. With no tick recorded, lastTick is 0 and this is always expired.
        return System.currentTimeMillis() - lastTick >= 10000L
    }

    fun getRemoteDisplayNameById(id: String): String? {
        return remoteDisplayNamesMap[id]
    }

    fun broadcastEndpointMessage(payload: JSONObject) {
        synchronized(dataChannelOpened) {
            val conference = conference
            if (conference == null || !dataChannelOpened) {
                // Only the latest payload is kept, so each new call replaces any earlier pending
                // one.
                pendingVideoSizeMsg = payload
                return
            }

            if (dataChannelOpened) {
                conference.broadcastEndpointMessage(payload.toString())
            } else {
                CLog.e("AbstractMeetingRoom broadcastEndpointMessage: Illegal state, data channel opened but conference is null")
            }
        }
    }

    fun setLastN(value: Int) {
        conference?.setLastN(value)
    }

    private fun uploadClientInfo() {
        synchronized(dataChannelOpened) {
            val conference = conference
            if (conference == null || !dataChannelOpened) {
                return
            }

            val newParticipantMsg = JSONObject()
            newParticipantMsg.put("method", "update-client-info")
            newParticipantMsg.put("id", conference.myUserId())
            // In device share mode the owner flag is always reported as false.
            newParticipantMsg.put("isOwner", isOwner && !inDeviceShareMode)
            newParticipantMsg.put("os", "a")
            newParticipantMsg.put("v", 1123)
            val localAudioTrack = getLocalTrackByMediaType(MediaType.AUDIO)
            if (localAudioTrack != null && !localAudioTrack.isMuted) {
                newParticipantMsg.put("isMicOn", true)
            } else {
                newParticipantMsg.put("isMicOn", false)
            }

            var isViewCam = false
            var isSharingDesktop = false
            // With no local video track, or a muted one, both camera and presenting are reported
            // as off.
            getLocalTrackByMediaType(MediaType.VIDEO)?.let { cbTrack ->
                if (!cbTrack.isMuted) {
                    // In device share mode presenting is always reported as on
                    if (inDeviceShareMode) {
                        if (cbTrack.videoType != VideoType.DESKTOP) {
                            isViewCam = true
                        } else {
                            isSharingDesktop = true
                        }
                        isSharingDesktop = true
                    } else {
                        if (cbTrack.videoType == VideoType.DESKTOP) {
                            isSharingDesktop = true
                        } else {
                            isViewCam = true
                        }
                    }
                }
            }

            newParticipantMsg.put("isCamOn", isViewCam)
            newParticipantMsg.put("isPresentOn", isSharingDesktop)
            conference.sendBridgeMessage(newParticipantMsg)
        }
    }

    override fun disconnect() {
        super.disconnect()
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
        // Pending stats runnables are removed so they don't run on the main handler after
        // disconnect.
        updateMeetingStatsRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        updateMeetingRemoteStatsRunnable?.let {
            mHandler.removeCallbacks(it)
        }
    }

    fun startSharingHeartTimer(isWhiteboard: Boolean = false) {
        // The previous timer is cancelled first so only one heartbeat task ever runs.
        stopSharingHeartTimer()
        val timer = Timer(false)
        // The first beat fires at once (delay 0), then one beats every 5000 ms.
        timer.scheduleAtFixedRate(SharingHeartTimerTask(isWhiteboard, this), 0, 5000L)
        sharingHeartTimer = timer
    }

    fun stopSharingHeartTimer() {
        sharingHeartTimer?.let {
            it.cancel()
            sharingHeartTimer = null
        }
    }

    open fun restartDeferredReconnectTimer() {
        // In device share mode no reconnect is tried; the observer is only told that sharing has
        // disconnected.
        if (inDeviceShareMode) {
            observerRef.get()?.onShareDeviceDisconnect()
            return
        }
        deferredReconnectTimer?.purge()
        deferredReconnectTimer?.cancel()
        nextState(RoomState.RECONNECTING)
        // The listeners are detached before teardown so events from the old conference and
        // connection no longer reach this room.
        conference?.setConferenceListener(null)
        // The old connection is captured here so the leave callback disconnects it, even after
        // newConnection() has replaced `connection`.
        val currentConnection = connection
        conference?.leave {
            currentConnection?.disconnect()
        }

        currentConnection?.setConnectionListener(null)

        participants.clear()
        bots.clear()
        // Local tracks survive the reconnect; remote tracks, participants and bots are dropped and
        // rebuilt on rejoin.
        val tmpList = tracks.filter { cbTrack ->
            cbTrack.isLocal && true
        }.toList()
        tracks.clear()
        tracks.addAll(tmpList)
        removedParticipantIds.clear()
        pendingVideoSizeMsg = null
        remoteAudioEnabled = true
        meetingListeners.forEach { it.onReconnecting() }
        // The task fires every 1000 ms after a 1000 ms delay. Ticks 1–3 (countDown 9, 8, 7) only
        // report RECONNECTING without checking the network. Ticks 4–9 (6 down to 1) reconnect as
        // soon as the network is up. Tick 10 reaches 0 and reports NETWORK_ERROR, about 10 s after
        // the start.
        countDown = 10

        val timer = Timer(false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (countDown > 0) {
                    countDown -= 1
                }
                if (countDown >= 7) {
                    CLog.d("AbstractMeetingRoom  Waiting to start reconnecting process")
                    // Send network reconnecting message to UI
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.RECONNECTING
                    )
                } else if (countDown <= 0) {
                    CLog.d("AbstractMeetingRoom  Network is still unavailable after 10s")
                    clearDeferredReconnectTimer()
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.NETWORK_ERROR
                    )
                } else if (networkManager.isConnected()) {
                    CLog.w("AbstractMeetingRoom Starting reconnecting process")
                    clearDeferredReconnectTimer()
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.RECONNECTING
                    )
                    countDown = 0
                    newConnection()
                    // Rejoining uses the same roomId and password as the lost session.
                    connect(roomId, password)
                } else {
                    // Send network reconnecting message to UI
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.RECONNECTING
                    )
                }
            }
        }, 1000L, 1000L)
        deferredReconnectTimer = timer
    }

    /**
     * After this runs the timer is null, so a later restart or clear finds no old timer to cancel.
     */
    private fun clearDeferredReconnectTimer() {
        deferredReconnectTimer?.let {
            it.purge()
        }
        deferredReconnectTimer?.let {
            it.cancel()
        }
        deferredReconnectTimer = null
    }

    // This participant clientId maybe have something post-fix
    fun getParticipantByPrefixClientId(prefixClientId: String): Participant? {
        // The match is exact on the prefix followed by this room's internal type value. A
        // participant with any other suffix is not found.
        val expectedClientId = "$prefixClientId${internalRoomType().value}"
        return participants.find { it.clientId == expectedClientId }
    }

    fun stopSharing(sharingTrack: CbLocalTrack) {
        sharingTrack.mute()
        conferenceComponent.setVideoMuted(false, 1)
        conferenceComponent.removeTrack(sharingTrack)
    }

    /**
     * Only a camera track is muted or unmuted; a desktop track is left alone. ensureTrackAction
     * runs only when there is no video track and the caller wants video on.
     */
    fun setVideoMuted(videoMuted: Boolean, ensureTrackAction: () -> Unit = {}) {
        val cbVideoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
        if (cbVideoTrack != null && cbVideoTrack.videoType == VideoType.CAMERA) {
            if (videoMuted) {
                cbVideoTrack.mute()
                conferenceComponent.restartRemoveTrackRunnable(false)
            } else {
                cbVideoTrack.unmute()
                conferenceComponent.clearRemoveTrackRunnable(false)
            }
        } else if (cbVideoTrack == null && !videoMuted) {
            ensureTrackAction()
        }
    }

    fun setAudioMuted(audioMuted: Boolean, immediately: Boolean = false) {
        // Creating an audio track on join is turned off whichever way audio is being set.
        conferenceComponent.setAudioTrackShouldCreateWhenJoin(false)
        val localAudioTrack = getLocalTrackByMediaType(MediaType.AUDIO)
        if (localAudioTrack != null) {
            if (audioMuted) {
                localAudioTrack.mute()
                conferenceComponent.restartRemoveTrackRunnable(true, immediately)
            } else {
                localAudioTrack.unmute()
                conferenceComponent.clearRemoveTrackRunnable(true)
            }
            videoAudioFileRender?.setLocalAudioMuted(audioMuted)
            if (conferenceComponent.isWebinarAttendees()) {
                conferenceComponent.updateSpeakingInAttendee(audioMuted)
            }
        }

        (if (audioMuted) "mute_audio" else "unmute_audio").let { action ->
            localParticipant?.let {
                conferenceComponent.addMeetingEvent(
                    MeetingEvent(
                        System.currentTimeMillis(),
                        it.id,
                        it.displayName,
                        action
                    )
                )
            }
        }
    }

    fun setRemoteAudioEnable(enable: Boolean): Boolean {
        // The flag is stored before the lock is taken. The result is true only if every remote
        // audio track accepted the change, and it is also true when there are none.
        remoteAudioEnabled = enable
        return synchronized(remoteTrackSync) {
            // Every remote audio track is updated, even after one has failed
            var allEnabled = true
            tracks.forEach {
                if (it.isAudioTrack && it is CbRemoteTrack) {
                    // setEnable runs before the && so a false result never short-circuits the
                    // calls for the tracks after it.
                    allEnabled = it.setEnable(enable) && allEnabled
                }
            }
            allEnabled
        }
    }

    fun getRemoteAudioEnable(): Boolean = remoteAudioEnabled

    fun toggleSpeakerphoneOn() {
        CLog.d("AbstractMeetingRoom toggleSpeakerphoneOn current: ${audioModeManager.speakerphoneOn}")
        audioModeManager.speakerphoneOn = !audioModeManager.speakerphoneOn
    }

    fun isSpeakerphoneOn(): Boolean = audioModeManager.speakerphoneOn

    fun changeViewMode(viewMode: String) {
        conference?.let { conf ->
            conf.sendCommand(
                "view",
                CommandUtils.generateViewCommand(viewMode, true) as AbstractPacketExtension
            )
            // For "0" the view command is still sent once before it is removed.
            if (viewMode == "0") {
                conf.removeCommand("view")
            }
        } ?: return
        localParticipant?.let { lp ->
            lp.viewMode = viewMode
            observerRef.get()?.onParticipantUpdated(
                roomType,
                ParticipantAction.VIEW_MODE_CHANGED,
                lp
            )
        }
    }

    fun sendEndMeetingMsg() {
        conference?.sendCbsysMessage(CbSysMessageUtils.generateEndMeeting())
    }
}
