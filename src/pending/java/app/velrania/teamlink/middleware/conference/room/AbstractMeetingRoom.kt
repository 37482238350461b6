package app.velrania.teamlink.middleware.conference.room

import android.os.Handler
import android.os.Looper
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.request.MeetingRemoteStatus
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.AudioModeManager
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.NetworkManager
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsRtpStatsEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Meeting-room variant of AbstractRoom that owns the local track list and wires whiteboard, chat
 * and breakout handling into the room's command, listener and message lists.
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

    private val remoteTrackSync = Any()
    /**
     * Copy-on-write, so the filters below iterate a snapshot and do not throw if a track is added
     * or removed during the scan.
     */
    private val tracks = CopyOnWriteArrayList<CbTrack>()
    private val removedParticipantIds = ConcurrentHashMap<String, Long>()

    var unassigned = false
    private var deferredReconnectTimer: Timer? = null
    private var pendingVideoSizeMsg: JSONObject? = null
    private var remoteAudioEnabled = true

    private var changeHost = false
    var currentSpeakerIsBot = false
    private var postMuteOnEntry = false

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper())

    var stats: RTPStats? = null
    private var updateMeetingStatsRunnable: Runnable? = null
    private var updateMeetingRemoteStatsRunnable: Runnable? = null
    private var dataChannelOpened = false
    val remoteDisplayNamesMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    var hasSetLiveTranscript = false
    var hasSavedLiveTranscript = false

    var sharingHeartBeatTicks: HashMap<String, Long> = HashMap()
    private var sharingHeartTimer: Timer? = null

    var countDown = 10
        private set

    var statsList = CopyOnWriteArrayList<AnalyticsRtpStatsEvent>()
        private set

    /**
     * These initializers receive this before the init block and later properties have run, so they
     * get a partly constructed room.
     */
    val whiteboardImpl = WhiteboardImpl(this)
    val chatImpl = MeetingRoomChatImpl(apiDelegate, this, conferenceComponent)

    private val commandHandlers = ArrayList<AbstractRoom.CommandHandler>()
    private val meetingListeners = ArrayList<AbstractRoom.MeetingListener>()
    private val messageHandlers = ArrayList<AbstractRoom.MessageHandler>()

    var inheritedRole: String? = null
    var videoAudioFileRender: VideoAudioFileRender? = null
    var recordingIsPreparer = false
    var currentSpeakerDisplayName: String = ""
    var shareViewInfo: ShareViewInfo = ShareViewInfo()
    var lastReportStatsTime: Long = 0L

    var meetingStatsList = CopyOnWriteArrayList<AnalyticsRtpStatsEvent>()
        private set

    var lastMeetingRemoteStatus: MeetingRemoteStatus? = null
    private var lastConfInfo: ConfInfo? = null
    var resolution: Int = 0
    var jvbIp: String = ""

    /**
     * The breakout handler is registered for commands only; it never receives meeting-listener or
     * message callbacks.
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

    override fun getLocalTracks(): List<CbLocalTrack> {
        // Every track with isLocal set must be a CbLocalTrack, or the cast throws
        // ClassCastException.
        return tracks.filter { it.isLocal }.map { it as CbLocalTrack }
    }

    override fun roomType(): RoomType = RoomType.MEETING

    override fun beforeInitCbConfiguration(builder: CbConfiguration.Builder) {
        builder.setOctoProbability(sharedPrefs.octoProbability)
        builder.setUserRegion(sharedPrefs.userRegion)
        builder.setPreferH264(sharedPrefs.preferH264Enabled)
        builder.setPreferAV1(sharedPrefs.preferAv1Enabled)
        builder.setAllowHwCodec(sharedPrefs.allowHwCodecEnabled)
    }

    fun addTrack(track: CbLocalTrack): Unit = addOrRemoveTrack(true, track)

    fun removeTrack(track: CbLocalTrack, isLeave: Boolean = false): Unit =
        addOrRemoveTrack(false, track, isLeave)

    /**
     * The list is updated before the conference call; with no conference, the track is only
     * recorded locally.
     */
    private fun addOrRemoveTrack(isAdd: Boolean, track: CbLocalTrack, isLeave: Boolean = false) {
        val action: ParticipantAction
        var logActionMessage: String

        if (isAdd) {
            tracks.add(track)
            action = ParticipantAction.TRACK_ADDED
            conference?.addTrack(track)
            if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
                startSharingHeartTimer()
            }
            logActionMessage = "Added local track:"
        } else {
            // Removing a track that is not in the list still calls the conference, stops the
            // heartbeat for desktop tracks and notifies the observer.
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
        // With no local participant yet, neither the observer is notified nor client info
        // uploaded.
        val localParticipant = participants.firstOrNull { it.local }
        if (localParticipant != null) {
            observerRef.get()?.onParticipantUpdated(roomType, action, localParticipant)
            // Skipped when leaving, so the client info of a departing participant is not uploaded.
            if (!isLeave) {
                uploadClientInfo()
            }
        }

        // Runs after the observer is notified, so share state changes only after the participant
        // update.
        if (track.isVideoTrack && track.videoType == VideoType.DESKTOP) {
            setShareTrack(isAdd, track)
        }
    }

    /**
     * Returns only the first matching local track, or null if there is none.
     */
    fun getLocalTrackByMediaType(mediaType: MediaType): CbLocalTrack? {
        return tracks.filter { it.isLocal && it.mediaType == mediaType }
            .map { it as CbLocalTrack }.firstOrNull()
    }

    fun getTracksByParticipantId(participantId: String): List<CbTrack> {
        return tracks.filter { it.participantId == participantId }
    }

    fun getTrackByParticipantIdAndMediaType(
        participantId: String,
        mediaType: MediaType
    ): CbTrack? {
        // Only the first match is returned, even if a participant has several tracks of this media
        // type.
        return tracks.firstOrNull { it.participantId == participantId && it.mediaType == mediaType }
    }

    /**
     * Matches any screen-share track, whether local or remote.
     */
    fun getDesktopTrack(): CbTrack? = tracks.find { it.isVideoTrack && it.videoType == VideoType.DESKTOP }

}
