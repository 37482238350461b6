/*
 * Runs one meeting on top of AbstractRoom. It keeps a shared list of local and remote tracks and
 * turns local actions into presence commands, cbsys messages or bridge messages. Incoming
 * commands, cbsys messages, JSON messages, track events and conference-info updates change
 * Participant objects and are then reported through observerRef. Bridge messages go out only after
 * onDataChannelOpened has set dataChannelOpened, and that flag is read under dataChannelSync. Lost
 * connections are retried by a one-second countdown timer. Two main-looper runnables report stats,
 * and a VideoAudioFileRender, while present, records the meeting to a file.
 */
package app.velrania.teamlink.middleware.conference.room

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.request.MeetingRemoteStatus
import app.velrania.teamlink.middleware.api.request.MeetingStatus
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.conference.command.AllowParticipantUnMuteCommand
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.command.ChatPolicyCommand
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.conference.command.InfoCommand
import app.velrania.teamlink.middleware.conference.command.LiveTranscriptionCommand
import app.velrania.teamlink.middleware.conference.command.MuteAllCommand
import app.velrania.teamlink.middleware.conference.command.MuteParticipantCommand
import app.velrania.teamlink.middleware.conference.command.MutePolicyCommand
import app.velrania.teamlink.middleware.conference.command.PinCommand
import app.velrania.teamlink.middleware.conference.command.ProfileCommand
import app.velrania.teamlink.middleware.conference.command.RaiseHandCommand
import app.velrania.teamlink.middleware.conference.command.RecordingCommand
import app.velrania.teamlink.middleware.conference.command.RecordingPolicyCommand
import app.velrania.teamlink.middleware.conference.command.RemoteLastSpeakerCommand
import app.velrania.teamlink.middleware.conference.command.RoleCommand
import app.velrania.teamlink.middleware.conference.command.ShareStreamCommand
import app.velrania.teamlink.middleware.conference.command.ShareViewCommand
import app.velrania.teamlink.middleware.conference.command.SharingHeartBeatCommand
import app.velrania.teamlink.middleware.conference.command.SideStreamCommand
import app.velrania.teamlink.middleware.conference.command.SpotlightOnlyCommand
import app.velrania.teamlink.middleware.conference.command.TranscriptionLanguageCommand
import app.velrania.teamlink.middleware.conference.command.TransferCommand
import app.velrania.teamlink.middleware.conference.command.UnMuteAllCommand
import app.velrania.teamlink.middleware.conference.command.UnpinCommand
import app.velrania.teamlink.middleware.conference.command.UseMyLayoutCommand
import app.velrania.teamlink.middleware.conference.command.ViewCommand
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsRtpStatsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.ReactionMessage
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.CbConferenceEvent
import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbRemoteTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.sdk.utils.EglUtils
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Abstract base for meeting rooms. Most constructor arguments go straight to AbstractRoom.
 * audioModeManager and networkManager are kept for audio mode switches and the reconnect
 * countdown, apiDelegate is used only to build chatImpl, and breakoutRoomSharedImpl is only
 * registered as a command handler in init.
 */
abstract class AbstractMeetingRoom(
    wsUrl: String,
    domain: String,
    isOwner: Boolean,
    sharedPrefs: ConferenceSharedPrefs,
    devSharedPrefs: DevSharedPrefs,
    authenticator: Authenticator,
    apiDelegate: ApiDelegate,
    conferenceComponent: ConferenceComponent,
    private val audioModeManager: AudioModeManager,
    private val networkManager: NetworkManager,
    breakoutRoomSharedImpl: BreakoutRoomSharedImpl,
) : AbstractRoom(
    wsUrl = wsUrl,
    domain = domain,
    isOwner = isOwner,
    sharedPrefs = sharedPrefs,
    devSharedPrefs = devSharedPrefs,
    authenticator = authenticator,
    conferenceComponent = conferenceComponent
) {
    companion object {
        private const val REPORT_SIZE = 900
        private const val TAG = "AbstractMeetingRoom"
        private const val STATS = "stats"
    }

    /**
     * Lock shared by onRemoteTrackAddedOrRemoved and setRemoteAudioEnable. A remote audio track
     * added while the enable sweep runs therefore either waits and picks up the new
     * remoteAudioEnabled value when it is added, or is already in the list and is swept.
     */
    private val remoteTrackSync = Any()

    /**
     * Holds local and remote tracks together, and isLocal tells them apart. Being copy-on-write,
     * the many filter and find calls made from SDK callbacks, timers and the UI each iterate a
     * snapshot. restartDeferredReconnectTimer keeps only the local entries.
     */
    private val tracks = CopyOnWriteArrayList<CbTrack>()

    /**
     * Maps a kicked participant's id to the time kickParticipant ran. onUserLeft reports a
     * departure as a removal only if it comes within PENDING_REMOVED_PARTICIPANT_IDS_MAX_AGE_MS of
     * that time. The map is cleared when a reconnect starts.
     */
    private val removedParticipantIds = ConcurrentHashMap<String, Long>()

    var unassigned = false

    /**
     * Timer that ticks once a second during the reconnect countdown. It is created by
     * restartDeferredReconnectTimer and cancelled and nulled by clearDeferredReconnectTimer.
     */
    private var deferredReconnectTimer: Timer? = null

    /**
     * Endpoint payload queued by broadcastEndpointMessage while there is no conference or no data
     * channel. Only the latest payload is kept, since a new one overwrites the old.
     * onDataChannelOpened sends it, and a reconnect drops it.
     */
    private var pendingVideoSizeMsg: JSONObject? = null

    /**
     * Wanted enabled state for remote audio. onRemoteTrackAddedOrRemoved applies it to each remote
     * audio track as it arrives, setRemoteAudioEnable sets it, and a reconnect resets it to true.
     */
    private var remoteAudioEnabled = true

    /**
     * Set by changeHost under dataChannelSync. When assignRoles later sees the local participant
     * lose host, it skips onLocalHostReleased(false) if this flag is set, because the local user
     * handed the role over, and then clears the flag.
     */
    private var changeHost = false

    /**
     * Recomputed in every assignRoles pass. It is true only when no participant matches the
     * conference info's lastSpeaker id but a bot does. The remote-last-speaker command reads it.
     */
    var currentSpeakerIsBot = false

    /**
     * Latch for maybePostMuteOnEntry. Once a host has been seen, the mute-on-entry check is never
     * made again for this room.
     */
    private var postMuteOnEntry = false

    /**
     * Main-looper handler, so both stats runnables run on the main thread. disconnect removes
     * their callbacks from this same handler.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Latest RTPStats received by onConnectionStats. It is replaced on every report.
     */
    var stats: RTPStats? = null

    /**
     * Self-rescheduling runnable created by updateMeetingStats. It is kept so disconnect and
     * onConferenceLeft can remove it from mHandler.
     */
    private var updateMeetingStatsRunnable: Runnable? = null

    /**
     * Self-rescheduling runnable created by updateMeetingRemoteStats. It is kept so a new schedule
     * can replace it and disconnect can remove it.
     */
    private var updateMeetingRemoteStatsRunnable: Runnable? = null

    /**
     * Set to true in onDataChannelOpened. Every bridge-message sender checks it under
     * dataChannelSync and drops or queues its message while it is false.
     */
    private var dataChannelOpened = false
    private val dataChannelSync = Any()

    /**
     * User id to display name, filled by onDisplayNameChanged. Names starting with the bot prefix
     * are not stored, and a null name is stored as an empty string.
     */
    val remoteDisplayNamesMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    /**
     * Set by setLiveTranscription only when the call is not a transfer, that is, when the local
     * user switched transcription on or off directly.
     */
    var hasSetLiveTranscript = false

    var hasSavedLiveTranscript = false

    /**
     * Heartbeat type to the arrival time of the last sharing-heart-beat command from a remote
     * participant. isSharingHeartBeatExpired reads the "desktop" entry. It is a plain HashMap
     * written from the command callback.
     */
    var sharingHeartBeatTicks: HashMap<String, Long> = HashMap()

    /**
     * Timer that sends this client's own sharing heartbeats while a local desktop track exists.
     */
    private var sharingHeartTimer: Timer? = null

    /**
     * Seconds left in the reconnect countdown. It is set to 10 when a reconnect starts and lowered
     * by one on each tick. It is forced to 0 once a new connection is started.
     */
    var countDown = 10
        private set

    /**
     * Rolling window of RTP samples for analytics. saveRtpStats reports the window and clears it
     * once it holds 900 entries.
     */
    var statsList = CopyOnWriteArrayList<AnalyticsRtpStatsEvent>()
        private set

    val whiteboardImpl = WhiteboardImpl(this)

    val chatImpl = MeetingRoomChatImpl(apiDelegate, this, conferenceComponent)

    /**
     * Commands whose names onCommand does not handle itself go to every handler here whose isMatch
     * accepts the name.
     */
    private val commandHandlers = ArrayList<AbstractRoom.CommandHandler>()

    /**
     * Receive conference joined, user joined or left, and reconnecting notifications.
     */
    private val meetingListeners = ArrayList<AbstractRoom.MeetingListener>()

    /**
     * Receive text messages, JSON messages and cbsys messages whose type onCommand-style dispatch
     * in onCbSysMessage does not handle.
     */
    private val messageHandlers = ArrayList<AbstractRoom.MessageHandler>()

    /**
     * Role to claim again after joining. setLocalRole maps "host" to changeHost and "co-host" to
     * makeCoHost, and clears the value only in the MAIN internal room. While it is non-null,
     * onHostChange does not end running breakout rooms.
     */
    var inheritedRole: String? = null

    /**
     * Non-null while a recording exists, which is what isRecording checks. preparRender creates
     * it, and the record success and error callbacks set it back to null.
     */
    var videoAudioFileRender: VideoAudioFileRender? = null

    /**
     * True from preparRender until a record callback fires. startRecord returns early while it is
     * set, so a second recorder cannot be prepared on top of the first.
     */
    var recordingIsPreparer = false

    /**
     * Text of the last remote-last-speaker command. assignRoles and the command handler pass it to
     * onAttendeeSpeaking when the speaker is a bot.
     */
    var currentSpeakerDisplayName: String = ""

    /**
     * Updated in place by share-view commands. fromId records who sent the last one.
     */
    var shareViewInfo: ShareViewInfo = ShareViewInfo()

    /**
     * Time of the last remote status report that actually changed. updateMeetingRemoteStats will
     * not reschedule until statsIntervalSec has passed since then.
     */
    var lastReportStatsTime: Long = 0L

    /**
     * Samples collected since the last meeting stats report. reportMeetingStats averages and
     * clears them.
     */
    var meetingStatsList = CopyOnWriteArrayList<AnalyticsRtpStatsEvent>()
        private set

    /**
     * Last status sent by reportMeetingRemoteStats. A new status is reported only when it differs
     * from this one.
     */
    var lastMeetingRemoteStatus: MeetingRemoteStatus? = null

    /**
     * Null until the first conference info arrives. While it is null, onCommand trusts policy
     * commands from any sender, and onUserJoined marks newcomers as SPEAKER until assignRoles sets
     * their real status.
     */
    var lastConfInfo: ConfInfo? = null

    /**
     * Smaller side of the local sent resolution, in pixels. saveRtpStats sets it only while local
     * video is unmuted, and it is reported as part of the remote status.
     */
    var resolution: Int = 0

    /**
     * IP of the first transport in the latest stats sample taken with local video on. It is
     * reported in MeetingStatus.
     */
    var jvbIp: String = ""

    /**
     * Registration order is dispatch order. whiteboardImpl sees each command, listener call and
     * message before chatImpl, and breakoutRoomSharedImpl handles commands only.
     */
    init {
        commandHandlers.addAll(
            arrayListOf<AbstractRoom.CommandHandler>(whiteboardImpl, chatImpl, breakoutRoomSharedImpl)
        )
        meetingListeners.addAll(arrayListOf<AbstractRoom.MeetingListener>(whiteboardImpl, chatImpl))
        messageHandlers.addAll(arrayListOf<AbstractRoom.MessageHandler>(whiteboardImpl, chatImpl))
    }

    // Stats are only reported when the creator's plan is at least the configured minimum plan.
    var shouldReportStats: Boolean =
        PlanUtils.getPlanValue(conferenceComponent.creatorPlanCode) >= sharedPrefs.statsMinPlan

    /**
     * Relies on every track flagged isLocal being a CbLocalTrack. The cast throws otherwise.
     */
    override fun getLocalTracks(): List<CbLocalTrack> {
        return tracks.filter { it.isLocal }.map { it as CbLocalTrack }
    }

    override fun roomType(): RoomType = RoomType.MEETING

    /**
     * Copies codec and routing preferences from sharedPrefs into the SDK configuration before it
     * is built.
     */
    override fun beforeInitCbConfiguration(builder: CbConfiguration.Builder) {
        builder.setOctoProbability(sharedPrefs.octoProbability)
        builder.setUserRegion(sharedPrefs.userRegion)
        builder.setPreferH264(sharedPrefs.preferH264Enabled)
        builder.setPreferAV1(sharedPrefs.preferAv1Enabled)
        builder.setAllowHwCodec(sharedPrefs.allowHwCodecEnabled)
    }

    /**
     * Publishes a local track and runs the shared bookkeeping in addOrRemoveTrack.
     */
    fun addTrack(track: CbLocalTrack): Unit = addOrRemoveTrack(true, track)

    /**
     * Unpublishes a local track. Pass isLeave = true when leaving, so no client-info update is
     * sent for a room that is going away.
     */
    fun removeTrack(track: CbLocalTrack, isLeave: Boolean = false): Unit =
        addOrRemoveTrack(false, track, isLeave)

    /**
     * Order matters. The track list changes first, so the later uploadClientInfo reads the new
     * mic, camera and present state. Then the conference publishes or unpublishes, the heartbeat
     * timer follows any desktop track, the observer hears about the local participant, and the
     * recorder learns about a desktop track last.
     */
    private fun addOrRemoveTrack(isAdd: Boolean, track: CbLocalTrack, isLeave: Boolean = false) {
        val action: ParticipantAction
        var logActionMessage: String

        if (isAdd) {
            tracks.add(track)
            action = ParticipantAction.TRACK_ADDED
            conference?.addTrack(track)
            // A local desktop track starts this client's sharing heartbeat, which remote clients
            // need to treat the share as live.
            if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
                startSharingHeartTimer()
            }
            logActionMessage = "Added local track:"
        } else {
            tracks.remove(track)
            action = ParticipantAction.TRACK_REMOVED
            conference?.removeTrack(track)
            if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
                stopSharingHeartTimer()
            }
            logActionMessage = "Removed local track:"
        }
        logActionMessage += " ${track.mediaType} ${track.videoType}"
        CLog.i("AbstractMeetingRoom $logActionMessage")
        // Before the local participant exists, for example before joining, the observer and the
        // bridge get no update. Only the track list and the conference change.
        val localParticipant = participants.firstOrNull { it.local }
        if (localParticipant != null) {
            observerRef.get()?.onParticipantUpdated(roomType, action, localParticipant)
            if (!isLeave) {
                uploadClientInfo()
            }
        }

        if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
            setShareTrack(isAdd, track)
        }
    }

    /**
     * First local track of the given media type, or null. Audio and video lookups are independent.
     */
    fun getLocalTrackByMediaType(mediaType: MediaType): CbLocalTrack? {
        return tracks.filter { it.isLocal && it.mediaType == mediaType }
            .map { it as CbLocalTrack }.firstOrNull()
    }

    /**
     * Local and remote tracks alike, matched by participantId.
     */
    fun getTracksByParticipantId(participantId: String): List<CbTrack> {
        return tracks.filter { it.participantId == participantId }
    }

    fun getTrackByParticipantIdAndMediaType(
        participantId: String,
        mediaType: MediaType
    ): CbTrack? {
        return tracks.firstOrNull { it.participantId == participantId && it.mediaType == mediaType }
    }

    /**
     * Finds a desktop video track whether it is local or remote. The recorder uses whichever one
     * is found first.
     */
    fun getDesktopTrack(): CbTrack? = tracks.find { it.isVideoTrack && it.videoType == VideoType.DESKTOP }

    /**
     * Check if a remote participant is sharing screen
     */
    fun isRemoteSharingDesktop(): Boolean {
        // A remote desktop track counts as an active share only while its heartbeat is fresh. A
        // track that stays after its sender stopped sending heartbeats reads as not sharing once
        // 10 seconds pass.
        return tracks.any { cbTrack ->
            !cbTrack.isLocal && cbTrack.isVideoTrack && cbTrack.videoType == VideoType.DESKTOP
        } && !isSharingHeartBeatExpired()
    }

    /**
     * Example: last tick at t = 1000 ms and now is t = 11000 ms, so 10000 >= 10000 and the share
     * is expired. With no tick stored the last tick is taken as 0, so the share reads as expired.
     */
    fun isSharingHeartBeatExpired(): Boolean {
        val lastTick = sharingHeartBeatTicks["desktop"] ?: 0L
        return System.currentTimeMillis() - lastTick >= 10000L
    }

    fun getRemoteDisplayNameById(id: String): String? {
        return remoteDisplayNamesMap[id]
    }

    /**
     * Held under dataChannelSync so the check and the send cannot interleave with
     * onDataChannelOpened. Without a conference or an open channel, the payload replaces any
     * queued one and waits for the channel to open.
     */
    fun broadcastEndpointMessage(payload: JSONObject) {
        synchronized(dataChannelSync) {
            val conference = conference
            if (conference == null || !dataChannelOpened) {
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

    /**
     * Forwarded to the conference. It does nothing before a conference exists.
     */
    fun setLastN(value: Int) {
        conference?.setLastN(value)
    }

    /**
     * Sends update-client-info over the bridge with this client's owner flag and mic, camera and
     * present state. It is skipped silently until the data channel is open, and is sent again
     * after track changes, local mute changes and when the channel opens.
     */
    private fun uploadClientInfo() {
        synchronized(dataChannelSync) {
            val conference = conference
            if (conference == null || !dataChannelOpened) {
                return
            }

            val newParticipantMsg = JSONObject()
            newParticipantMsg.put("method", "update-client-info")
            newParticipantMsg.put("id", conference.myUserId())
            // A device running in device share mode never reports itself as owner.
            newParticipantMsg.put("isOwner", isOwner && !inDeviceShareMode)
            // The os and v values are the same fixed literals that assignRoles sends in the info
            // command.
            newParticipantMsg.put("os", "a")
            newParticipantMsg.put("v", 1123)
            val localAudioTrack = getLocalTrackByMediaType(MediaType.AUDIO)
            // The mic counts as on only when a local audio track exists and is unmuted. No track
            // is reported as off.
            if (localAudioTrack != null && !localAudioTrack.isMuted) {
                newParticipantMsg.put("isMicOn", true)
            } else {
                newParticipantMsg.put("isMicOn", false)
            }

            // With no local video track, or a muted one, both camera and present are reported off.
            // Example outside device share mode: an unmuted CAMERA track gives isCamOn true and
            // isPresentOn false.
            var isViewCam = false
            var isSharingDesktop = false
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

    /**
     * After the base disconnect, this resets the audio mode, stops both timers, and removes both
     * stats runnables so none of them fires against a closed room.
     */
    override fun disconnect() {
        super.disconnect()
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
        clearDeferredReconnectTimer()
        updateMeetingStatsRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        updateMeetingRemoteStatsRunnable?.let {
            mHandler.removeCallbacks(it)
        }
    }

    /**
     * Stops any running heartbeat timer first, so at most one is active. The first tick runs at
     * once and then every 5000 ms, half of the 10000 ms expiry that isSharingHeartBeatExpired
     * applies on the receiving side.
     */
    fun startSharingHeartTimer(isWhiteboard: Boolean = false) {
        stopSharingHeartTimer()
        val timer = Timer(false)
        timer.scheduleAtFixedRate(SharingHeartBeatTimerTask(isWhiteboard, this), 0, 5000L)
        sharingHeartTimer = timer
    }

    /**
     * Cancels and forgets the heartbeat timer. It does nothing when no timer runs.
     */
    fun stopSharingHeartTimer() {
        sharingHeartTimer?.let {
            it.cancel()
            sharingHeartTimer = null
        }
    }

    /**
     * In device share mode this only reports the disconnect. Otherwise it tears down the current
     * session and starts a one-second countdown that reconnects with the same roomId and password
     * once the network is back. Remote state is cleared and local tracks are kept.
     */
    open fun restartDeferredReconnectTimer() {
        if (inDeviceShareMode) {
            observerRef.get()?.onShareDeviceDisconnect()
            return
        }
        // Any countdown already running is cancelled before a new one starts, so only one timer
        // changes countDown.
        deferredReconnectTimer?.purge()
        deferredReconnectTimer?.cancel()
        nextState(RoomState.RECONNECTING)
        conference?.setConferenceListener(null)
        // The current connection is captured so the leave callback disconnects this connection,
        // even if newConnection has replaced the connection field by the time leave completes.
        val currentConnection = connection
        conference?.leave {
            currentConnection?.disconnect()
        }

        // The connection listener is detached at once, without waiting for leave, so late events
        // from the old connection do not reach this room.
        currentConnection?.setConnectionListener(null)

        // Participants, bots and remote tracks belong to the lost session and are rebuilt after
        // reconnect. Local tracks stay in the list.
        participants.clear()
        bots.clear()
        val tmpList = tracks.filter { cbTrack ->
            cbTrack.isLocal && true
        }.toList()
        tracks.clear()
        tracks.addAll(tmpList)
        // Pending kick records and the queued endpoint payload are dropped, and remote audio
        // returns to enabled for the next session.
        removedParticipantIds.clear()
        pendingVideoSizeMsg = null
        remoteAudioEnabled = true
        // Listeners get onReconnecting before the countdown starts.
        meetingListeners.forEach { it.onReconnecting() }
        countDown = 10

        // The first tick runs after 1000 ms and then every 1000 ms. Trace: countDown 10 drops to 9
        // on the first tick. While it stays at or above RECONNECT_COUNTDOWN the tick only reports
        // RECONNECTING. Below that, each tick checks the network, and after the tenth tick
        // countDown is 0 and the attempt is given up.
        val timer = Timer(false)
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (countDown > 0) {
                    countDown -= 1
                }
                // Grace period: the first ticks only report RECONNECTING and do not check the
                // network.
                if (countDown >= RECONNECT_COUNTDOWN) {
                    CLog.d("AbstractMeetingRoom  Waiting to start reconnecting process")
                    // Send network reconnecting message to UI
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.RECONNECTING
                    )
                } else if (countDown <= 0) {
                    // No reconnect started within ten ticks, so the countdown ends with
                    // NETWORK_ERROR.
                    CLog.d("AbstractMeetingRoom  Network is still unavailable after 10s")
                    clearDeferredReconnectTimer()
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.NETWORK_ERROR
                    )
                } else if (networkManager.isConnected()) {
                    // The network is back. The countdown is cancelled, a fresh connection is
                    // created and connect is called with the stored roomId and password.
                    CLog.w("AbstractMeetingRoom Starting reconnecting process")
                    clearDeferredReconnectTimer()
                    observerRef.get()?.onRoomConnectionStateChanged(
                        roomType,
                        ConnectionState.RECONNECTING
                    )
                    countDown = 0
                    newConnection()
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
     * Purges and then cancels the countdown timer. It is called from inside the timer's own task
     * as well as from disconnect.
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
        // The match is exact: the stored clientId must equal the prefix followed by
        // internalRoomType().value, and the first such participant is returned.
        val expectedClientId = "$prefixClientId${internalRoomType().value}"
        return participants.find { it.clientId == expectedClientId }
    }

    /**
     * Mutes the sharing track first, then lets conferenceComponent adjust the video mute state and
     * remove the track.
     */
    fun stopSharing(sharingTrack: CbLocalTrack) {
        sharingTrack.mute()
        conferenceComponent.setVideoMuted(false, 1)
        conferenceComponent.removeTrack(sharingTrack)
    }

    /**
     * Only a local CAMERA track is muted or unmuted. A local desktop track in the video slot is
     * left alone. When no video track exists and unmute is asked, ensureTrackAction runs so the
     * caller can create one. Mute and unmute also start or clear conferenceComponent's
     * remove-track runnable for video.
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

    /**
     * Each call first clears audioTrackShouldCreateWhenJoin. With a local audio track, this
     * toggles it, starts or clears the audio remove-track runnable (honoring immediately), mirrors
     * the state into the recorder and, for webinar attendees, updates the speaking state. The
     * meeting event is logged whenever a local participant exists, even without an audio track.
     */
    fun setAudioMuted(audioMuted: Boolean, immediately: Boolean = false) {
        conferenceComponent.audioTrackShouldCreateWhenJoin = false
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

    /**
     * Stores the flag before the sweep so remote audio tracks added later get the same state. The
     * result is true only if every remote audio track accepted the change, and it is true when
     * there are none.
     */
    fun setRemoteAudioEnable(enable: Boolean): Boolean {
        remoteAudioEnabled = enable
        return synchronized(remoteTrackSync) {
            // Every remote audio track is updated, even after one has failed
            var allEnabled = true
            tracks.forEach {
                if (it.isAudioTrack && it is CbRemoteTrack) {
                    allEnabled = it.setEnable(enable) && allEnabled
                }
            }
            allEnabled
        }
    }

    fun getRemoteAudioEnable(): Boolean = remoteAudioEnabled

    /**
     * Flips the audio manager's speakerphone flag. The log shows the value before the flip.
     */
    fun toggleSpeakerphoneOn() {
        CLog.d("AbstractMeetingRoom toggleSpeakerphoneOn current: ${audioModeManager.speakerphoneOn}")
        audioModeManager.speakerphoneOn = !audioModeManager.speakerphoneOn
    }

    fun isSpeakerphoneOn(): Boolean = audioModeManager.speakerphoneOn

    /**
     * Publishes the view command, and for mode "0" removes it again right after sending. Without a
     * conference it returns before touching the local participant, so the local viewMode changes
     * only when the command could be sent.
     */
    fun changeViewMode(viewMode: String) {
        conference?.let { conf ->
            conf.sendCommand(
                "view",
                CommandUtils.generateViewCommand(viewMode, true) as AbstractPacketExtension
            )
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

    /**
     * Broadcast as a cbsys message to the whole conference.
     */
    fun sendEndMeetingMsg() {
        conference?.sendCbsysMessage(CbSysMessageUtils.generateEndMeeting())
    }

    fun sendReactionMsg(msg: String) {
        conference?.sendCbsysMessage(CbSysMessageUtils.generateReactionMsg(msg))
    }

    /**
     * Fills in defaults for fields missing from a transferred policy: mutedAll false,
     * startAudioMuted false, allowAudioUnMuted true. It then applies the result as if set locally.
     */
    private fun setMutePolicy(mutePolicyCommand: MutePolicyCommand) {
        val isMutedAll = mutePolicyCommand.mutedAll ?: false
        val isStartAudioMuted = mutePolicyCommand.startAudioMuted ?: false
        val isAllowAudioUnMuted = mutePolicyCommand.allowAudioUnMuted ?: true
        setMutePolicy(isMutedAll, isStartAudioMuted, isAllowAudioUnMuted)
    }

    /**
     * Routing shared by the policy setters below: when shouldUseTransferCMD accepts the host, the
     * change goes to the host as a cbsys transfer command. Otherwise it is published as a presence
     * command. The policy is then stored locally and the observer is told. Without a conference
     * nothing happens.
     */
    fun setMutePolicy(mutedAll: Boolean, startAudioMuted: Boolean, allowAudioUnMuted: Boolean) {
        val conference = conference ?: return
        var toParticipant = participants.find { it.host }
        if (CbSysMessageUtils.shouldUseTransferCMD(toParticipant)) {
            conference.sendCbsysMessage(
                toParticipant!!.id,
                CbSysMessageUtils.generateTransferCMD(
                    "set-mute-policy",
                    CbSysMessageUtils.generateMutePolicyCommand(
                        mutedAll,
                        startAudioMuted,
                        allowAudioUnMuted
                    )
                )
            )
        } else {
            conference.sendCommand(
                "set-mute-policy",
                CommandUtils.generateMutePolicyCommand(
                    mutedAll,
                    startAudioMuted,
                    allowAudioUnMuted
                )
            )
        }

        // The new policy is stored on the host only when the host is the local participant,
        // otherwise on the local participant. With neither, nothing is stored and no observer call
        // is made.
        if (toParticipant?.local != true) {
            toParticipant = participants.find { it.local }
        }
        if (toParticipant == null) {
            return
        }
        toParticipant.mutePolicy.mutedAll = mutedAll
        toParticipant.mutePolicy.startAudioMuted = startAudioMuted
        toParticipant.mutePolicy.allowAudioUnMuted = allowAudioUnMuted
        observerRef.get()?.onMuteAllStateChanged(mutedAll)
        observerRef.get()?.onMutePolicyChanged()
    }

    /**
     * Sent through sendCommandOnce with the two transition values as given. No local state changes
     * here.
     */
    fun muteAll(startAudioMutedTransition: String, allowAudioUnMutedTransition: String) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "mute-all",
            CommandUtils.generateMuteAllCommand(startAudioMutedTransition, allowAudioUnMutedTransition)
        )
    }

    /**
     * Same shape as muteAll, under the unmute-all command name.
     */
    fun unMuteAll(startAudioMutedTransition: String, allowAudioUnMutedTransition: String) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "unmute-all",
            CommandUtils.generateUnMuteAllCommand(startAudioMutedTransition, allowAudioUnMutedTransition)
        )
    }

    /**
     * Sends the allow flag as given. Receivers act only on true.
     */
    fun allowParticipantUnMute(allow: Boolean) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "allow-participant-unmute",
            CommandUtils.generateAllowParticipantUnMuteCommand(allow)
        )
    }

    /**
     * The local participant's policy, or null before the local participant exists.
     */
    fun getMutePolicy(): Participant.MutePolicy? {
        val currentParticipant = participants.find { it.local }
        return currentParticipant?.mutePolicy
    }

    /**
     * Empty string when there is no local participant or no layout has been set.
     */
    fun getUseMyLayout(): String {
        val currentParticipant = participants.find { it.local }
        return currentParticipant?.useMyLayout ?: ""
    }

    /**
     * Publishes first, then records the value on the local participant. Without a conference
     * neither happens.
     */
    fun setUseMyLayout(value: String) {
        val conference = conference ?: return
        conference.sendCommand(
            "use-my-layout",
            CommandUtils.generateUseMyLayoutCommand(value)
        )
        participants.find { it.local }?.useMyLayout = value
    }

    /**
     * Owners, hosts and co-hosts may always unmute. Others are blocked exactly when their stored
     * policy disallows unmute. With no local participant the result is false.
     */
    fun forbidAudioUnMute(): Boolean {
        val participant = participants.find { it.local }
        if (participant?.isOwnerOrHostOrCoHost() == true) {
            return false
        }
        return participant?.mutePolicy?.allowAudioUnMuted?.not() ?: false
    }

    /**
     * Uses the same host routing as setMutePolicy. The transfer payload is "true" or "false" as
     * text. No local state is stored here.
     */
    fun setSpotlightOnly(on: Boolean) {
        val conference = conference ?: return
        val toParticipant = participants.find { it.host }
        if (CbSysMessageUtils.shouldUseTransferCMD(toParticipant)) {
            conference.sendCbsysMessage(
                toParticipant!!.id,
                CbSysMessageUtils.generateTransferCMD(
                    "spotlightOnly",
                    on.toString()
                )
            )
        } else {
            conference.sendCommand(
                "spotlightOnly",
                CommandUtils.generateSpotlightOnlyCommand(on)
            )
        }
    }

    /**
     * Sent once to the conference and names the target id. Only the client whose local id matches
     * acts on it.
     */
    fun muteParticipant(id: String, muteVideo: Boolean, muteAudio: Boolean) {
        val conference = conference ?: return
        conference.sendCommandOnce(
            "mute-participant",
            CommandUtils.generateMuteParticipantCommand(
                id,
                muteVideo,
                muteAudio
            )
        )
    }

    /**
     * Sent directly to participant id, not broadcast.
     */
    fun stopSharing(id: String) {
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateStopSharing())
    }

    fun stopRecording(id: String) {
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateStopRecording())
    }

    /**
     * Hands the conference manage key to a newly promoted participant. It is skipped for the local
     * participant itself, when ConfStatus holds no key, and when there is no conference.
     */
    private fun sendManageKey(participantId: String) {
        val conference = conference ?: return
        if (localParticipant?.id == participantId) {
            return
        }
        val manageKey = ConfStatus.manageKey
        if (!manageKey.isNullOrEmpty()) {
            conference.sendCbsysMessage(
                participantId,
                CbSysMessageUtils.generateManageKey(manageKey)
            )
        }
    }

    /**
     * Webinar host passwords and the manage key go to the new host first, with a missing password
     * sent as an empty string. The changeHost flag is set even when the bridge message cannot go
     * out, so the coming role change is not reported as losing host.
     */
    fun changeHost(currentHostId: String, newHostId: String) {
        if (conferenceComponent.isWebinarConference()) {
            val participantPw = conferenceComponent.webinarPromotePanelistPassword
            val webinarPw = participantPw ?: ""
            val attendeePw = conferenceComponent.attendeeEnterCheckPassword
            val hostPw = attendeePw ?: ""
            sendWebinarHostPasswords(newHostId, webinarPw, hostPw)
        }
        sendManageKey(newHostId)

        synchronized(dataChannelSync) {
            changeHost = true
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                json.put("method", "change-host")
                json.put("currentHostId", currentHostId)
                json.put("newHostId", newHostId)
                conference?.sendBridgeMessage(json)
            }
        }
    }

    /**
     * Unlike changeHost, everything here, including passwords and the manage key for a new
     * co-host, happens only while the conference exists and the data channel is open.
     */
    fun makeCoHost(id: String, add: Boolean) {
        synchronized(dataChannelSync) {
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                if (add) {
                    json.put("method", "add-cohost")
                } else {
                    json.put("method", "remove-cohost")
                }
                json.put("id", id)
                conference?.sendBridgeMessage(json)

                if (add) {
                    if (conferenceComponent.isWebinarConference()) {
                        val participantPw = conferenceComponent.webinarPromotePanelistPassword
                        val webinarPw = participantPw ?: ""
                        val attendeePw = conferenceComponent.attendeeEnterCheckPassword
                        val hostPw = attendeePw ?: ""
                        sendWebinarHostPasswords(id, webinarPw, hostPw)
                    }
                    sendManageKey(id)
                }
            }
        }
    }

    /**
     * Sent to one participant. The receiver stores both values in conferenceComponent, see
     * webinar-host-passwords in onCbSysMessage.
     */
    fun sendWebinarHostPasswords(id: String, panelistPassword: String, attendeePassword: String) {
        conference?.sendCbsysMessage(
            id,
            CbSysMessageUtils.generateWebinarHostPassword(panelistPassword, attendeePassword)
        )
    }

    /**
     * Sends sub-to with the given participant ids as a JSON array. An empty list sends an empty
     * array. It is dropped while the data channel is closed.
     */
    fun sendSubSettings(pids: List<String>) {
        synchronized(dataChannelSync) {
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                json.put("method", "sub-to")
                val jsonArray = JSONArray()
                pids.forEach {
                    jsonArray.put(it)
                }
                json.put("pids", jsonArray)
                conference?.sendBridgeMessage(json)
            }
        }
    }

    /**
     * The kick time is recorded before the message is sent, so onUserLeft can report the departure
     * that follows as a removal.
     */
    fun kickParticipant(id: String) {
        conference ?: return
        removedParticipantIds[id] = System.currentTimeMillis()
        conference?.sendCbsysMessage(id, CbSysMessageUtils.generateKickParticipant())
    }

    /**
     * Prefers the host's list, then the local participant's, then an empty list. A new ArrayList
     * is returned, so callers can change it without touching the stored list.
     */
    fun getAllowRecordingIds(): ArrayList<String> {
        var recordingIds = participants.find { it.host }?.allowedRecordingIds
        if (recordingIds == null) {
            recordingIds = participants.find { it.local }?.allowedRecordingIds
        }
        val iterator = recordingIds ?: ArrayList<String>()
        return ArrayList(iterator)
    }

    fun allowRecording(id: String) {
        allowOrDisallowRecording(true, id)
    }

    fun disallowRecording(id: String) {
        allowOrDisallowRecording(false, id)
    }

    /**
     * Example: the current list is ["a"]. allowRecording("b") sends ["a","b"], and
     * disallowRecording("a") would send an empty list. Allowing an id already present adds it a
     * second time, and remove drops only the first occurrence.
     */
    private fun allowOrDisallowRecording(isAdd: Boolean, participantId: String) {
        val allowRecordingIds = getAllowRecordingIds()
        if (isAdd) {
            allowRecordingIds.add(participantId)
        } else {
            allowRecordingIds.remove(participantId)
        }
        setRecordingPolicy(allowRecordingIds)
    }

    /**
     * Same host routing as setMutePolicy. The new list is stored on the host if local, else on the
     * local participant.
     */
    private fun setRecordingPolicy(allowedRecordingIds: ArrayList<String>) {
        val conference = conference ?: return
        var toParticipant = participants.find { it.host }
        if (CbSysMessageUtils.shouldUseTransferCMD(toParticipant)) {
            conference.sendCbsysMessage(
                toParticipant!!.id,
                CbSysMessageUtils.generateTransferCMD(
                    "set-recording-policy",
                    CbSysMessageUtils.generateRecordingPolicyCommand(allowedRecordingIds)
                )
            )
        } else {
            conference.sendCommand(
                "set-recording-policy",
                CommandUtils.generateRecordingPolicyCommand(allowedRecordingIds)
            )
        }

        if (toParticipant?.local != true) {
            toParticipant = participants.find { it.local }
        }
        toParticipant?.allowedRecordingIds = allowedRecordingIds
    }

    /**
     * ADD and REMOVE send a single id. REPLACE sends set-spotlight with a one-element array, and
     * REMOVE_ALL sends set-spotlight with an empty array. Everything is dropped while the data
     * channel is closed.
     */
    fun updateSpotlight(id: String?, action: SpotlightAction) {
        synchronized(dataChannelSync) {
            if (conference != null && dataChannelOpened) {
                val json = JSONObject()
                when (action) {
                    SpotlightAction.ADD -> {
                        json.put("method", "add-spotlight")
                        json.put("id", id)
                    }

                    SpotlightAction.REMOVE -> {
                        json.put("method", "remove-spotlight")
                        json.put("id", id)
                    }

                    SpotlightAction.REPLACE -> {
                        json.put("method", "set-spotlight")
                        json.put("id", JSONArray(arrayOf(id)))
                    }

                    SpotlightAction.REMOVE_ALL -> {
                        json.put("method", "set-spotlight")
                        json.put("id", JSONArray())
                    }
                }
                conference?.sendBridgeMessage(json)
            }
        }
    }

    /**
     * Window after a kick within which onUserLeft reports the departure as a removal.
     */
    private val PENDING_REMOVED_PARTICIPANT_IDS_MAX_AGE_MS: Long = 5000

    /**
     * Sends set-snd-rec with recExcl {"a": [...], "v": [...]}. Example: listOf("*") for both gives
     * {"a":["*"],"v":["*"]}, which onDataChannelOpened sends in device share mode. It is skipped
     * while the data channel is closed.
     */
    fun setReceiveSettings(audioRecExcl: List<String>, videoRecExcl: List<String>) {
        synchronized(dataChannelSync) {
            conference?.let { conference ->
                if (!dataChannelOpened) return@let
                val msg = JSONObject()
                msg.put("method", "set-snd-rec")
                val recExcl = JSONObject()
                val audioArray = JSONArray()
                for (audio in audioRecExcl) {
                    audioArray.put(audio)
                }
                recExcl.put("a", audioArray)
                val videoArray = JSONArray()
                for (video in videoRecExcl) {
                    videoArray.put(video)
                }
                recExcl.put("v", videoArray)
                msg.put("recExcl", recExcl)


                conference.sendBridgeMessage(msg)
            }
        }
    }

    /**
     * The remote status is scheduled at once because the track counts changed.
     */
    override fun onRemoteTrackAdded(track: CbRemoteTrack) {
        onRemoteTrackAddedOrRemoved(true, track)
        updateMeetingRemoteStats(true)
    }

    override fun onRemoteTrackRemoved(track: CbRemoteTrack) {
        onRemoteTrackAddedOrRemoved(false, track)
        updateMeetingRemoteStats(true)
    }

    /**
     * The track list changes under remoteTrackSync, and a new audio track immediately gets the
     * current remote audio setting. If the participant is unknown, the track stays stored but no
     * callback or event follows. Desktop video gets share callbacks and share events, and other
     * tracks get added or removed callbacks.
     */
    private fun onRemoteTrackAddedOrRemoved(isAdd: Boolean, track: CbRemoteTrack) {
        val mediaType = track.mediaType
        val videoType = track.videoType
        val participantId = track.participantId

        val tag = if (isAdd) "onRemoteTrackAdded" else "onRemoteTrackRemoved"
        CLog.i("AbstractMeetingRoom $tag $participantId $mediaType $videoType")
        synchronized(remoteTrackSync) {
            if (isAdd) {
                tracks.add(track)
                if (track.isAudioTrack) track.setEnable(remoteAudioEnabled)
            } else {
                tracks.remove(track)
            }
        }
        val participant = getParticipantById(participantId)
        if (participant == null) {
            CLog.w("AbstractMeetingRoom $tag: No participant $participantId")
            return
        }

        if (mediaType == MediaType.VIDEO && videoType == VideoType.DESKTOP) {
            val action = if (isAdd) ParticipantAction.DESKTOP_GRANTED else ParticipantAction.DESKTOP_RELEASED
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, action, participant)

            // The recorder switches to or away from this remote screen share.
            this@AbstractMeetingRoom.setShareTrack(isAdd, track)
            var eventType: String? = null
            eventType = if (isAdd) {
                "share_screen_start"
            } else {
                "share_screen_stop"
            }
            conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), participant.id, participant.displayName, eventType))
        } else {
            val action = if (isAdd) ParticipantAction.TRACK_ADDED else ParticipantAction.TRACK_REMOVED
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, action, participant)

            var eventType: String? = null
            // Only an added, unmuted audio track logs an event. Removals and video additions log
            // nothing.
            if (mediaType == MediaType.AUDIO) {
                if (isAdd && !track.isMuted) {
                    eventType = "unmute_audio"
                }
            }
            eventType?.let { eventType ->
                conferenceComponent.addMeetingEvent(MeetingEvent(System.currentTimeMillis(), participant.id, participant.displayName, eventType))
            }
        }
    }

    /**
     * The observer is notified, the remote status is refreshed, and only audio changes are logged
     * as mute_audio or unmute_audio events.
     */
    override fun onRemoteTrackMuteChanged(track: CbRemoteTrack) {
        val mediaType = track.mediaType
        val videoType = track.videoType
        val participantId = track.participantId
        CLog.i("AbstractMeetingRoom onRemoteTrackMuteChanged: $participantId $mediaType $videoType")
        val participant = getParticipantById(participantId)
        if (participant == null) {
            CLog.w("AbstractMeetingRoom onRemoteTrackMuteChanged: No participant $participantId")
            return
        }

        observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.TRACK_MUTE_CHANGED, participant)

        updateMeetingRemoteStats(true)

        var eventType: String? = null
        if (mediaType == MediaType.AUDIO) {
            eventType = if (track.isMuted) "mute_audio" else "unmute_audio"
        }

        eventType?.let { eventType ->
            conferenceComponent.addMeetingEvent( MeetingEvent( System.currentTimeMillis(), participant.id, participant.displayName, eventType))
        }
    }

    /**
     * A change to DESKTOP is reported as a granted share. Any other type counts as a released
     * share and clears the recorder's share track with null. The remote status is refreshed either
     * way.
     */
    override fun onRemoteTrackVideoTypeChanged(track: CbRemoteTrack) {
        val mediaType = track.mediaType
        val videoType = track.videoType
        val participantId = track.participantId

        CLog.i("AbstractMeetingRoom onRemoteTrackVideoTypeChanged $participantId $mediaType $videoType")
        val participant = getParticipantById(participantId)
        if (participant == null) {
            CLog.w("AbstractMeetingRoom onRemoteTrackVideoTypeChanged: No participant $participantId")
            return
        }

        if (videoType == VideoType.DESKTOP) {
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.DESKTOP_GRANTED, participant)
            conferenceComponent.addMeetingEvent( MeetingEvent( System.currentTimeMillis(), participant.id, participant.displayName, "share_screen_start"))

        } else {
            observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.DESKTOP_RELEASED, participant)
            setShareTrack(false, null)
            conferenceComponent.addMeetingEvent( MeetingEvent( System.currentTimeMillis(), participant.id, participant.displayName, "share_screen_stop"))

        }

        updateMeetingRemoteStats(true)
    }

    /**
     * Gaining the moderator role locks the room with the stored password. Without a password
     * nothing is locked.
     */
    override fun onLocalRoleChanged(role: String) {
        if (role == "moderator" && !password.isNullOrEmpty()) {
            conference?.lock(password)
        }
    }

    /**
     * Only the first local participant is notified, followed by a fresh client-info upload.
     */
    override fun onLocalTrackMuteChanged(track: CbLocalTrack) {
        CLog.i("AbstractMeetingRoom onLocalTrackMuteChanged: ${track.mediaType} ${track.videoType}")
        for (p in participants) {
            if (p.local) {
                observerRef.get()?.onParticipantUpdated(this@AbstractMeetingRoom.roomType, ParticipantAction.TRACK_MUTE_CHANGED, p)
                uploadClientInfo()
                return
            }
        }
    }

    /**
     * Names with the bot prefix stop after the base handling and are kept out of
     * remoteDisplayNamesMap.
     */
    override fun onDisplayNameChanged(userId: String, name: String?) {
        super.onDisplayNameChanged(userId, name)
        if (name?.startsWith("TeamLinkBot-") == true)  return
        this.remoteDisplayNamesMap.put(userId, name ?: "")
    }

    /**
     * After the base join handling, this copies the start-muted setting, switches the audio mode,
     * announces owner role and profile id, marks webinar panelists, resumes running breakout
     * rooms, notifies listeners, requests conference info, and starts both stats loops.
     */
    override fun onConferenceJoined() {
        super.onConferenceJoined()
        localParticipant?.let {
            it.mutePolicy?.startAudioMuted = conferenceComponent.muteParticipantAudio
        }
        audioModeManager.setMode(2)
        if (this.isOwner()) {
            conference?.sendCommand("role", CommandUtils.generateRoleCommand("owner"))
        }
        authenticator.getAccount()?.profileId?.let { profileId ->
            val command = CommandUtils.generateProfileCommand(profileId)
            conference?.sendCommand("profile-id", command)
        }

        if (conferenceComponent.isWebinarPanelist) {
            conference?.sendCommand("cb-meeting-type", CommandUtils.generateCbMeetingTypeCommand(255))
        }

        // Only the MAIN internal room resumes breakout rooms that are in progress.
        ConfStatus.breakoutRoomModel?.let {
            if (it.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS && internalRoomType() == InternalRoomType.MAIN) {
                startBreakoutRoom()
            }
        }
        for (listener in meetingListeners) {
            listener.onConferenceJoined()
        }
        conferenceComponent.getConferenceInfo()
        updateMeetingStats()
        updateMeetingRemoteStats(false)
    }

    /**
     * Removes the meeting stats runnable when reporting is enabled and one was scheduled.
     */
    override fun onConferenceLeft() {
        super.onConferenceLeft()
        if (shouldReportStats && updateMeetingStatsRunnable != null) {
            mHandler?.removeCallbacks(updateMeetingStatsRunnable!!)
        }
    }

    /**
     * After a reconnect, a local desktop track that was kept restarts the sharing heartbeat.
     */
    override fun connected() {
        super.connected()

        for (track in getLocalTracks()) {
            if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
                this.startSharingHeartTimer()
            }
        }
    }

    /**
     * The audio mode returns to the value disconnect also sets, and heartbeats stop.
     */
    override fun connectionClosed() {
        super.connectionClosed()
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
    }

    /**
     * An error while already reconnecting ends in NETWORK_ERROR. Any other error starts the
     * reconnect countdown. In both cases the audio mode is reset and heartbeats stop.
     */
    override fun connectionClosedOnError(e: Exception) {
        if (state == RoomState.RECONNECTING) {
            nextState(RoomState.NETWORK_ERROR)
            observerRef.get()?.onRoomConnectionStateChanged(this@AbstractMeetingRoom.roomType, ConnectionState.NETWORK_ERROR, e)

        } else this.restartDeferredReconnectTimer()
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
    }

    override fun onUserLeft(user: User) {
        // Side-stream flag, name and spotlight are read before super.onUserLeft runs, so they stay
        // available whatever the base does with the participant.
        val sideScream = getParticipantById(user.id)?.sideStream ?: false
        val displayName = getParticipantById(user.id)?.displayName
        val spotlightUpdate = getParticipantById(user.id)?.spotlight ?: false
        super.onUserLeft(user)
        // A user never kicked has no entry, so the timestamp is 0 and the age is far over 5000 ms,
        // and no removal is reported.
        val timestamp:Long = removedParticipantIds[user.id] ?:0
        if (System.currentTimeMillis() - timestamp < PENDING_REMOVED_PARTICIPANT_IDS_MAX_AGE_MS) {
            observerRef.get()?.onRemoteRemoved(user.id, displayName?: user.name)
        }

        // A spotlighted user leaving changes the spotlight set, so it is recomputed.
        if (spotlightUpdate) {
            this@AbstractMeetingRoom.updateSpotlight()
        }

        for (listener in meetingListeners) {
            listener.onUserLeft(user.id, sideScream)
        }
        
        // When only one participant is left and a recording is running, the recording stops and
        // the P2P update is skipped.
        if (this.participants.size == 1) {
            if (videoAudioFileRender != null && videoAudioFileRender!!.isRunning) {
                stopRecord()
                return
            }
        }
        // With two or fewer participants the recorder runs in P2P mode. Example: three people and
        // one leaves gives P2P.
        videoAudioFileRender?.setP2P(this.participants.size <= 2)
    }

    override fun onUserJoined(user: User) {
        super.onUserJoined(user)

        // Before the first conference info, newcomers default to SPEAKER. assignRoles replaces
        // this once info arrives.
        if (lastConfInfo == null) {
            getParticipantById(user.id)?.let {
                it.status = Status.SPEAKER
            }
        }

        val sideScream = getParticipantById(user.id)?.sideStream ?: false
        for (listener in meetingListeners) {
            listener.onUserJoined(user.id, sideScream)
        }

        videoAudioFileRender?.setP2P(this.participants.size <= 2)
    }

    /**
     * ICE_FAILED is handled like a connection error: NETWORK_ERROR's ICE counterpart while
     * reconnecting, otherwise a reconnect countdown. Other failure events only reset audio and
     * heartbeats.
     */
    override fun onConferenceFailed(event: CbConferenceEvent) {
        super.onConferenceFailed(event)

        if (event == CbConferenceEvent.ICE_FAILED) {
            if (state == RoomState.RECONNECTING) {
                nextState(RoomState.ICE_ERROR)
                observerRef.get()?.onRoomConnectionStateChanged(this@AbstractMeetingRoom.roomType, ConnectionState.ICE_ERROR)
            } else restartDeferredReconnectTimer()
        }
        audioModeManager.setMode(0)
        stopSharingHeartTimer()
    }

    /**
     * The flag is set and the queued payload is flushed under the same lock as
     * broadcastEndpointMessage, so a payload sent at the same moment is either queued and flushed
     * here or sent directly.
     */
    override fun onDataChannelOpened() {
        synchronized(dataChannelSync) {
            dataChannelOpened = true
            CLog.i("AbstractMeetingRoom DataChannel opened")
            pendingVideoSizeMsg?.let { video ->
                conference?.broadcastEndpointMessage(video.toString()) ?: CLog.e("AbstractMeetingRoom onDataChannelOpened: Illegal state, data channel opened but conference is null")

            }
        }
        // Client info goes out once the bridge can carry it. In device share mode all audio and
        // video are then excluded with "*".
        uploadClientInfo()

        if (inDeviceShareMode) setReceiveSettings(listOf("*"), listOf("*"))
    }

    /**
     * The sender is looked up first as a participant, then as a bot. Unknown senders are ignored.
     * The bot flag makes a sender authoritative in the same way as an owner, host or co-host, or
     * as any sender before the first conference info. Names not handled here go to every matching
     * command handler.
     */
    override fun onCommand(
        userId: String,
        name: String,
        packetExtension: AbstractPacketExtension
    ) {
        CLog.d("AbstractMeetingRoom onCommand userId—>$userId, name-> $name, ${packetExtension.toXML()}")

        var participant = getParticipantById(userId)
        var bot = false

        // Not a regular participant: look the user up among the bots
        if (participant == null) {
            participant = getBotById(userId)
            bot = true
        }

        if (participant == null) {
            CLog.w("AbstractMeetingRoom onCommand: No participant $userId")
            return
        }

        when (name) {
            "remote-last-speaker" -> {
                // The speaker name is stored every time, whether or not it is shown.
                if (packetExtension is RemoteLastSpeakerCommand) {
                    currentSpeakerDisplayName = packetExtension.text ?: ""
                    // The speaker's name is shown only for a bot speaker or for webinar attendees
                    if (currentSpeakerIsBot || conferenceComponent.isWebinarAttendees()) {
                        observerRef.get()?.onAttendeeSpeaking(currentSpeakerDisplayName)
                    } else {
                        observerRef.get()?.onAttendeeSpeaking("")
                    }
                }
            }

            "set-recording-policy" -> {
                // The client's own policy and device share mode are ignored. allowedRecordingIds
                // arrives as a JSON array string.
                if (participant.local) return
                if (inDeviceShareMode) return

                if (packetExtension is RecordingPolicyCommand) {
                    CLog.d("AbstractMeetingRoom RecordingPolicyCommand: ${packetExtension.allowedRecordingIds}")
                    try {
                        val jsonArray = JSONArray(packetExtension.allowedRecordingIds)

                        val newAllowIds = ArrayList<String>()
                        for (i in 0 until jsonArray.length()) {
                            newAllowIds.add(jsonArray.getString(i))
                        }

                        // The local permission before the update: listed in the current local
                        // list, or member recording allowed for everyone.
                        val local = localParticipant
                        val original = local?.allowedRecordingIds?.contains(
                            local.id
                        ) ?: false || conferenceComponent.allowMemberRecording

                        participant.allowedRecordingIds = newAllowIds

                        // Only authoritative senders change the local list. Example: original
                        // false and the new list contains the local id, so newAllow is true and
                        // onRecordRoleChange(true) fires. Webinar attendees are not notified.
                        if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                            local?.allowedRecordingIds = newAllowIds

                            val newAllow =
                                newAllowIds.contains(local?.id) || conferenceComponent.allowMemberRecording

                            if (original != newAllow && !conferenceComponent.isWebinarAttendees()) {
                                observerRef.get()?.onRecordRoleChange(newAllow)
                            }
                        }

                        // A running recording stops when the local participant has no host role
                        // and is neither listed nor covered by allowMemberRecording.
                        videoAudioFileRender?.let {
                            local?.let {
                                if (it.isOwnerOrHostOrCoHost.not()) {
                                    if (newAllowIds.contains(it.id).not()
                                        && conferenceComponent.allowMemberRecording.not()
                                    ) {
                                        stopRecord()
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // A malformed list is only logged. The participant's stored list is not
                        // replaced, because that assignment comes after parsing.
                        CLog.e("AbstractMeetingRoom Parse allowedRecordingIds exception, ${e.message}")
                    }
                }
            }

            "profile-id" -> {
                // Forwarded only when the command carries text.
                if (packetExtension is ProfileCommand) {
                    if (packetExtension.text != null) {
                        observerRef.get()?.onProfileId(
                            participant.id,
                            packetExtension.text!!
                        )
                    }
                }
            }

            "recording" -> {
                // Ignored in device share mode. The text is read as a boolean, true only for
                // "true" in any case, and a callback fires only when the value changes.
                if (inDeviceShareMode) return

                if (packetExtension is RecordingCommand) {
                    if (packetExtension.text != null) {
                        if (participant.recording != packetExtension.text!!.toBoolean()) {
                            participant.recording = packetExtension.text!!.toBoolean()
                            observerRef.get()?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.RECORDING_CHANGED,
                                participant
                            )
                        }
                    }
                }
            }

            "view" -> {
                // Changes to the sender's own view mode or large-grid flag are stored and
                // reported. Identical values produce no callback.
                if (participant.local) return
                if (packetExtension is ViewCommand) {
                    if (packetExtension.largeGridView != participant.largeGridView ||
                        packetExtension.viewMode != participant.viewMode
                    ) {
                        participant.viewMode = packetExtension.viewMode
                        participant.largeGridView = packetExtension.largeGridView
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.VIEW_MODE_CHANGED,
                            participant
                        )
                    }
                }
            }

            "info" -> {
                // version and os are refreshed on every info command. A changed clientId updates
                // breakout bookkeeping and fires CLIENT_ID_SET, and any non-null clientId is
                // forwarded to conferenceComponent.onInfoCommand.
                if (packetExtension is InfoCommand) {
                    participant.version = packetExtension.version
                    participant.os = packetExtension.os

                    if (participant.clientId != packetExtension.clientId) {
                        participant.clientId = packetExtension.clientId

                        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                            // A null clientId here returns from onCommand entirely, so neither
                            // CLIENT_ID_SET nor onInfoCommand runs for this command.
                            val clientId = participant.clientId ?: return
                            var needAddToUnAssigned = true
                            // Check breakout rooms
                            ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach {
                                if (it.participantIds.contains(clientId)) {
                                    needAddToUnAssigned = false
                                }
                            }

                            // Check is back from leave breakout rooms
                            var isBackFromBreakoutRooms = false
                            var roomId: String? = null

                            // A client that left a breakout room earlier is found in
                            // leaveParticipants, which maps the clientId to the room it left.
                            if (needAddToUnAssigned && ConfStatus.breakoutRoomModel?.leaveParticipants != null) {
                                isBackFromBreakoutRooms = if (ConfStatus.breakoutRoomModel?.leaveParticipants?.containsKey(
                                        clientId
                                    ) == true
                                ) {
                                    roomId =
                                        ConfStatus.breakoutRoomModel?.leaveParticipants?.get(clientId)
                                    true
                                } else {
                                    false
                                }
                            }

                            // Example: clientId "c" left room "r2". It is added back to r2,
                            // removed from every other room, and not put in unassigned. If no room
                            // has id r2, it falls through to unassigned.
                            if (isBackFromBreakoutRooms) {
                                ConfStatus.breakoutRoomModel?.breakoutRooms?.forEach {
                                    if (it.id == roomId) {
                                        it.participantIds.add(clientId)
                                        needAddToUnAssigned = false
                                    } else {
                                        // Remove from others
                                        it.participantIds.remove(clientId)
                                    }
                                }
                            }

                            // Check unAssigned
                            if (needAddToUnAssigned && ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.contains(
                                    clientId
                                ) == false
                            ) {
                                // Added only when the unassigned list exists and does not already
                                // hold the id, so duplicates are avoided.
                                ConfStatus.breakoutRoomModel?.unAssigned?.participantIds?.add(
                                    clientId
                                )
                            }
                        }

                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.CLIENT_ID_SET,
                            participant
                        )
                    }

                    packetExtension.clientId?.let { clientId ->
                        conferenceComponent.onInfoCommand(
                            clientId,
                            participant.id,
                            participant.displayName
                        )
                    }
                }
            }

            "raise-hand" -> {
                // Own and device-share commands are ignored. "raise" acts only when the hand is
                // down and records raisedHandTime. "lower" acts only when it is up. Other types do
                // nothing.
                if (participant.local) return
                if (inDeviceShareMode) return

                if (packetExtension is RaiseHandCommand) {
                    when (packetExtension.type) {
                        "raise" -> {
                            if (participant.raisedHand.not()) {
                                participant.raisedHand = true
                                participant.raisedHandTime = System.currentTimeMillis()
                                observerRef.get()?.onParticipantUpdated(
                                    roomType,
                                    ParticipantAction.HAND_RAISED,
                                    participant
                                )
                                conferenceComponent.addMeetingEvent(
                                    MeetingEvent(
                                        timestamp = System.currentTimeMillis(),
                                        participantId = participant.id,
                                        displayName = participant.displayName,
                                        event = "raise_hand"
                                    )
                                )
                            }
                        }

                        "lower" -> {
                            if (participant.raisedHand) {
                                participant.raisedHand = false
                                observerRef.get()?.onParticipantUpdated(
                                    roomType,
                                    ParticipantAction.HAND_LOWERED,
                                    participant
                                )
                                conferenceComponent.addMeetingEvent(
                                    MeetingEvent(
                                        timestamp = System.currentTimeMillis(),
                                        participantId = participant.id,
                                        displayName = participant.displayName,
                                        event = "lower_hand"
                                    )
                                )
                            }
                        }
                    }
                }
            }

            "pin" -> {
                // A pin addressed to the local participant sets pinme and notifies each time, even
                // if already set. A pin to someone else clears the flag only if it was set.
                if (participant.local) return
                if (packetExtension is PinCommand) {
                    if (localParticipant?.id == packetExtension.to) {
                        participant.pinme = true
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.PIN_ME_CHANGED,
                            participant
                        )
                    } else {
                        if (participant.pinme) {
                            participant.pinme = false
                            observerRef.get()?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.PIN_ME_CHANGED,
                                participant
                            )
                        }
                    }
                }
            }

            "unpin" -> {
                // Only an unpin addressed to the local participant clears pinme. Unpins addressed
                // to others are ignored.
                if (participant.local) return
                if (packetExtension is UnpinCommand) {
                    if (localParticipant?.id == packetExtension.to) {
                        participant.pinme = false
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.PIN_ME_CHANGED,
                            participant
                        )
                    }
                }
            }

            "spotlightOnly" -> {
                // Missing text turns spotlight-only off.
                if (inDeviceShareMode) return

                if (packetExtension is SpotlightOnlyCommand) {
                    if (packetExtension.text != null) {
                        observerRef.get()?.onSpotlightOnly(packetExtension.text!!.toBoolean())
                    } else {
                        observerRef.get()?.onSpotlightOnly(false)
                    }
                }
            }

            "avatar-url" -> {
                // The text is read from any extension type, without an instanceof check. Bots'
                // avatars are not stored.
                if (participant.local) return
                if (participant.avatarUrl != packetExtension.text && bot.not()) {
                    participant.avatarUrl = packetExtension.text
                    observerRef.get()?.onParticipantUpdated(
                        roomType,
                        ParticipantAction.AVATAR_CHANGED,
                        participant
                    )
                }
            }

            "use-my-layout" -> {
                // Applied to the local participant whoever sent it, including the local client.
                if (packetExtension is UseMyLayoutCommand) {
                    localParticipant?.let {
                        it.useMyLayout = packetExtension.value
                    }
                }
            }

            "role" -> {
                // "owner" sets owner and fires ROLE_BE_OWNER and then ROLE_CHANGED. "host" sets
                // host. Any other role clears both flags. Example: role "member" for a host clears
                // host and fires ROLE_CHANGED once.
                if (participant.local) return
                if (packetExtension is RoleCommand) {
                    var updated = false
                    if (packetExtension.role == "owner") {
                        if (participant.owner.not()) {
                            participant.owner = true
                            updated = true
                            observerRef.get()?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.ROLE_BE_OWNER,
                                participant
                            )
                        }
                    } else if (packetExtension.role == "host") {
                        if (participant.host.not()) {
                            participant.host = true
                            updated = true
                        }
                    } else {
                        if (participant.host) {
                            participant.host = false
                            updated = true
                        }

                        if (participant.owner) {
                            participant.owner = false
                            updated = true
                        }
                    }
                    if (updated) {
                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.ROLE_CHANGED,
                            participant
                        )
                    }
                }
            }

            "set-mute-policy" -> {
                if (participant.local) return
                if (inDeviceShareMode) return

                if (packetExtension is MutePolicyCommand) {
                    // A fresh policy is built with defaults: startAudioMuted false,
                    // allowAudioUnMuted true, mutedAll false.
                    var mutePolicy = Participant.MutePolicy()
                    mutePolicy.startAudioMuted = packetExtension.startAudioMuted ?: false

                    if (packetExtension.allowAudioUnMuted != null) {
                        mutePolicy.allowAudioUnMuted = packetExtension.allowAudioUnMuted!!
                    } else {
                        mutePolicy.allowAudioUnMuted = true
                    }

                    mutePolicy.mutedAll = packetExtension.mutedAll ?: false

                    CLog.d(
                        "AbstractMeetingRoom MutePolicyCommand: allowAudioUnMuted: ${mutePolicy.allowAudioUnMuted} " +
                                "mutedAll: ${mutePolicy.mutedAll} " +
                                "startAudioMuted: ${mutePolicy.startAudioMuted}"
                    )

                    val local = localParticipant

                    // This check runs before the block below replaces the local policy. Otherwise
                    // the mutedAll change would no longer show as a difference.
                    if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                        val mutePolicyChanged =
                            local?.mutePolicy?.mutedAll != mutePolicy.mutedAll
                        if (mutePolicyChanged) {
                            observerRef.get()?.onMuteAllStateChanged(mutePolicy.mutedAll)
                        }
                    }

                    // Any difference in the three fields replaces the local policy with the
                    // sender's, but only for authoritative senders.
                    if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                        val mutedAllChange =
                            local?.mutePolicy?.mutedAll != mutePolicy.mutedAll
                        val startAudioMutedChange =
                            local?.mutePolicy?.startAudioMuted != mutePolicy.startAudioMuted
                        val allowUnMutedChange =
                            local?.mutePolicy?.allowAudioUnMuted != mutePolicy.allowAudioUnMuted
                        if (mutedAllChange || startAudioMutedChange || allowUnMutedChange) {
                            observerRef.get()?.onMutePolicyChanged()
                            local?.mutePolicy = mutePolicy
                        }
                    }

                    // The sender's own policy is always stored, and the mute-on-entry latch is
                    // tried again now that a host's policy may be known.
                    participant.mutePolicy = mutePolicy
                    maybePostMuteOnEntry()
                }
            }

            "mute-participant" -> {
                // Own and non-authoritative senders are ignored, as is an empty target id. Only a
                // command naming the local id acts.
                if (participant.local) return
                if (!(participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot)) return
                if (packetExtension is MuteParticipantCommand) {
                    val targetId = packetExtension.id
                    if (targetId.isNullOrEmpty()) {
                        CLog.w("AbstractMeetingRoom Receive MuteParticipantCommand, but id is null or empty")
                        return
                    }

                    var isForLocal = false
                    if (localParticipant?.id == targetId) {
                        isForLocal = true
                    }

                    if (isForLocal) {
                        // Audio is muted only if currently unmuted, reported with
                        // onLocalMediaMuted(true).
                        if (packetExtension.muteAudio == true) {
                            getLocalTrackByMediaType(MediaType.AUDIO)?.let {
                                if (it.isMuted.not()) {
                                    setAudioMuted(true)
                                    observerRef.get()?.onLocalMediaMuted(true)
                                }
                            }
                        }
                        // Only an unmuted camera is muted, never a screen share, reported with
                        // onLocalMediaMuted(false).
                        if (packetExtension.muteVideo == true) {
                            getLocalTrackByMediaType(MediaType.VIDEO)?.let {
                                if (it.isMuted.not() && it.videoType != VideoType.DESKTOP) {
                                    conferenceComponent.setVideoMuted(true)
                                    observerRef.get()?.onLocalMediaMuted(false)
                                }
                            }
                        }
                    }
                }
            }

            "mute-all" -> {
                // The observer hears every authoritative mute-all, including the client's own.
                // After that, the sender itself and local owners, hosts and co-hosts keep their
                // audio, and everyone else is muted.
                if (inDeviceShareMode) return
                if (!(participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot)) return
                if (packetExtension is MuteAllCommand) {
                    observerRef.get()?.onMuteAll(
                        packetExtension.startAudioMutedTransition,
                        packetExtension.allowAudioUnMutedTransition
                    )

                    if (participant.local) return
                    if (localParticipant?.isOwnerOrHostOrCoHost == true) return
                    setAudioMuted(true)
                }
            }

            "unmute-all" -> {
                // Only reported to the observer. No local audio is unmuted here.
                if (inDeviceShareMode) return
                if (packetExtension is UnMuteAllCommand) {
                    observerRef.get()?.onUnmuteAll(
                        packetExtension.startAudioMutedTransition,
                        packetExtension.allowAudioUnMutedTransition
                    )
                }
            }

            "allow-participant-unmute" -> {
                if (inDeviceShareMode) return
                if (packetExtension is AllowParticipantUnMuteCommand) {
                    // Only allow = true is reported. False or missing is ignored.
                    if (packetExtension.allow == true) {
                        observerRef.get()?.onUnmuteAudioAllowed()
                    }
                }
            }

            "jitsi_participant_requestingTranscription" -> {
                // The sender's value is stored. An authoritative sender also updates the local
                // state and notifies, but only when the value differs.
                if (inDeviceShareMode) return

                if (packetExtension is LiveTranscriptionCommand) {
                    if (packetExtension.text != null) {
                        participant.liveTranscription =
                            packetExtension.text!!.toBoolean()
                        if (participant.isOwnerOrHostOrCoHost
                            || lastConfInfo == null
                            || bot
                        ) {
                            val local = localParticipant
                            val onTranscribe = local?.liveTranscription ==
                                    packetExtension.text!!.toBoolean()
                            if (onTranscribe.not()) {
                                local?.liveTranscription =
                                    packetExtension.text!!.toBoolean()
                                observerRef.get()?.onLiveTranscriptStateChanged()
                            }
                        }
                    }
                }
            }

            "jitsi_participant_transcriptionLanguage" -> {
                // Same pattern as the transcription request: store on the sender, mirror to local
                // for authoritative senders, notify on change.
                if (inDeviceShareMode) return

                if (packetExtension is TranscriptionLanguageCommand) {
                    if (packetExtension.text != null) {
                        participant.transcriptionLanguage = packetExtension.text!!
                        if (participant.isOwnerOrHostOrCoHost
                            || lastConfInfo == null
                            || bot
                        ) {
                            val local = localParticipant
                            if (local?.transcriptionLanguage != packetExtension.text) {
                                local?.transcriptionLanguage = packetExtension.text!!
                                observerRef.get()?.onLiveTranscriptStateChanged()
                            }
                        }
                    }
                }
            }

            "share-view" -> {
                // fromId is set for every share-view command. Other types leave the rest
                // unchanged.
                if (packetExtension is ShareViewCommand) {
                    shareViewInfo.fromId = userId

                    // Ids come as comma-separated strings. Example: largeIds "a,b" becomes
                    // ["a","b"]. onShareView gets true only when sharing was not active before.
                    if (packetExtension.type == "update") {
                        val isSharing = shareViewInfo.isSharing
                        shareViewInfo.isSharing = true
                        shareViewInfo.mode = packetExtension.mode

                        shareViewInfo.largeIds = arrayListOf()

                        if (packetExtension.largeIds.isNullOrEmpty().not()) {
                            for (key in packetExtension.largeIds!!.split(",")) {
                                shareViewInfo.largeIds.add(key)
                            }
                        }
                        shareViewInfo.smallIds = arrayListOf()

                        if (packetExtension.smallIds.isNullOrEmpty().not()) {
                            for (key in packetExtension.smallIds!!.split(",")) {
                                shareViewInfo.smallIds.add(key)
                            }
                        }

                        (observerRef.get())?.onShareView(!isSharing)

                    } else if (packetExtension.type == "end") {
                        val isSharing = shareViewInfo.isSharing
                        shareViewInfo.isSharing = false
                        shareViewInfo.mode = ""
                        shareViewInfo.largeIds = arrayListOf()
                        shareViewInfo.smallIds = arrayListOf()

                        (observerRef.get())?.onShareView(isSharing)
                    }
                }
            }

            "transfer" -> {
                // A transfer naming the local clientId means the sender's session is moving onto
                // this device.
                if (packetExtension is TransferCommand) {
                    participant.transferMainClientId = packetExtension.transferClientId

                    if (localParticipant?.clientId == packetExtension.transferClientId) {
                        (observerRef.get())?.onTransferDeviceIn(participant.id)
                    }
                }
            }

            "share-stream" -> {
                // Marked only once per participant. The " +" suffix is appended on that first mark
                // and not again. If the main stream is this client's, onShareDeviceIn reports the
                // sender as this device's share stream.
                if (packetExtension is ShareStreamCommand) {
                    if (participant.shareStream.not()) {
                        participant.shareStream = true
                        participant.shareStreamMainClientId = packetExtension.mainStreamId
                        participant.displayName += " +"

                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.SHARE_STREAM_MARKED,
                            participant
                        )

                        conferenceComponent.onDisplayNameChanged(
                            participantId = participant.id,
                            displayName = participant.displayName
                        )

                        conferenceComponent.onShareStream(
                            participantId = participant.id,
                            name = participant.displayName
                        )

                        val clientId = localParticipant?.clientId

                        if (clientId == packetExtension.mainStreamId) {
                            (observerRef.get())?.onShareDeviceIn(participant.id)
                        }
                    }
                }
            }

            "side-stream" -> {
                // Re-marked when the main stream changes. Each marking drops that participant's
                // transcript messages from chat.
                if (packetExtension is SideStreamCommand) {
                    if (participant.sideStream.not() || participant.mainStreamId != packetExtension.mainStreamId) {
                        participant.sideStream = true
                        participant.mainStreamId = packetExtension.mainStreamId

                        observerRef.get()?.onParticipantUpdated(
                            roomType,
                            ParticipantAction.SIDE_STREAM_MARKED,
                            participant
                        )

                        chatImpl.removeSideStreamTranscriptMessages(participant.id)

                        conferenceComponent.onSideStream(
                            participantId = participant.id
                        )
                    }
                }
            }

            "sharing-heart-beat" -> {
                if (participant.local) return
                if (packetExtension is SharingHeartBeatCommand) {
                    // Arrival time is stored under the heartbeat type. The local client's own
                    // heartbeats are ignored.
                    sharingHeartBeatTicks[packetExtension.type] = System.currentTimeMillis()
                }
            }

            "set-chat-policy" -> {
                // Ignored in webinars, in device share mode and for the client's own policy.
                if (conferenceComponent.isWebinarConference()) return
                if (inDeviceShareMode) return
                if (participant.local) return

                if (packetExtension is ChatPolicyCommand) {
                    // A missing permission means "all". Authoritative senders update the local
                    // permission, the sender's permission is always stored, and the observer is
                    // called only after both when the local value changed.
                    val permission = packetExtension.permission ?: "all"

                    var needNotify = false

                    val local = localParticipant

                    CLog.d("AbstractMeetingRoom ChatPolicyCommand: permission: ${packetExtension.permission}, local: ${local?.chatPermission}")

                    if (participant.isOwnerOrHostOrCoHost || lastConfInfo == null || bot) {
                        if (local?.chatPermission != permission) {
                            local?.chatPermission =
                                permission
                            needNotify = true
                        }
                    }

                    participant.chatPermission = permission

                    if (needNotify) {
                        observerRef.get()?.onChatPermissionChanged(permission)
                    }
                }
            }

            else -> {
                // Unmatched names reach every handler whose isMatch accepts them, in registration
                // order, so several handlers may act on one command.
                commandHandlers.forEach {
                    if (it.isMatch(name)) {
                        it.onCommand(participant, packetExtension)
                    }
                }
            }
        }
    }

    /**
     * lastConfInfo is read as the previous info before it is overwritten. Reset detection,
     * first-time detection and the component callback all need the old value.
     */
    override fun onConfInfoChangeEvent(confInfo: JSONObject) {
        CLog.i("AbstractMeetingRoom onConfInfoChangeEvent: $confInfo")
        val curConfInfo = ConfInfo(confInfo)
        val resetLastConfInfo = lastConfInfo
        val hasConfInfoReset = hasConfInfoReset(resetLastConfInfo, curConfInfo)
        val isFirstTime = resetLastConfInfo == null
        conferenceComponent.onConfInfoChange(resetLastConfInfo, curConfInfo)
        lastConfInfo = curConfInfo

        assignRoles(curConfInfo)

        //assign host & cohost & prevHost
        if (curConfInfo.host != resetLastConfInfo?.host) {
            // On the first info the previous host is null, so this runs and the observer hears the
            // initial host.
            onHostChange(false)
        }

        // The first info checks mute-on-entry, reclaims the inherited role and logs the
        // enter-track analytics. Later infos reclaim a role only after a detected reset.
        if (isFirstTime) {
            maybePostMuteOnEntry()
            setLocalRole(curConfInfo.host)
            maybePostEnterTrackLogEvent(participants.size)
        } else {
            if (hasConfInfoReset) {
                setLocalRoleAfterConfInfoReset(resetLastConfInfo!!, curConfInfo)
            }
        }

        // Spotlight flags were just set by assignRoles, so the spotlight set is recomputed after
        // it.
        updateSpotlight()

        observerRef.get()?.onMeetingRoomInfoChanged()
    }

    /**
     * Analytics are posted only above nine participants. Example: 12 participants with only local
     * video gives "enter_track_video". onFirstConfInfo runs regardless, with whether the local
     * participant is AUDIENCE.
     */
    private fun maybePostEnterTrackLogEvent(participantCount: Int) {
        if (participantCount > 9) {
            val hasLocalVideo = getLocalTrackByMediaType(MediaType.VIDEO) != null
            val hasLocalAudio = getLocalTrackByMediaType(MediaType.AUDIO) != null
            val localTrackState = if (hasLocalVideo && hasLocalAudio) {
                "all"
            } else if (hasLocalVideo) {
                "video"
            } else if (hasLocalAudio) {
                "audio"
            } else {
                "none"
            }
            EventBus.getDefault().post(AnalyticsEvent("meeting", "enter_track_$localTrackState"))
        }

        observerRef.get()?.onFirstConfInfo(localParticipant?.status == Status.AUDIENCE)
    }

    /**
     * Messages with no id, with no conference, from the local user or from bots are dropped. The
     * rest reach every message handler with the last argument false.
     */
    override fun onTextMessage(id: String?, isPrivate: Boolean, message: String) {
        if (id.isNullOrEmpty()) {
            CLog.e("AbstractMeetingRoom onTextMessage with id is null or empty")
            return
        }

        val localUserId = conference?.myUserId() ?: return

        // discard the message sent by local self
        if (id == localUserId) return

        //discard the message sent from bots
        if (bots.firstOrNull { it.id == id } != null) return

        messageHandlers.forEach {
            it.onTextMessage(id, isPrivate, message, false)
        }
    }

    /*
     * Include bot's cbsys messages
     */
    override fun onCbSysMessage(id: String?, message: String?) {
        // The type field is required. A missing type or invalid JSON raises JSONException, which
        // the catch at the end logs.
        CLog.d("AbstractMeetingRoom onCbSysMessage -> $id ->$message")

        if (message.isNullOrEmpty()) {
            CLog.e("AbstractMeetingRoom onCbSysMessage with id is null or empty")
            return
        }

        try {
            val msg = JSONObject(message)
            val command = msg.getString("type")

            // the host asked to lower the local raised hand
            if (command == "host-lower-hand") {
                // Handled before the self check. The lower-hand command is sent and removed and
                // HAND_LOWERED is reported whether or not the hand was up, and onLocalHandLowered
                // fires only if it was up.
                if (inDeviceShareMode) {
                    return
                }
                localParticipant?.let {
                    if (it.raisedHand) {
                        it.raisedHand = false
                        observerRef.get()?.onLocalHandLowered()
                    }
                    conference?.sendCommand(
                        "raise-hand",
                        CommandUtils.generateLowerHandCommand()
                    )
                    conference?.removeCommand("raise-hand")

                    observerRef.get()?.onParticipantUpdated(
                        roomType,
                        ParticipantAction.HAND_LOWERED,
                        it
                    )

                    val event = MeetingEvent(
                        System.currentTimeMillis(),
                        it.id,
                        it.displayName,
                        "lower_hand"
                    )
                    conferenceComponent.addMeetingEvent(event)
                }

                return
            }

            // reactions are shown also when sent by local self
            if (command == "reaction") {
                // Reactions are shown even when sent by the local user, with fromSelf marking that
                // case. A null id becomes an empty sender, and the event is logged with the
                // sender's display name when known.
                if (inDeviceShareMode) {
                    return
                }
                val localUserId = conference?.myUserId() ?: return
                val fromSelf = id == localUserId
                val emoji = msg.getString("emoji")
                val reactionMessage: IChatMessage = ReactionMessage.Builder()
                    .setMessage(emoji)
                    .setSender(id ?: "")
                    .setFromSelf(fromSelf)
                    .setPrivate(false)
                    .build()
                observerRef.get()?.onReactionAdded(reactionMessage)

                val sender = getParticipantById(id ?: "")
                val event = MeetingEvent(
                    System.currentTimeMillis(),
                    id,
                    sender?.displayName,
                    "emoji",
                    false,
                    emoji
                )
                conferenceComponent.addMeetingEvent(event)
                return
            }

            // Every type below is ignored when the local user sent it.
            val localUserId = conference?.myUserId() ?: return

            // discard the command sent by local self
            if (id == localUserId) return

            when (command) {
                "end-meeting" -> {
                    // A code of 500 marks the kick-all form. optInt gives 0 when the code is
                    // missing. An end event is logged only for the normal form.
                    val kickAll = msg.optInt("code") == 500
                    observerRef.get()?.onConferenceEnded(kickAll)
                    if (!kickAll) {
                        val sender = getParticipantById(id ?: "")
                        conferenceComponent.addMeetingEvent(
                            MeetingEvent(
                                System.currentTimeMillis(),
                                sender?.id,
                                sender?.displayName,
                                "end"
                            )
                        )
                    }
                    return
                }
                "owner-manageKey" -> {
                    // getString throws when manageKey is missing, and the catch logs it.
                    ConfStatus.manageKey = msg.getString("manageKey")
                    return
                }
                "webinar-host-passwords" -> {
                    // optString stores an empty string for a missing field.
                    conferenceComponent.attendeeEnterCheckPassword = msg.optString("attendeeEntercheckPassword")
                    conferenceComponent.webinarPromotePanelistPassword = msg.optString("webinarPromotePanelistPassword")
                    return
                }
                "kick-participant" -> {
                    // In device share mode a kick sent by this device's main client gives
                    // onLocalRemoved(true). Every other kick gives onLocalRemoved(false).
                    if (inDeviceShareMode) {
                        val sender = getParticipantById(id ?: "")
                        val value = localParticipant?.shareStreamMainClientId == sender?.clientId
                        if (value) {
                            observerRef.get()?.onLocalRemoved(true)
                            return
                        }
                    }
                    observerRef.get()?.onLocalRemoved(false)
                    return
                }
                "make-attendee" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    // The password is required here. A local co-host is first told it lost
                    // co-host.
                    val attendeeEntercheckPassword = msg.getString("attendeeEntercheckPassword")
                    if (localParticipant?.coHost == true) {
                        observerRef.get()?.onLocalHostReleased(true)
                    }
                    observerRef.get()?.onMakeAttendee(attendeeEntercheckPassword)
                    return
                }
                "stop-recording" -> {
                    // Stops the local recording and reports it. No permission check is done on the
                    // sender.
                    stopRecord()
                    observerRef.get()?.onStopRecording()
                    return
                }
                "host-turn-on-off-live-transcript" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    // Only reported when the sender is a known participant. A null display name
                    // falls back to the id.
                    if (id == null) return

                    val participant = getParticipantById(id)
                    if (participant == null) {
                        return
                    }

                    observerRef.get()?.onLiveTranscriptOn(participant.displayName ?: id, msg.optBoolean("isOn"))
                    return
                }
                "stop-sharing" -> {
                    observerRef.get()?.onStopSharing()
                    return
                }
                "sync-pwa-message" -> {
                    observerRef.get()?.onSyncPwa(msg.optJSONObject("attributes"))
                    return
                }
                "reaction" -> {
                    observerRef.get()?.onSyncPwa(msg.optJSONObject("attributes"))
                    return
                }
                "sync-state" -> {
                    conferenceComponent.getConferenceInfo()
                    return
                }
                "unmute-participant" -> {
                    // Accepted only from bots. Missing video or audio flags read as false.
                    if (id == null) return
                    val bot = getBotById(id)
                    if (bot == null) return
                    observerRef.get()?.onUnMute(msg.optBoolean("video"), msg.optBoolean("audio"))
                    return
                }
                "change-layout" -> {
                    // Accepted only from bots, and only when a layout field is present.
                    if (inDeviceShareMode) {
                        return
                    }
                    if (id == null) return
                    val bot = getBotById(id)
                    if (bot == null) return
                    if (msg.has("layout")) {
                        observerRef.get()?.onChangeLayout(msg.optInt("layout"))
                    }
                    return
                }
                "transfer-command" -> {
                    if (inDeviceShareMode) {
                        return
                    }
                    // The host carries out a change that a participant sent by transfer. Each
                    // setter runs its own host routing again. Unknown sub-commands are ignored.
                    when (msg.getString("command")) {
                        "jitsi_participant_roomPassword" -> {
                            setRoomPassword(msg.optString("value"))
                            return
                        }
                        "jitsi_participant_transcriptionLanguage" -> {
                            setTranscriptionLanguage(msg.optString("value"))
                            return
                        }
                        "jitsi_participant_requestingTranscription" -> {
                            setLiveTranscription(msg.optBoolean("value"), true)
                            return
                        }
                        "spotlightOnly" -> {
                            setSpotlightOnly(msg.optBoolean("value"))
                            return
                        }
                        "set-chat-policy" -> {
                            if (conferenceComponent.isWebinarConference) {
                                return
                            }
                            // The chat policy attributes are parsed. A parse that yields null
                            // changes nothing, and a missing permission means "all".
                            val jsonObject = msg.getJSONObject("attributes")
                            val chatPolicyCommand = CbSysMessageUtils.parseJsonToChatPolicyCommand(jsonObject)
                            if (chatPolicyCommand != null) {
                                setChatPolicy(chatPolicyCommand.permission ?: "all")
                            }
                            return
                        }
                        "set-mute-policy" -> {
                            val jsonObject = msg.getJSONObject("attributes")
                            val mutePolicyCommand = CbSysMessageUtils.parseJsonToMutePolicyCommand(jsonObject)
                            if (mutePolicyCommand != null) {
                                setMutePolicy(mutePolicyCommand)
                            }
                            return
                        }
                        "set-recording-policy" -> {
                            val jsonObject = msg.getJSONObject("attributes")
                            // allowedRecordingIds arrives as a JSON array string inside
                            // attributes.
                            val allowedRecordingIds = JSONArray(jsonObject.getString("allowedRecordingIds"))
                            val recordingIds = ArrayList<String>()
                            for (i in 0 until allowedRecordingIds.length()) {
                                recordingIds.add(allowedRecordingIds.getString(i))
                            }
                            setRecordingPolicy(recordingIds)
                            return
                        }
                    }
                    return
                }
            }

            // Remaining types go to every message handler whose isMatched accepts the type.
            messageHandlers.forEach {
                if (it.isMatched(command)) {
                    it.onCbSysMessage(command, id!!, msg)
                }
            }
        } catch (e: JSONException) {
            CLog.e("AbstractMeetingRoom Parse Cbsys Message exception, ${e.message}")
        }
    }

    /**
     * Every message handler gets the parsed object. Empty or invalid JSON is only logged.
     */
    override fun onJsonMessage(id: String?, message: String?) {
        CLog.d("AbstractMeetingRoom onJsonMessage -> $message")
        if (!message.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(message)
                messageHandlers.forEach { messageHandler ->
                    messageHandler.onJsonMessage(id, jsonObject)
                }
            } catch (e: JSONException) {
                CLog.e( "AbstractMeetingRoom Parse Json Message exception, " + e.message)
            }
        } else {
            CLog.e("AbstractMeetingRoom onJsonMessage with id is null or empty")
        }
    }

    /**
     * The parameter holds the freshly parsed info from onConfInfoChangeEvent. One pass over the
     * participants updates last speaker, host, co-host, status and spotlight. Recording rights,
     * speaker callbacks and the bot-speaker state follow after the pass.
     */
    private fun assignRoles(lastConfInfo: ConfInfo) {
        var localRoleUpdate = false
        // assign an initial value to avoid compile error
        var currentLastSpeaker : Participant? = null
        var oldLastSpeaker : Participant? = null

        participants.forEach { participant ->
            val isHost = lastConfInfo.host == participant.id
            val isCoHost = lastConfInfo.coHosts.contains(participant.id)

            // oldLastSpeaker is the last participant that carried the flag before this pass, and
            // currentLastSpeaker is whoever matches the new id. If the speaker is unchanged both
            // are the same object and no speaker callback fires.
            if (participant.lastSpeaker) {
                if (participant.id != lastConfInfo.lastSpeaker) {
                    participant.lastSpeaker = false
                }
                oldLastSpeaker = participant
            }
            if (participant.id == lastConfInfo.lastSpeaker) {
                participant.lastSpeaker = true
                currentLastSpeaker = participant
            }

            if (isHost != participant.host) {

                participant.host = isHost

                if (isHost) {
                    observerRef.get()?.onMuteAllStateChanged(participant.mutePolicy.mutedAll)
                    observerRef.get()?.onMutePolicyChanged()
                    // The local client becoming host publishes its mute, recording, chat and
                    // transcription policies and any room password, so other clients adopt them.
                    // It then syncs the waiting room and asks for fresh conference info. Webinar
                    // attendees are not told they became host.
                    if (participant.local && !inDeviceShareMode) {

                        CLog.i("AbstractMeetingRoom Local becoming host")

                        CLog.i("AbstractMeetingRoom Sending Mute Policy")
                        conference?.sendCommand("set-mute-policy", CommandUtils.generateMutePolicyCommand(participant.mutePolicy))
                        if (!conferenceComponent.isWebinarAttendees) observerRef.get()
                            ?.onLocalHostGranted(false)

                        CLog.i("AbstractMeetingRoom Sending Recording Policy")
                        conference?.sendCommand(
                            "set-recording-policy",
                            CommandUtils.generateRecordingPolicyCommand(participant.allowedRecordingIds)
                        )

                        CLog.i("AbstractMeetingRoom Sending Chat Policy")
                        conference?.sendCommand(
                            "set-chat-policy",
                            CommandUtils.generateChatPolicyCommand(participant.chatPermission)
                        )

                        CLog.i("AbstractMeetingRoom Sending Live Transcription Language Policy")
                        conference?.sendCommand(
                            "jitsi_participant_transcriptionLanguage",
                            CommandUtils.generateTranscriptionLanguageCommand(participant.transcriptionLanguage ?: "")
                        )

                        CLog.i("AbstractMeetingRoom Sending Room password")
                        val roomPassword = password
                        if (!roomPassword.isNullOrEmpty()) {
                            conference?.apply {
                                sendCommand("jitsi_participant_roomPassword", CommandUtils.generateRoomPasswordCommand(roomPassword))
                            }
                        }

                        CLog.i("AbstractMeetingRoom Sending Live Transcription Policy")
                        conference?.sendCommand(
                            "jitsi_participant_requestingTranscription",
                            CommandUtils.generateLiveTranscriptionCommand(participant.liveTranscription)
                        )

                        conferenceComponent.joinWaitingRoomSync()
                        conferenceComponent.getConferenceInfo()
                    } else {
                        // a remote host takes over: adopt its transcription, mute and chat settings locally
                        val localUser = participants.firstOrNull {
                            it.local
                        }

                        if (localUser?.transcriptionLanguage != participant.transcriptionLanguage
                            || localUser?.liveTranscription != participant.liveTranscription
                        ) {
                            localUser?.transcriptionLanguage = participant.transcriptionLanguage
                            localUser?.liveTranscription = participant.liveTranscription
                            observerRef.get()?.onLiveTranscriptStateChanged()
                        }
                        localUser?.mutePolicy = participant.mutePolicy
                        localUser?.chatPermission = participant.chatPermission
                    }
                } else {
                    // Losing host withdraws every host-only command. The info command is sent
                    // again with the local clientId, and a non-owner leaves the waiting room sync.
                    if (participant.local && !inDeviceShareMode) {

                        CLog.i("AbstractMeetingRoom Local losing host")

                        CLog.i("AbstractMeetingRoom Removing Mute Policy")
                        conference?.removeCommand("set-mute-policy")

                        CLog.i("AbstractMeetingRoom Removing Recording Policy")
                        conference?.removeCommand("set-recording-policy")

                        CLog.i("AbstractMeetingRoom Removing Chat Policy")
                        conference?.removeCommand("set-chat-policy")

                        CLog.i("AbstractMeetingRoom Removing Live Transcription Policy")
                        conference?.removeCommand("jitsi_participant_requestingTranscription")
                        conference?.removeCommand("jitsi_participant_roomPassword")
                        conference?.removeCommand("jitsi_participant_transcriptionLanguage")
                        conference?.removeCommand("use-my-layout")
                        conference?.removeCommand("breakoutRoom")

                        // The first participant that currently has host set. That is the new host
                        // only if this loop already reached it. With none, transcription language
                        // becomes null and live transcription false.
                        val lastHost = participants.firstOrNull {
                            it.host
                        }

                        if (participant.transcriptionLanguage != lastHost?.transcriptionLanguage
                            || lastHost == null
                            || participant.liveTranscription != lastHost.liveTranscription
                        ) {
                            participant.transcriptionLanguage = lastHost?.transcriptionLanguage
                            participant.liveTranscription = lastHost?.liveTranscription ?: false
                            observerRef.get()?.onLiveTranscriptStateChanged()
                        }

                        conference?.sendCommand(
                            "info",
                            CommandUtils.generateInfoCommand(
                                "a",
                                1123,
                                clientId
                            )
                        )

                        if (!isOwner()) {
                            conferenceComponent.leaveWaitingRoomSync()
                        }

                        // The host loss is reported unless the local user handed the role over
                        // through changeHost.
                        if (!changeHost) {
                            observerRef.get()?.onLocalHostReleased(false)
                        }
                        changeHost = false
                    }
                }
            }
            // Any co-host change, local or remote, sets localRoleUpdate, so onHostChange(true)
            // runs once after the loop.
            if (isCoHost != participant.coHost) {
                CLog.i("AbstractMeetingRoom co-host change !!")
                participant.coHost = isCoHost
                localRoleUpdate = true
                if (isCoHost) {
                    if (participant.local && !inDeviceShareMode) {
                        CLog.i("AbstractMeetingRoom Local becoming co-host")
                        observerRef.get()?.onLocalHostGranted(true)
                        conferenceComponent.joinWaitingRoomSync()
                        conferenceComponent.getConferenceInfo()
                    }
                } else {
                    if (participant.local && !inDeviceShareMode) {

                        CLog.i("AbstractMeetingRoom Local losing co-host")

                        observerRef.get()?.onLocalHostReleased(true)
                        if (!isOwner()) {
                            conferenceComponent.leaveWaitingRoomSync()
                        }
                    }
                }
            }

            val confParticipant = lastConfInfo.participants.find { it.id == participant.id }
            if (confParticipant != null) {
                // speaker and active gives ACTIVE_SPEAKER, speaker alone gives SPEAKER, otherwise
                // AUDIENCE. A participant missing from the info becomes AUDIENCE and keeps its old
                // spotlight flag.
                participant.status = if (confParticipant.speaker && confParticipant.active) {
                    Status.ACTIVE_SPEAKER
                } else {
                    if (confParticipant.speaker) Status.SPEAKER else Status.AUDIENCE
                }
                participant.spotlight = confParticipant.spotlight
            } else {
                participant.status = Status.AUDIENCE
            }
        }

        if (localRoleUpdate) {
            onHostChange(true)
        }

        // A running recording stops when the local participant holds no host role, is not in the
        // allowed list and member recording is off.
        if (videoAudioFileRender != null) {
            val local = localParticipant
            if (local != null && !local.isOwnerOrHostOrCoHost() &&
                !getAllowRecordingIds().contains(local.id) && !conferenceComponent.allowMemberRecording) {
                stopRecord()
            }
        }

        if (oldLastSpeaker != currentLastSpeaker) {
            oldLastSpeaker?.let {
                observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.LAST_SPEAKER_RELEASED, it)
            }
            currentLastSpeaker?.let {
                observerRef.get()?.onParticipantUpdated(roomType, ParticipantAction.LAST_SPEAKER_GRANTED, it)
            }
        }

        // A bot counts as speaker only when no participant matched the lastSpeaker id.
        currentSpeakerIsBot = false
        if (currentLastSpeaker == null) {
            val currentSpeakerBot = getBotById(lastConfInfo.lastSpeaker)
            currentSpeakerIsBot = currentSpeakerBot != null
        }

        if (currentSpeakerIsBot) {
            observerRef.get()?.onAttendeeSpeaking(currentSpeakerDisplayName)
        } else {
            observerRef.get()?.onAttendeeSpeaking("")
        }
    }

    /**
     * The observer is told first. A breakout session in progress is ended when no role is being
     * inherited and the local participant holds no host role.
     */
    private fun onHostChange(coHostChange: Boolean) {

        observerRef.get()?.onHostChanged(coHostChange)

        if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS &&
            inheritedRole == null) {
            // end the running breakout rooms when the local participant holds no host role
            val local = localParticipant
            if (local == null || !local.isOwnerOrHostOrCoHost()) {
                conferenceComponent.endAllBreakOutRoom()
            }
        }

        val local = localParticipant
        if (local != null) {
            // A webinar host with a stored layout has it set to "0" if its view mode is "0",
            // otherwise "1". It is resent only when that differs.
            if (local.isHost && conferenceComponent.isWebinarConference &&
                getUseMyLayout().isNotEmpty()) {
                // reset layout mode when host change
                val layoutMode = if (local.viewMode.equals("0")) "0" else "1"
                if (layoutMode != local.useMyLayout) {
                    // layout need change
                    setUseMyLayout(layoutMode)
                }
            }
        }
    }

    /**
     * With no host known yet the latch stays open, so a later set-mute-policy or first conference
     * info tries again. Muting is requested only when the host's policy has startAudioMuted.
     */
    private fun maybePostMuteOnEntry() {
        if (postMuteOnEntry) return

        val host = participants.firstOrNull {
            it.host
        }

        host?.let {
            if (it.mutePolicy.startAudioMuted) {
                observerRef.get()?.muteAudioOnEntry()
            }
            postMuteOnEntry = true
        }
    }

    /**
     * Reclaims the role named by inheritedRole against the current host id. It is cleared only in
     * the MAIN internal room, and nothing happens without a local user id.
     */
    private fun setLocalRole(currentHostId: String) {
        conference?.myUserId()?.let { localId ->

            when (inheritedRole) {
                "host" -> changeHost(currentHostId, localId)
                "co-host" -> makeCoHost(localId, true)
                else -> { /** do nothing */ }
            }
            if (internalRoomType() == InternalRoomType.MAIN) {
                inheritedRole = null
            }
        }
    }

    /**
     * A shorter duration than before counts as a reset. Example: previous 600, new 30 gives true.
     * The first info never counts.
     */
    private fun hasConfInfoReset(lastConfInfo: ConfInfo?, newConfInfo: ConfInfo): Boolean {
        return lastConfInfo != null && newConfInfo.duration < lastConfInfo.duration
    }

    /**
     * Restores the local host or co-host role after the conference info was reset.
     */
    private fun setLocalRoleAfterConfInfoReset(lastConfInfo: ConfInfo, newConfInfo: ConfInfo) {
        // A local user who was host in the previous info takes host back from the new host. A
        // former co-host is re-added as co-host.
        conference?.myUserId()?.let { localId ->

            if (lastConfInfo.host == localId) {
                changeHost(newConfInfo.host, localId)
            } else if (lastConfInfo.coHosts.contains(localId)) {
                makeCoHost(localId, true)
            }
        }
    }

    /**
     * Compares the spotlight ids stored in ConfStatus with participants whose spotlight flag is
     * set. It reports newly spotlighted participants and the local participant leaving the
     * spotlight, moves the view to auto mode when someone new appears, and stores the new set when
     * it changed.
     */
    private fun updateSpotlight() {
        val oriSpotlightSet = ConfStatus.spotlightSet
        val newSpotlightSet = LinkedHashSet<Participant>()
        val newSpotlightIds = LinkedHashSet<String>()
        var localId: String = ""
        var localParticipant: Participant? = null
        getParticipants().forEach { participant ->
            if (participant.spotlight) {
                newSpotlightSet.add(participant)
                newSpotlightIds.add(participant.id)
            }
            if (participant.local) {
                localId = participant.id
                localParticipant = participant
            }
        }

        // Any newly spotlighted participant forces the view back to auto mode.
        var needsToBeAutomatic = false
        newSpotlightSet.forEach {
            if (!oriSpotlightSet.contains(it.id)) {
                if (localId == it.id) {
                    observerRef.get()?.onLocalSpotlightChanged(true)
                } else {
                    observerRef.get()?.onRemoteSpotlightChanged(true, it.id, it.displayName ?: "")
                }
                needsToBeAutomatic = true
            }
        }

        // Only the local participant's removal from spotlight is reported. Remote removals show up
        // only in the size callback.
        if (oriSpotlightSet.contains(localId) && !newSpotlightIds.contains(localId)) {
            observerRef.get()?.onLocalSpotlightChanged(false)
        }

        if (needsToBeAutomatic) {
            CLog.i("AbstractMeetingRoom updateSpotlight switching to auto mode")
            val viewMode = localParticipant?.viewMode ?: "0"
            if (viewMode != "0") observerRef.get()?.onRequestChangedViewMode("0")
        }

        // Set equality ignores order. Example: {a,b} before and {b,a} now gives no change.
        if (oriSpotlightSet != newSpotlightIds) {
            CLog.i("AbstractMeetingRoom Spotlight=> spotlightChange: ${newSpotlightIds.size}")
            // An empty spotlight turns spotlight-only off, and a local host also withdraws the
            // spotlight-only command.
            if (newSpotlightIds.isEmpty()) {
                conferenceComponent.conferenceSharedPrefs.spotlightOnly = false
                if (localParticipant?.isHost == true) {
                    conferenceComponent.removeSpotlightOnlyCmd()
                }
            }
            observerRef.get()?.onSpotlightSizeChanged(newSpotlightIds.size)
            ConfStatus.spotlightSet = newSpotlightIds
        }
    }

    /**
     * Every stats report is kept, forwarded to the observer and sampled for analytics.
     */
    override fun onConnectionStats(stats: RTPStats) {
        CLog.d("AbstractMeetingRoom onConnectionStats")
        this.stats = stats
        observerRef.get()?.onRtpStatusChanged(stats)
        saveRtpStats(stats)
    }

    /**
     * Sent to each remote participant one by one, not broadcast.
     */
    fun sendSyncState() {
        getConference()?.let { conference ->
            getParticipants().forEach {
                if (!it.local) conference.sendCbsysMessage(it.id, CbSysMessageUtils.generateSyncState())
            }
        }
    }

    /**
     * Uses the same host routing as setMutePolicy. A direct change, where isTransfer is false,
     * also tells each remote participant by cbsys and sets hasSetLiveTranscript. A change carried
     * out for a transfer does neither. A local host updates its own state and notifies.
     */
    fun setLiveTranscription(isOn: Boolean, isTransfer: Boolean) {
        getConference()?.let { conference ->
            val host = getParticipants().find { it.host }
            if (CbSysMessageUtils.shouldUseTransferCMD(host))
                conference.sendCbsysMessage(
                    host!!.id,
                    CbSysMessageUtils.generateTransferCMD("jitsi_participant_requestingTranscription", isOn.toString())
                )
            else conference.sendCommand("jitsi_participant_requestingTranscription", CommandUtils.generateLiveTranscriptionCommand(isOn))

            if (!isTransfer) {
                sendTurnOnLiveTranscript(isOn)
                hasSetLiveTranscript = true
            }

            if (host?.local == true) {
                host.liveTranscription = isOn
                observerRef.get()?.onLiveTranscriptStateChanged()
            }
        }
    }

    /**
     * Same routing. A local host stores the language and notifies.
     */
    fun setTranscriptionLanguage(language: String) {
        getConference()?.let { conference ->
            val host = getParticipants().find { it.host }
            if (CbSysMessageUtils.shouldUseTransferCMD(host))
                conference.sendCbsysMessage(host!!.id, CbSysMessageUtils.generateTransferCMD("jitsi_participant_transcriptionLanguage", language))
            else conference.sendCommand("jitsi_participant_transcriptionLanguage", CommandUtils.generateTranscriptionLanguageCommand(language))

            if (host?.local == true) {
                host.transcriptionLanguage = language
                observerRef.get()?.onLiveTranscriptStateChanged()
            }
        }
    }

    /**
     * Same routing. No local state is kept here.
     */
    fun setRoomPassword(password: String) {
        getConference()?.let { conference ->
            val host = getParticipants().find { it.host }
            if (CbSysMessageUtils.shouldUseTransferCMD(host)) conference.sendCbsysMessage(
                host!!.id, CbSysMessageUtils.generateTransferCMD("jitsi_participant_roomPassword", password)
            )
            else conference.sendCommand("jitsi_participant_roomPassword", CommandUtils.generateRoomPasswordCommand(password))
        }
    }

    private fun sendTurnOnLiveTranscript(isOn: Boolean) {
        getConference()?.let { conference ->
            val msg = CbSysMessageUtils.generateTurnOnLiveTranscript(isOn)
            getParticipants().forEach {
                if (!it.local) conference.sendCbsysMessage(it.id, msg)
            }
        }
    }

    /**
     * A null or empty target withdraws the pin command. The pin carries the local id, or an empty
     * string before the local participant exists.
     */
    fun pin(to: String?) {
        getConference()?.let { conference ->
            val participant = getParticipants().find { it.local }
            if (!to.isNullOrEmpty()) conference.sendCommand(
                "pin", CommandUtils.generatePinCommand(to, participant?.id ?: "")
            )
            else conference.removeCommand("pin")
        }
    }

    /**
     * Mirrors pin under the unpin command name.
     */
    fun unpin(to: String?) {
        getConference()?.let { conference ->
            val participant = getParticipants().find { it.local }
            if (!to.isNullOrEmpty()) conference.sendCommand(
                "unpin", CommandUtils.generateUnpinCommand(to, participant?.id ?: "")
            )
            else conference.removeCommand("unpin")
        }
    }

    /**
     * With one participant, the local one. Otherwise the participant flagged as last speaker. If
     * neither is found, the first remote participant, or null. Example: three participants and
     * none flagged gives the first remote.
     */
    val lastSpeaker: Participant?
        get() {
            var participant: Participant? = if (getParticipants().size == 1) {
                getParticipants().find { it.local }
            } else {
                getParticipants().find { it.lastSpeaker }
            }
            if (participant == null) participant = getParticipants().find { !it.local }
            return participant
        }

    fun startRecord(
        bitmap: Bitmap,
        participant: Participant?,
        path: String?,
        fd: ParcelFileDescriptor?,
        fileName: String
    ) {
        // A path or a file descriptor is required, and a path wins if both are given. The call is
        // ignored while a recorder is still prepared.
        if (path != null || fd != null) {
            if (recordingIsPreparer) return
            preparRender(bitmap, participant, fileName)
            val shareTrack = getDesktopTrack()
            val videoTrack = if (participant != null) {
                val track = getTrackByParticipantIdAndMediaType(participant.id, MediaType.VIDEO)
                track
            } else {
                null
            }
            val audioTrack = getLocalTrackByMediaType(MediaType.AUDIO)
            val render = videoAudioFileRender
            if (render != null) {
                if (path != null) render.setOutPutDir(path, fileName)
                else if (fd != null) render.setOutPutDir(fd, fileName)

                // Any desktop track, local or remote, is passed as the share source.
                if (shareTrack != null) render.setShareTrack(true, shareTrack)

                render.setCurrentTrack(bitmap, participant?.displayName, videoTrack)
                render.setP2P(getParticipants().size <= 2)
                // The recorder starts with the local audio mute state. No audio track counts as
                // unmuted.
                if (audioTrack != null && audioTrack.isMuted) render.setLocalAudioMuted(true)
                else render.setLocalAudioMuted(false)
            }
        }
    }

    /**
     * The previous recorder, if any, is released with false before being replaced. Success and
     * error both clear the field and the prepared flag, which frees the way for the next
     * startRecord.
     */
    private fun preparRender(bitmap: Bitmap, participant: Participant?, fileName: String) {
        recordingIsPreparer = true
        videoAudioFileRender?.release(false)
        videoAudioFileRender = VideoAudioFileRender(
            bitmap, participant?.displayName, EglUtils.getRootEglBaseContext(),
            object : VideoAudioFileRender.OnRecordCallback {
                override fun onRecordSuccess(fileName: String) {
                    observerRef.get()?.onRecordSuccess(fileName)
                    videoAudioFileRender = null
                    recordingIsPreparer = false
                }

                override fun onRecordError(code: Int) {
                    observerRef.get()?.onRecordError(code)
                    videoAudioFileRender = null
                    recordingIsPreparer = false
                }

                override fun onAnalytics(category: String?, action: String?) {
                    // Concatenating with an empty string turns a null category or action into the
                    // text "null".
                    observerRef.get()?.onAnalytics("" + category, "" + action)
                }

                override fun lastSpeakerIsLocal(isLocal: Boolean) {
                    // Only in calls of two or fewer participants does the recorder's speaker
                    // detection drive the last-speaker callback.
                    if (getParticipants().size <= 2) {
                        var lastSpeaker: Participant? = null
                        lastSpeaker = if (isLocal) {
                            getParticipants().find { it.local }
                        } else {
                            getParticipants().find { !it.local }
                        }
                        if (lastSpeaker != null) observerRef.get()
                            ?.onParticipantUpdated(
                                roomType,
                                ParticipantAction.LAST_SPEAKER_GRANTED,
                                lastSpeaker
                            )
                        CLog.i("AbstractMeetingRoom Change LastSpeaker from record in p2p status --- isLocal? $isLocal")
                    }
                }
            })
    }

    /**
     * Does nothing without an active recorder.
     */
    fun updateRecordVideoTrack(bitmap: Bitmap, displayName: String, videoTrack: CbTrack?) {
        val render = videoAudioFileRender
        if (render != null) {
            render.setCurrentTrack(bitmap, displayName, videoTrack)
        }
    }

    fun setShareTrack(isShare: Boolean, track: CbTrack?) {
        val render = videoAudioFileRender
        if (render != null) {
            render.setShareTrack(isShare, track)
        }
    }

    /**
     * Releases the recorder and withdraws the recording flag. isRecording stays true until a
     * record callback clears videoAudioFileRender.
     */
    fun stopRecord() {
        videoAudioFileRender?.release(true)
        setRecording(false)
    }

    fun isRecording(): Boolean {
        return videoAudioFileRender != null
    }

    fun getRecordFileName(): String {
        return videoAudioFileRender?.getRecordFileName() ?: ""
    }

    @Throws(JSONException::class)
    fun makeAttendee(id: String, attendeeEnterCheckPassword: String) {
        getConference()?.let {
            it.sendCbsysMessage(id, CbSysMessageUtils.generateMakeAttendeeMsg(attendeeEnterCheckPassword))
        }
    }

    /**
     * true publishes the recording flag. false sends it and then removes the command.
     */
    fun setRecording(recording: Boolean) {
        getConference()?.let { conference ->
            conference.sendCommand("recording", CommandUtils.generateRecordingCommand(recording))
            if (!recording) {
                conference.removeCommand("recording")
            }
        }
    }

    /**
     * The event is broadcast by cbsys and then fed to the local chat, since the sender gets no
     * copy from here. Only launch-poll and share-result reach the chat, each with its own numeric
     * argument, and other events are only sent.
     */
    fun sendPollEventToParticipants(event: String, data: JSONObject?) {
        var pollJson = JSONObject()
        pollJson.put("type", event)
        pollJson.put("attributes", data)

        val json = pollJson.toString()
        /**
         *  Send the poll status through the conference, then hand it to the
         *  local chat as well.
         */
        conference?.sendCbsysMessage(json)
        localParticipant?.id?.let {
            if (event == "launch-poll") {
                chatImpl.onPollMessage(it, pollJson, 0)
            } else if (event == "share-result") {
                chatImpl.onPollMessage(it, pollJson, 1)
            }
        }
    }

    /**
     * The observer is told of the new state even when there is no conference to send the command
     * to.
     */
    fun broadcastStream(type: BroadcastType) {
        val isStart = type == BroadcastType.START
        conference?.sendCommand("broadcasting", CommandUtils.generateBroadCastCommand(isStart))
        observerRef.get()?.onBroadCastingStatusChange(type)
    }

    /**
     * Does nothing when ConfStatus holds no breakout model.
     */
    fun startBreakoutRoom() {
        val breakoutRoomModel = ConfStatus.breakoutRoomModel
        if (breakoutRoomModel != null) {
            conference?.sendCommand(
                "breakoutRoom",
                CommandUtils.generateBreakoutRoomCommand(breakoutRoomModel)
            )
            observerRef.get()?.onBreakOutRoomInProgress()
        }
    }

    /**
     * Samples only while local video is on. Mic-only or muted-video periods add nothing to either
     * list.
     */
    private fun saveRtpStats(rtpStats: RTPStats) {
        val localVideoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
        var bHaveVideo = false
        if (null != localVideoTrack && !localVideoTrack.isMuted) {
            bHaveVideo = true
        }

        if (bHaveVideo) {
            val upBitrate = rtpStats.bitrateUpload
            val downBitrate = rtpStats.bitrateDownload

            val item = rtpStats.resolutions.firstOrNull {
                it.isLocal
            }

            // Example: a 1280x720 local stream gives 720. No local resolution entry gives 0.
            resolution = item?.height?.coerceAtMost(item.width) ?: 0

            if (rtpStats.transports.isNotEmpty()) {
                jvbIp = rtpStats.transports[0].ip
            }

            val frameRate = item?.frame ?: 0
            // Mean of the transports' current round-trip times by integer division. Example: 40
            // and 61 give 50. No transports gives 0.
            var jvbRtt = 0
            if (rtpStats.transports?.isNotEmpty() == true) {
                rtpStats.transports.forEach {
                    jvbRtt += it.currentRoundTripTime
                }
                jvbRtt /= rtpStats.transports.size
            }

            val upPacketLoss: Float
            var downPacketLoss = 0f
            // Loss is a fraction of packets. Example: 5 lost of 200 sent gives 0.025. A zero total
            // gives 0.
            if (rtpStats.sendTotalPackets != 0L) {
                upPacketLoss = 1f * rtpStats.sendLossPackets / rtpStats.sendTotalPackets
            } else {
                upPacketLoss = 0f
            }
            if (rtpStats.receiveTotalPackets != 0L) {
                downPacketLoss = 1f * rtpStats.receiveLossPackets / rtpStats.receiveTotalPackets
            }

            // The same sample feeds both windows: statsList for analytics, meetingStatsList for
            // server reports.
            statsList.add(
                AnalyticsRtpStatsEvent(
                    downBitrate,
                    upBitrate,
                    frameRate,
                    jvbRtt,
                    upPacketLoss,
                    downPacketLoss
                )
            )

            meetingStatsList.add(
                AnalyticsRtpStatsEvent(
                    downBitrate,
                    upBitrate,
                    frameRate,
                    jvbRtt,
                    upPacketLoss,
                    downPacketLoss
                )
            )

            // 15 * 60 = 900 samples. sizeInfo uses the current sample's size, for example
            // "_1280*720", and a missing entry gives "_null*null".
            if (statsList.size >= 15 * 60) {
                val sizeInfo = "_${item?.width}*${item?.height}"
                reportAnalyticsRtpStats(sizeInfo)
                statsList.clear()
            }

        }
    }

    /**
     * Averages are taken over at least 900 samples, since it is called only when the window is
     * full. Integer fields use integer division. Example: bitrates summing to 900450 over 900
     * samples give 1000.
     */
    private fun reportAnalyticsRtpStats(sizeInfo: String) {
        var upVideoBitrate = 0
        var frameRate = 0
        var jvbRtt = 0
        var upPacketLoss = 0f
        var downPacketLoss = 0f

        statsList.forEach {
            upVideoBitrate += it.upVideoBitrate
            frameRate += it.frameRate
            jvbRtt += it.jvbRTT
            upPacketLoss += it.upPacketLoss
            downPacketLoss += it.downPacketLoss
        }

        val size = statsList.size
        upVideoBitrate /= size
        frameRate /= size
        jvbRtt /= size
        upPacketLoss /= size
        downPacketLoss /= size

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "upVideoBitrate$sizeInfo",
                value = upVideoBitrate.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "frameRate$sizeInfo",
                value = frameRate.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "jvbRtt$sizeInfo",
                value = jvbRtt.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "upPacketLoss$sizeInfo",
                value = upPacketLoss.toString()
            )
        )

        EventBus.getDefault().post(
            AnalyticsEvent(
                "stats",
                "downPacketLoss$sizeInfo",
                value = downPacketLoss.toString()
            )
        )
    }

    fun setTransferClient(clientId: String) {
        conference?.sendCommand("transfer", CommandUtils.generateTransferCommand(clientId))
    }

    fun setShareStream(clientId: String) {
        conference?.sendCommand("share-stream", CommandUtils.generateShareStreamCommand(clientId))
    }

    fun removeTransferCommand() {
        conference?.removeCommand("transfer")
    }

    fun removeBreakOutRoom() {
        conference?.removeAndResendCommand("breakoutRoom")
    }

    /**
     * 定时更新 meeting stats 数据
     */
    private fun updateMeetingStats() {
        // Each run reports and then schedules the next, so the loop repeats every statsIntervalSec
        // seconds. Any pending runnable is removed first, so only one is ever queued.
        if (!shouldReportStats) return

        updateMeetingStatsRunnable?.let { mHandler.removeCallbacks(it) }
        updateMeetingStatsRunnable = Runnable {
            reportMeetingStats()
            updateMeetingStats()
        }

        mHandler.postDelayed(
            updateMeetingStatsRunnable!!,
            sharedPrefs.statsIntervalSec * 1000L
        )
    }

    /**
     * Nothing is reported for an empty window. Otherwise each field is averaged over the window,
     * and the window is cleared after reporting.
     */
    private fun reportMeetingStats() {
        if (meetingStatsList.isEmpty()) return

        var upVideoBitrate = 0
        var downBitrate = 0
        var frameRate = 0
        var jvbRtt = 0
        var upPacketLoss = 0f
        var downPacketLoss = 0f

        meetingStatsList.forEach {
            upVideoBitrate += it.upVideoBitrate
            downBitrate += it.downBitrate
            frameRate += it.frameRate
            jvbRtt += it.jvbRTT
            upPacketLoss += it.upPacketLoss
            downPacketLoss += it.downPacketLoss
        }

        conferenceComponent.reportMeetingStats(
            MeetingStatus(
                authenticator.account?.username ?: "",
                sharedPrefs.installId,
                domain,
                jvbIp,
                conferenceComponent.id,
                upVideoBitrate / meetingStatsList.size,
                downBitrate / meetingStatsList.size,
                frameRate / meetingStatsList.size,
                jvbRtt / meetingStatsList.size,
                (upPacketLoss / meetingStatsList.size).toInt(),
                (downPacketLoss / meetingStatsList.size).toInt()
            )
        )

        meetingStatsList.clear()
    }

    /**
     * Throttled: if the last changed report is newer than statsIntervalSec, the call returns and
     * leaves any pending runnable in place. Otherwise a new runnable replaces the old one and runs
     * at once when immediately is true, else after the interval.
     */
    private fun updateMeetingRemoteStats(immediately: Boolean) {
        if (!shouldReportStats) return

        val interval = System.currentTimeMillis() - lastReportStatsTime
        if (interval < sharedPrefs.statsIntervalSec * 1000L) return

        updateMeetingRemoteStatsRunnable?.let {
            mHandler.removeCallbacks(it)
        }
        updateMeetingRemoteStatsRunnable = Runnable {
            reportMeetingRemoteStats()
            updateMeetingRemoteStats(false)
        }
        val delay = if (immediately) 0L else sharedPrefs.statsIntervalSec * 1000L
        updateMeetingRemoteStatsRunnable?.let {
            mHandler.postDelayed(
                it,
                delay
            )
        }
    }

    /**
     * Counts local and remote audio and video tracks, maps the local view mode to a number with 0
     * for unknown, and reads whether a local desktop track exists. The remote counts fill two
     * fields each.
     */
    private fun reportMeetingRemoteStats() {
        val remoteAudioTracks = tracks.filter { it.isAudioTrack && !it.isLocal }
        val remoteAudioCount = remoteAudioTracks.size

        val remoteVideoTracks = tracks.filter { it.isVideoTrack && !it.isLocal }
        val remoteVideoCount = remoteVideoTracks.size

        val localAudioTracks = tracks.filter { it.isAudioTrack && it.isLocal }
        val localAudioCount = localAudioTracks.size

        val localVideoTracks = tracks.filter { it.isVideoTrack && it.isLocal }
        val localVideoCount = localVideoTracks.size

        val viewMode =
            when (conferenceComponent.localParticipant?.viewMode) {
                "0" -> 0
                "1" -> 1
                "2" -> 2
                else -> 0
            }
        val shareDesktopTrack = tracks.find { it.isLocal && it.isDesktop }
        val shareState = if (null != shareDesktopTrack) 2 else 1

        val status =
            MeetingRemoteStatus(
                authenticator.account?.username ?: "",
                sharedPrefs.installId,
                conferenceComponent.id,
                remoteAudioCount,
                remoteVideoCount,
                remoteAudioCount,
                remoteVideoCount,
                localAudioCount,
                localVideoCount,
                viewMode,
                shareState,
                resolution
            )
        //只有真正变化时才进行赋值
        if (status != lastMeetingRemoteStatus) {
            // The report time moves forward only with an actual report, which is what the throttle
            // in updateMeetingRemoteStats measures against.
            conferenceComponent.reportMeetingRemoteStats(status)
            lastMeetingRemoteStatus = status
            lastReportStatsTime = System.currentTimeMillis()
        }
    }

    /**
     * Forwards to conferenceComponent, which owns the meeting event list.
     */
    fun addMeetingEvent(event: MeetingEvent) {
        conferenceComponent.addMeetingEvent(event)
    }

    override fun jingleEnabled(): Boolean {
        return true
    }
}
