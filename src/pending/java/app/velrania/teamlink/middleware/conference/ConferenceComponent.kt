package app.velrania.teamlink.middleware.conference

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.EnterRoomRequest
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.ChatImpl
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InWaitingRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.eventbus.event.AudioOnlyEvent
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.model.AttendeeAnalysis
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.WaitingState
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.track.CbLocalTrack
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus

class ConferenceComponent(private val context: Context,
                          private val apiDelegate: ApiDelegate,
                          private val apiHandler: ApiHandler,
                          private val appExecutors: AppExecutors,
                          private val authenticator: Authenticator,
                          private val audioModeManager: AudioModeManager,
                          private val networkManager: NetworkManager,
                          val conferenceSharedPrefs: ConferenceSharedPrefs,
                          val devSharedPrefs: DevSharedPrefs,
                          internal val observer: ConferenceObserver,
                          private val mediaComponent: AbstractMediaComponent,
                          private var databaseDelegate: DatabaseDelegate
) : Component() {

    companion object {
        /**
         * These values are distinct single bits, so they can be combined in one Int without
         * overlapping.
         */
        const val CAMERA_MUTE_AUTHORITY_BACKGROUND = 4
        const val CAMERA_MUTE_AUTHORITY_DESKTOP = 1
        const val CAMERA_MUTE_AUTHORITY_USER = 2
        internal val TAG = "ConferenceComponent"
    }

    var id: String = ""

    var password: String? = null

    private var displayName: String = ""

    var avatarUrl: String? = null

    var roleKey: String? = null

    var role: String? = null

    private var wsUrl: String = ""

    private var domain: String = ""

    internal var region: String = ""

    internal var regionConnectTime: Long = 0

    /**
     * Volatile so that writes from one thread are visible to reads on another.
     */
    @Volatile
    internal var regionTestCount = 0

    var meetingLocked: Boolean = false
        internal set

    var waterMark: Boolean = false
        internal set

    var onlyHostShareScreen: Boolean = false
        internal set

    var allowJoinBeforeHost: Boolean = true
        internal set

    var allowMemberRecording: Boolean = false
        internal set

    var muteParticipantAudio: Boolean = false
        internal set

    var isOwner: Boolean = false

    var attendeeRoomId: String? = null

    var attendeeRoomPassword: String? = null

    var webinarTopic: String? = null

    var enterRoomResponse: EnterRoomResponse? = null

    var isWebinarAttendees: Boolean = false

    var isWebinarPanelist: Boolean = false

    /**
     * The backing field is never read: the getter always derives this from the attendee and
     * panelist flags, so assigning it changes nothing.
     */
    var isWebinarConference: Boolean = false
        get() = isWebinarAttendees || isWebinarPanelist

    internal var waitingRoom: InWaitingRoom? = null

    private val waitingSync = Any()

    private var waitingId: String = ""

    internal var meetingRoom: AbstractMeetingRoom? = null

    private val meetingSync = Any()

    internal var breakoutHallRoom: InBreakoutHallRoom? = null

    /**
     * This lock object guards the breakout hall room reference.
     */
    private var breakoutHallRoomSync = Any()

    private var webinarRoom: InWebinarRoom? = null

    private val webinarSync = Any()

    private var chatImpl: ChatImpl? = null

    fun setChatImpl(chatImpl: ChatImpl?) {
        this.chatImpl = chatImpl
    }

    // The chat comes from the active room, not from the stored field
    fun getChatImpl(): ChatImpl? {
        return if (isWebinarConference) {
            webinarRoom?.getChatImpl()
        } else {
            meetingRoom?.getChatImpl()
        }
    }

    var creatorPlanCode: String? = null
        internal set

    var meetingId: String = ""
        private set

    var meetingEnterTime: Long = 0
        private set

    var maxParticipants = 0

    var creatorId: String = ""
        internal set

    /**
     * Iterators work on a snapshot, so looping over the tracks does not throw when another thread
     * adds or removes one.
     */
    private val localTracks = CopyOnWriteArrayList<CbLocalTrack>()

    var mirror = true
        private set

    val isAuthenticated: Boolean
        get() = authenticator.isAuthenticated()

    var isChecking = false
        internal set

    fun getWaitingState(): WaitingState {
        val hostInWaitingRoom = waitingRoom?.participants?.filter { it.host || it.owner }
        // A null waiting room yields a null list, which counts as empty. So a locked meeting lets
        // the user in only when a host or owner is already waiting; otherwise the join-before-host
        // setting decides.
        return if (meetingLocked && !hostInWaitingRoom.isNullOrEmpty()) {
            WaitingState.LET_IN
        } else if (!allowJoinBeforeHost) {
            WaitingState.WAITING_TO_START
        } else {
            WaitingState.LET_IN
        }
    }

    fun getLastConfInfo(): ConfInfo? = meetingRoom?.lastConfInfo

    var name: String = ""
        internal set

    var creatorName: String = ""
        internal set

    fun getCountDown(): Int = meetingRoom?.countDown ?: 0

    var isCalling: Boolean? = null

    var sipPin: String? = null
        private set

    var breakoutHallRoomId: String? = null

    private var backToMainRoomCountDown: Timer? = null

    private var leaveBrCountDown = 0

    private var leaveBrRoomCountDown: Timer? = null

    var isNoteLauncher: Boolean = false

    var attendeeEnterCheckPassword: String? = null

    var webinarPromotePanelistPassword: String? = null

    var deviceEventType: String? = null

    private var videoMuted = 0

    var videoMuteByBackground: Boolean = false

    private var removeAudioTrackRunnable: Runnable? = null

    private var removeVideoTrackRunnable: Runnable? = null

    var audioTrackShouldCreateWhenJoin = false

    var audioOnly = false
        set(value) {
            // The event is posted only on a change to true. Assigning the same value again, or
            // switching to false, posts nothing.
            if (field != value) {
                field = value
                if (value) {
                    EventBus.getDefault().post(AudioOnlyEvent())
                }
            }
        }

    var meetingEvents = CopyOnWriteArrayList<MeetingEvent>()

    var attendeeAnalysisList = CopyOnWriteArrayList<AttendeeAnalysis>()

    var lastSpeaker: String? = null

    var lastSpeakerTime: Long = 0

    var note: String? = null

    var transcript: String? = null

    var reportManager: MeetingReportManager = MeetingReportManager(context)

    var reported = false

    var sessionId: String = ""

    private val reportSync = Any()

    private val breakoutRoomSharedImpl = BreakoutRoomSharedImpl(observer, this)

    /**
     * Runnables posted here run on the main thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    private var freeUserHostTrialTipShow = true

    private var freeUserAdsTipShow = true

    fun getIp(): String {
        return meetingRoom?.stats?.transports?.let {
            // Returns the first transport's address. It is empty when there is no room, no stats
            // or no transports.
            if (it.size > 0) {
                it[0].ip
            } else {
                ""
            }
        } ?: ""
    }

    fun rejoin() {
        leave(false, true)
    }

    fun join(id: String, password: String?, displayName: String, avatarUrl: String?,
            rejoin: Boolean = false, isRemoteToPanelist: Boolean? = false,
             roleKey: String? = null, successHandler: (() -> Unit)? = null) {
        // Set before the request is queued, so callers see the check in progress until the
        // response handlers run.
        isChecking = true
        this.id = id
        // A null password is stored as an empty string. The request below reads the stored field,
        // so it never sends null.
        this.password = password ?: ""
        this.displayName = displayName
        this.avatarUrl = avatarUrl
        this.roleKey = roleKey
        // Reset so that the new session can be reported again.
        this.reported = false

        ConfStatus.onJoin()
        // The enter-room call runs on the network executor, and one of the three handlers runs
        // when it finishes. This method returns without waiting for it.
        appExecutors.networkIO().execute {
            apiHandler.handle(apiDelegate.getAccountService()
                    .enterRoom(EnterRoomRequest(this.password, displayName, this.roleKey), id),
                    success = { res ->
                        handleEnterRoomSuccess(res, rejoin, isRemoteToPanelist, successHandler)
                    },
                    failed = { error ->
                        handleEnterRoomFailure(id, error)
                    },
                    exception = { error ->
                        handleEnterRoomException(error)
                    })
        }

        // Runs right after the request is queued, before any response arrives. A rejoin skips it
        // because the observer was already told on the first join.
        if (!rejoin) {
            observer.onConferenceJoined()
        }
    }

}
