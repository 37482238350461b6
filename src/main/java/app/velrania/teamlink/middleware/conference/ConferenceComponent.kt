/*
 * Runs one conference session. join() posts an enter-room request. processEnterRoomResponse()
 * stores the room settings and then either runs a region speed test or stops for a free-plan
 * prompt. onEntryChecked() then picks which rooms to connect: waiting, main, breakout, breakout
 * hall, attendee or webinar. A single meetingRoom slot holds the main, breakout or attendee room
 * under meetingSync, and the waiting, hall and webinar rooms each have their own slot and lock.
 * Local media tracks live in localTracks and are re-added to each new main or breakout room. Most
 * other methods forward to whichever room is active. leave() tears the rooms down, resets the
 * session fields and may save and upload a meeting report.
 */
package app.velrania.teamlink.middleware.conference

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.EnterRoomRequest
import app.velrania.teamlink.middleware.api.request.MeetingRemoteStatus
import app.velrania.teamlink.middleware.api.request.MeetingStatus
import app.velrania.teamlink.middleware.api.request.SetConferenceInfoRequest
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.command.BreakoutRoomCommand
import app.velrania.teamlink.middleware.conference.command.CbSysMessageUtils
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.ChatImpl
import app.velrania.teamlink.middleware.conference.room.InAttendeeRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutRoom
import app.velrania.teamlink.middleware.conference.room.InMainRoom
import app.velrania.teamlink.middleware.conference.room.InWaitingRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AudioOnlyEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingViewEvent
import app.velrania.teamlink.middleware.infrastructure.AbstractMediaComponent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AttendeeAnalysis
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MqttContact
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.model.WaitingState
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.CbTrack
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Built with its collaborators. The observer gets the events of every room because each join
 * method below registers it on the room it creates.
 */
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

    /**
     * The three camera-mute authorities are distinct bits of videoMuted: desktop (1), user (2) and
     * background (4). Each can be set and cleared without touching the others.
     */
    companion object {
        const val CAMERA_MUTE_AUTHORITY_BACKGROUND = 4
        const val CAMERA_MUTE_AUTHORITY_DESKTOP = 1
        const val CAMERA_MUTE_AUTHORITY_USER = 2
        internal val TAG = "ConferenceComponent"
    }

    /**
     * Room id sent to the enter-room API and reused for room info, conference info, the report and
     * the main-room fallback meetingId. A leave that is not a rejoin clears it.
     */
    var id: String = ""

    /**
     * join() turns a null password into an empty string. processEnterRoomResponse() then replaces
     * it with the password from the response, and the main and breakout rooms connect with that
     * value.
     */
    var password: String? = null

    /**
     * The JVM getter is renamed so it does not clash with the getDisplayName() function further
     * down. Outside code changes the name through setDisplayName(), which also pushes it to the
     * open rooms.
     */
    @get:JvmName("displayNameValue")
    var displayName: String = ""
        private set

    var avatarUrl: String? = null

    var roleKey: String? = null

    var role: String? = null

    /**
     * Signalling endpoint and domain from the enter-room response. The waiting and attendee rooms
     * refuse to open while either is empty, and leave() clears both.
     */
    private var wsUrl: String = ""

    private var domain: String = ""

    /**
     * Region chosen by the speed test. It is reset on every non-attendee enter response and saved
     * to shared prefs in onEntryChecked().
     */
    internal var region: String = ""

    internal var regionConnectTime: Long = 0

    /**
     * Volatile, so a write made on one network thread is seen by the others.
     */
    @Volatile
    internal var regionTestCount = 0

    /**
     * Room settings copied from the enter response and reset by leave(). onEntryChecked() uses
     * meetingLocked and allowJoinBeforeHost to choose between the main room and the waiting room.
     */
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

    /**
     * Read from the room's extOption JSON. When true, the flag that creates an audio track on join
     * is cleared, and non-owners are told they enter muted.
     */
    var muteParticipantAudio: Boolean = false
        internal set

    /**
     * True when the response role is "owner" or the room's creator id equals the signed-in account
     * id.
     */
    var isOwner: Boolean = false

    var attendeeRoomId: String? = null

    var attendeeRoomPassword: String? = null

    var webinarTopic: String? = null

    /**
     * Last enter response. joinWebinarRoom() reads the webinar waiting room id from it and
     * freeUserEntry() re-reads it; leaveWebinarRoom() clears it.
     */
    var enterRoomResponse: EnterRoomResponse? = null

    var isWebinarAttendees: Boolean = false

    var isWebinarPanelist: Boolean = false

    /**
     * Derived value: true while the user is a webinar attendee or a webinar panelist.
     */
    var isWebinarConference: Boolean = false
        get() = isWebinarAttendees || isWebinarPanelist

    /**
     * Each room slot below is written only while holding its paired lock object. So a join and a
     * leave on different threads cannot both create, or both dispose, the same room.
     */
    internal var waitingRoom: InWaitingRoom? = null

    private val waitingSync = Any()

    /**
     * Id the waiting room connects to, taken from the enter response.
     */
    private var waitingId: String = ""

    /**
     * Single slot shared by the main, breakout and attendee rooms. At most one of them exists, and
     * each join returns early while the slot is taken.
     */
    internal var meetingRoom: AbstractMeetingRoom? = null

    private val meetingSync = Any()

    /**
     * The breakout hall room lives next to meetingRoom rather than replacing it, so it stays open
     * while the user moves between the main and breakout rooms.
     */
    internal var breakoutHallRoom: InBreakoutHallRoom? = null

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
            webinarRoom?.chatImpl
        } else {
            meetingRoom?.chatImpl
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
     * Local tracks outlive room switches: joinMainRoom() and joinBreakoutRoom() add all of them to
     * the new room before it connects. Copy-on-write lets leave() and the delayed removers iterate
     * while other threads add or remove tracks.
     */
    private val localTracks = CopyOnWriteArrayList<CbLocalTrack>()

    var mirror = true
        private set

    val isAuthenticated: Boolean
        get() = authenticator.isAuthenticated

    var isChecking = false
        internal set

    /**
     * Example: a locked meeting with a host or owner in the waiting room gives LET_IN. An unlocked
     * meeting with join-before-host off gives WAITING_TO_START. A locked meeting with no host
     * waiting also falls through to the join-before-host check.
     */
    fun getWaitingState(): WaitingState {
        val hostInWaitingRoom = waitingRoom?.participants?.filter { it.host || it.owner }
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

    /**
     * Zero when no meeting room is open.
     */
    fun getCountDown(): Int = meetingRoom?.countDown ?: 0

    /**
     * Null until set from outside; leave() resets it to null.
     */
    var isCalling: Boolean? = null

    var sipPin: String? = null
        private set

    var breakoutHallRoomId: String? = null

    /**
     * Timers for the breakout flow; leave() cancels and clears both.
     */
    private var backToMainRoomCountDown: Timer? = null

    private var leaveBrCountDown = 0

    private var leaveBrRoomCountDown: Timer? = null

    var isNoteLauncher: Boolean = false

    var attendeeEnterCheckPassword: String? = null

    var webinarPromotePanelistPassword: String? = null

    var deviceEventType: String? = null

    /**
     * Bit mask of the CAMERA_MUTE_AUTHORITY_* values currently muting the camera. The camera
     * counts as muted while any bit is set.
     */
    private var videoMuted = 0

    /**
     * Set when going to the background muted a camera that was on, so the foreground handler
     * undoes only that mute.
     */
    var videoMuteByBackground: Boolean = false

    /**
     * Pending delayed track removals posted on mHandler. They are kept so that a new request or
     * clearRemoveTrackRunnable() can cancel them.
     */
    private var removeAudioTrackRunnable: Runnable? = null

    private var removeVideoTrackRunnable: Runnable? = null

    var audioTrackShouldCreateWhenJoin = false

    /**
     * The event is posted only on a change to true. Setting it back to false, as leave() does,
     * posts nothing.
     */
    var audioOnly = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    EventBus.getDefault().post(AudioOnlyEvent())
                }
            }
        }

    /**
     * Report data collected while shouldMeetingReports() holds; resetMeetingReportData() clears
     * it.
     */
    var meetingEvents = CopyOnWriteArrayList<MeetingEvent>()

    var attendeeAnalysisList = CopyOnWriteArrayList<AttendeeAnalysis>()

    /**
     * Participant id of the current speaker and the time they started. Used to add speaking
     * seconds to their AttendeeAnalysis.
     */
    var lastSpeaker: String? = null

    var lastSpeakerTime: Long = 0

    var note: String? = null

    var transcript: String? = null

    var reportManager: MeetingReportManager = MeetingReportManager(context)

    /**
     * Checked and set under reportSync, so repeated leave() calls save the report at most once per
     * join; join() clears it again.
     */
    var reported = false

    var sessionId: String = ""

    private val reportSync = Any()

    /**
     * Shared breakout state handed to the main, breakout, attendee and hall rooms, so it survives
     * moving between them.
     */
    private val breakoutRoomSharedImpl = BreakoutRoomSharedImpl(observer, this)

    /**
     * Main-looper handler, so the delayed track removals run on the main thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    private var freeUserHostTrialTipShow = true

    private var freeUserAdsTipShow = true

    /**
     * Takes the ip of the first transport in the meeting room's stats. Returns an empty string
     * when there is no room, no stats or no transport.
     */
    fun getIp(): String {
        return meetingRoom?.stats?.transports?.let {
            if (it.size > 0) {
                it[0].ip
            } else {
                ""
            }
        } ?: ""
    }

    /**
     * With rejoin true, leave() skips the report and the left callback. After the rooms are torn
     * down it calls join() again with the saved id, password, name and avatar.
     */
    fun rejoin() {
        leave(false, true)
    }

    /**
     * Stores the credentials, marks the session as checking and queues the enter-room request on
     * the network executor. The success callback receives rejoin, isRemoteToPanelist and
     * successHandler. Because the request is only queued, onConferenceJoined fires before any
     * response arrives.
     */
    fun join(id: String, password: String?, displayName: String, avatarUrl: String?,
            rejoin: Boolean = false, isRemoteToPanelist: Boolean? = false,
             roleKey: String? = null, successHandler: (() -> Unit)? = null) {
        isChecking = true
        this.id = id
        this.password = password ?: ""
        this.displayName = displayName
        this.avatarUrl = avatarUrl
        this.roleKey = roleKey
        this.reported = false

        ConfStatus.onJoin()
        appExecutors.networkIO().execute {
            apiHandler.handle(apiDelegate.getAccountService()
                    .enterRoom(EnterRoomRequest(this.password, displayName, this.roleKey), id),
                    EnterRoomSuccessCallback(this, rejoin, isRemoteToPanelist, successHandler), null,
                    EnterRoomIoExceptionCallback(this), EnterRoomErrorStringCallback(this, id))
        }

        // A rejoin is the same conference for the observer, so it gets no second joined callback.
        if (!rejoin) {
            observer.onConferenceJoined()
        }
    }

    internal fun checkNeedGetWebinarInfo(data: EnterRoomResponse) {
        run {
            // An empty creator id never matches, even when no account is signed in.
            val roomCreatorId = data.room?.creatorId ?: ""
            val isCreator = roomCreatorId.isNotEmpty() && roomCreatorId == authenticator.account?.id
            // Only the room's creator, and only for room type 255, fetches webinar info; the
            // result is kept in ConfStatus.
            if (isCreator && data.room?.type == 255) {
                appExecutors.networkIO().execute {
                    apiHandler.handle(
                        apiDelegate.accountService.getWebinarInfo(id),
                        WebinarInfoSuccessCallback()
                    )
                }
            }
        }
    }

    /**
     * On success this overwrites the room fields from the network thread; null names become empty
     * strings.
     */
    private fun getRoomInfo() {
        appExecutors.networkIO().execute {
            apiHandler.handle(
                apiDelegate.accountService.getRoom(id),
                MeetingRoomSuccessCallback(this)
            )
        }
    }

    /**
     * Works in two stages. On the main thread it ends an in-progress breakout, removes and
     * disposes the local tracks and saves the report. It then queues the room teardown and field
     * reset on the network executor. onConferenceLeft is sent on the caller's thread right away,
     * before either stage has run.
     */
    fun leave(endAll: Boolean, rejoin: Boolean = false) {
        CLog.i("$TAG leave endAll:$endAll, rejoin:$rejoin")
        appExecutors.mainThread().execute {
            // Only a breakout in progress is ended. With endAll, the hall room is first told to
            // end everything, then the local breakout state is torn down.
            ConfStatus.breakoutRoomModel?.let { model ->
                if (model.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                    if (endAll) {
                        breakoutHallRoom?.endAll()
                    }
                    endAllBreakOutRoom(true)
                }
            }
            // A snapshot is needed because removeTrack() removes from localTracks. isLeave tells
            // the room the removal is part of leaving. Tracks are disposed only after every one
            // has been removed.
            val tracksSnapshot = ArrayList(localTracks)
            tracksSnapshot.forEach {
                removeTrack(it, true)
            }
            tracksSnapshot.forEach { it -> it.dispose() }
            stopBackToMainRoomTimer()
            // A rejoin does not report, because the meeting goes on.
            synchronized(reportSync) {
                if (!rejoin && !reported) {
                    reported = true
                    saveAndUploadMeetingReport()
                }
            }
            // The order matters. leaveAttendeeRoom() revokes audio through the webinar room, so it
            // runs before leaveWebinarRoom(). leaveMeetingRoom(endAll) may end breakouts through
            // the hall room, so it runs before leaveBreakoutHallRoom().
            appExecutors.networkIO().execute {
                leaveAttendeeRoom()
                leaveMeetingRoom(endAll)
                leaveWaitingRoom(endAll)
                leaveBreakoutHallRoom()
                leaveWebinarRoom(endAll)
                breakoutRoomSharedImpl.dispose()
                stopLeaveBrRoomTimer()
                wsUrl = ""
                domain = ""

                meetingLocked = false
                waterMark = false
                onlyHostShareScreen = false
                allowJoinBeforeHost = true
                allowMemberRecording = false
                isOwner = false

                waitingId = ""
                meetingId = ""
                videoMuted = 0
                isChecking = false
                name = ""
                creatorName = ""
                creatorId = ""
                creatorPlanCode = null
                isCalling = null
                sipPin = null

                breakoutHallRoomId = null
                isNoteLauncher = false
                // On rejoin the identity fields stay, so join() can reuse them. Otherwise the
                // analytics are posted and the identity is cleared.
                if(rejoin){
                    join(id, password, displayName, avatarUrl, rejoin)
                }else{
                    // Whole seconds since entry. Example: entered at 1,000,000 ms and leaving at
                    // 1,600,000 ms gives 600.
                    val duration = (System.currentTimeMillis() - meetingEnterTime) / 1000
                    if(audioOnly){
                        EventBus.getDefault().post(AnalyticsEvent(
                            "meeting",
                            "AudioMeetingDuration",
                            value = duration.toString()
                        ))
                        EventBus.getDefault().post(AnalyticsEvent(
                            "meeting",
                            "AudioMeetingMaxParticipants",
                            value = maxParticipants.toString()
                        ))
                    } else{
                        EventBus.getDefault().post(AnalyticsEvent(
                            "meeting",
                            "VideoMeetingDuration",
                            value = duration.toString()
                        ))
                        EventBus.getDefault().post(AnalyticsEvent(
                            "meeting",
                            "VideoMeetingMaxParticipants",
                            value = maxParticipants.toString()
                        ))
                    }
                    id = ""
                    password = null
                    roleKey = null
                    role = null
                    displayName = ""
                    avatarUrl = null

                    meetingEnterTime = 0
                    maxParticipants = 0
                }
                // Cleared last. The setter posts only on true, so this posts no event.
                audioOnly = false
            }
        }
        if (!rejoin) {
            observer.onConferenceLeft()
        }
    }

    /**
     * Applies an enter-room response. Returns true when the caller can go straight on to
     * onEntryChecked(). Returns false when entry goes on elsewhere: from the region-test
     * callbacks, or from freeUserEntry() after a free-plan prompt.
     */
    internal fun processEnterRoomResponse(data: EnterRoomResponse, rejoin: Boolean = false): Boolean{
        enterRoomResponse = data
        role = data.role
        var isDirectJoinConfRoom = false
        // A non-null data block marks a webinar attendee. It brings its own endpoint and attendee
        // room, skips the room settings and the region test, and makes the method return true.
        data.data?.let { webinarResponse ->
            this.isWebinarAttendees = true
            wsUrl = webinarResponse.wsUrl ?: ""
            domain = webinarResponse.domain ?: ""
            this.attendeeRoomId = webinarResponse.attendeeRoomID
            this.attendeeRoomPassword = webinarResponse.attendeeRoomPassword
            webinarTopic = webinarResponse.topicID
            isDirectJoinConfRoom = true

            // Attendees get the room name and creator fields from a separate room request rather
            // than from this response.
            getRoomInfo()

            if (wsUrl.isEmpty() || domain.isEmpty()) {
                CLog.w("$TAG enter webinarResponse response wsUrl or domain is null")
                EventBus.getDefault().post(AnalyticsEvent(
                    "meeting",
                    if (wsUrl.isEmpty()) "wsUrlEmpty" else "domainEmpty"
                ))
            }

            return isDirectJoinConfRoom
        } ?: run {
            wsUrl = data.wsUrl
            domain = data.domain

            val room = data.room
            // Defaults for a null room: not audio-only, unlocked, join-before-host allowed, other
            // flags off.
            audioOnly = room?.audioOnly ?: false

            if (wsUrl.isEmpty() || domain.isEmpty()) {
                CLog.w("$TAG enter room response wsUrl or domain is null")
                EventBus.getDefault().post(AnalyticsEvent(
                    "meeting",
                    if (wsUrl.isEmpty()) "wsUrlEmpty" else "domainEmpty"
                ))
            }

            creatorId = room?.creatorId ?: ""
            meetingLocked = room?.meetingLock ?: false
            waterMark = room?.waterMark ?: false
            onlyHostShareScreen = room?.onlyHostShareScreen ?: false
            allowJoinBeforeHost = room?.joinBeforeHost ?: true
            allowMemberRecording = room?.allowMemberRecording ?: false
            // Malformed extOption JSON is logged and skipped, leaving muteParticipantAudio at its
            // previous value.
            room?.extOption?.also {
                try {
                    val json = JSONObject(it)
                    muteParticipantAudio = json.optBoolean("mute_participant_audio")
                    if (muteParticipantAudio) {
                        audioTrackShouldCreateWhenJoin = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            observer.onConferenceInfoChanged(
                meetingLocked,
                waterMark,
                onlyHostShareScreen,
                allowMemberRecording,
                muteParticipantAudio
            )
            // An empty creatorId cannot match, so ownership then rests on the role alone.
            isOwner = role == "owner" || (creatorId.isNotEmpty() && creatorId == authenticator.account?.id)
            if (muteParticipantAudio && !isOwner) {
                observer.onConfrenceMuteOnEntry()
            }
            ConfStatus.manageKey = data.manageKey ?: ""
            waitingId = data.waitingId
            meetingId = data.meetingId
            // Example: an empty meetingId with id "abc" gives meetingId "abc", which
            // joinMainRoom() connects to.
            if (data.meetingId.isEmpty()) {
                meetingId = this.id
            }
            password = data.password
            // On rejoin the first entry time is kept, so the duration leave() reports covers the
            // whole meeting.
            if (!rejoin) {
                meetingEnterTime = System.currentTimeMillis()
            }
            attendeeEnterCheckPassword = data.attendeeEntercheckPassword
            webinarPromotePanelistPassword = data.webinarPromotePanelistPassword
            name = room?.name ?: ""
            creatorName = room?.creatorName ?: ""
            creatorPlanCode = room?.creatorPlanCode
            sipPin = data.sipPin

            // An empty hall id leaves any earlier one in place.
            if (data.breakoutHallRoomId.isNotEmpty()) {
                this.breakoutHallRoomId = data.breakoutHallRoomId
            }

            // Region state starts over for each response, so a new speed test is not mixed with
            // the last one.
            this.region = ""
            this.regionTestCount = 0
            this.regionConnectTime = 0
            // Room type 255 makes the local user a webinar panelist here. onEntryChecked() then
            // also joins the webinar room.
            if (data.room?.type == 255) {
                this.isWebinarPanelist = true
                this.webinarTopic = data.topicID
            }
            // Example: an owner on a free plan in a room whose creator is on a paid plan is not a
            // free user. A non-owner is judged on their own plan only.
            var isFreeUser = if (isOwner) {
                PlanUtils.isFreePlan(authenticator.account?.planCode)
                        && PlanUtils.isFreePlan(data.room?.creatorPlanCode)
            } else {
                PlanUtils.isFreePlan(authenticator.account?.planCode)
            }

            // A free user gets one of the two prompts and the method returns false. Everyone else
            // goes straight to the region test, and its result becomes the return value.
            if (isOwner && isFreeUser && freeUserHostTrialTipShow) {
                CLog.i("$TAG free user entry own room")
                observer.onFreeUserEntryOwnRoom()
            } else if (isFreeUser && freeUserAdsTipShow) {
                CLog.i("$TAG free user entry")
                observer.onFreeUserEntry()
            } else {
                isDirectJoinConfRoom = regionTEST(data)
            }
        }
        return isDirectJoinConfRoom
    }

    // Measures the connect time to every JVB in parallel; entry continues from the callbacks.
    private fun regionTEST(data: EnterRoomResponse): Boolean {
        var isDirectJoinConfRoom : Boolean
        // No JVB list, or no octo block, means nothing to test, so entry is direct. Otherwise one
        // request per JVB is queued and false is returned. A missing speedTest url is sent as an
        // empty string.
        if (data.octo?.jvbList.isNullOrEmpty()) {
            isDirectJoinConfRoom = true
        } else {
            isDirectJoinConfRoom = false
            data.octo?.jvbList?.forEach { jvb ->
                appExecutors.networkIO().execute {
                    apiHandler.handle(
                        apiDelegate.regionTestService.regionTest(jvb.speedTest ?: ""),
                        RegionTestConnectCallback(jvb, this, data)
                    )
                }
            }
        }
        return isDirectJoinConfRoom
    }

    /**
     * Decides which rooms to open. Examples: a non-owner in a locked meeting joins only the
     * waiting room. An owner joins the main room and also the waiting room. A non-owner with a
     * device event type joins the main room and skips the waiting room. isChecking is cleared on
     * every path.
     */
    internal fun onEntryChecked(isRemoteToPanelist: Boolean? = false) {
        CLog.d("$TAG onEntryChecked region -> $region")
        conferenceSharedPrefs.enterRetryRegion = region
        observer.onEntryChecked()
        // Attendees use the attendee and webinar rooms, never the main or waiting room.
        if (isWebinarAttendees) {
            joinAttendeeRoom()
            joinWebinarRoom()
            isChecking = false
            return
        }
        // Panelists join the webinar room, then fall through to the usual main or waiting room
        // choice.
        if(isWebinarPanelist){
            joinWebinarRoom()
        }
        // A promotion to panelist goes straight to the main room without the waiting-room checks.
        if (isRemoteToPanelist == true) {
            joinMainRoom()
            isChecking = false
            return
        }
        if (isOwner || (!meetingLocked && allowJoinBeforeHost) || deviceEventType != null) {
            joinMainRoom()
        }
        // A device-share session counts as a non-owner here, so an owner sharing from a device
        // does not host the waiting room.
        if (!isOwner || inDeviceShareMode()) {
            if (meetingLocked || !allowJoinBeforeHost) {
                if (deviceEventType.isNullOrEmpty()) {
                    joinWaitingRoom()
                }
            }
        } else {
            // The host connects to the waiting room to admit participants
            joinWaitingRoom()
        }
        isChecking = false
    }

    /**
     * waiting room 相关
     * */
    fun waitingRoomState() : AbstractRoom.RoomState {
        return waitingRoom?.state ?: AbstractRoom.RoomState.NONE
    }

    /**
     * Queues the join on the network executor and returns at once.
     */
    fun joinWaitingRoomSync() {
        appExecutors.networkIO().execute {
            joinWaitingRoom()
        }
    }

    /**
     * Creates and connects the waiting room once; a second call only logs. Without an endpoint it
     * posts an analytics event and leaves the slot empty. An empty avatar url is not sent.
     */
    private fun joinWaitingRoom() {
        CLog.i("$TAG joinWaitingRoom")
        synchronized(waitingSync) {
            if (waitingRoom == null) {
                if (wsUrl.isEmpty() || domain.isEmpty()) {
                    CLog.w("$TAG joinWaitingRoom wsUrl or domain is null")
                    EventBus.getDefault().post(AnalyticsEvent(
                        "meeting",
                        if (wsUrl.isEmpty()) "joinWaitingRoom wsUrlEmpty" else "joinWaitingRoom domainEmpty"
                    ))
                    return
                }
                waitingRoom = InWaitingRoom(
                    wsUrl,
                    domain,
                    isOwner,
                    conferenceSharedPrefs,
                    devSharedPrefs,
                    authenticator,
                    this,
                    networkManager
                ).also {
                    it.registerConferenceObserver(observer)
                    it.setDisplayName(displayName)
                    avatarUrl?.let { url ->
                        if (url.isNotEmpty()) {
                            it.setAvatarUrl(url)
                        }
                    }
                    // The waiting room connects with waitingId and no password.
                    it.connect(waitingId, null)
                }
            } else {
                CLog.w("$TAG Already joined waiting room")
            }
        }
    }

    /**
     * Queues the leave on the network executor and returns at once.
     */
    fun leaveWaitingRoomSync() {
        appExecutors.networkIO().execute {
            leaveWaitingRoom()
        }
    }

    /**
     * The slot is cleared before disconnecting, so a later join starts fresh. With endAll, the
     * end-meeting message goes out first over the still-open connection.
     */
    private fun leaveWaitingRoom(endAll: Boolean = false) {
        CLog.i("$TAG leaveWaitingRoom")
        synchronized(waitingSync) {
            waitingRoom?.let {
                waitingRoom = null
                if (endAll) {
                    it.sendEndMeetingMsg()
                }
                it.disconnect()
            }
        }
    }

    /**
     * Returns a new empty list when there is no waiting room.
     */
    fun getWaitingParticipants(): List<Participant> {
        return waitingRoom?.participants ?: ArrayList()
    }

    fun admitJoin(id: String) {
        waitingRoom?.admitJoin(id)
    }

    fun admitJoin() {
        waitingRoom?.admitJoin()
    }

    // endregion

    // region Method -- Meeting room

    fun rejectJoin(id: String) {
        waitingRoom?.rejectJoin(id)
    }

    /**
     * Queues joinWebinarRoom() on the network executor.
     */
    fun joinWebinarRoomAsync(id: String? = null) {
        appExecutors.networkIO().execute {
            joinWebinarRoom()
        }
    }

    fun webinarRoomState() : AbstractRoom.RoomState = meetingRoom?.state ?: AbstractRoom.RoomState.NONE

    /**
     * Builds the webinar room over MQTT once the broker address is known. With no cached MQTT
     * response it requests one, passing true so the success callback can retry the join, and
     * returns without a room.
     */
    private fun joinWebinarRoom() {
        CLog.i("$TAG joinWebinarRoom")
        synchronized(webinarSync) {
            if (webinarRoom != null) {
                CLog.w("$TAG Already joined Webinar room")
                return
            }
            if (ConfStatus.mqttResponse == null) {
                getMqttServer(true)
                CLog.w("$TAG mqttResponse is null")
                return
            }
            val mqttContact = MqttContact()
            mqttContact.nickName = displayName
            mqttContact.meetingRoomID = id
            // Panelists take the waiting room id from the enter response itself, attendees from
            // its webinar data block. Either falls back to an empty string.
            mqttContact.waitingRoomID = if (isWebinarPanelist) enterRoomResponse?.waitingId ?: "" else enterRoomResponse?.data?.waiting_room_id ?: ""
            mqttContact.topicID = webinarTopic ?: ""
            mqttContact.avatarUrl = avatarUrl
            mqttContact.v = "1123"
            mqttContact.os = "a"
            if (isWebinarPanelist) {
                mqttContact.role = "panelists"
            }
            // Plain websocket url built from the cached broker host and its ws port.
            val url = "ws://${ConfStatus.mqttResponse?.host}:${ConfStatus.mqttResponse?.ports?.ws}/mqtt"
            webinarRoom = InWebinarRoom(
                context,
                url,
                conferenceSharedPrefs,
                devSharedPrefs,
                apiHandler,
                apiDelegate,
                this,
                authenticator,
                mqttContact
            ).also {
                it.registerConferenceObserver(observer)
            }
        }
    }

    /**
     * With endAll, broadcasting stops and the end message and topic clear go out before leaving.
     * The role flags and the enter response are reset even when no webinar room exists, which
     * turns isWebinarConference off.
     */
    private fun leaveWebinarRoom(endAll: Boolean) {
        CLog.i("$TAG leaveWebinarRoom")
        synchronized(webinarSync) {
            if (endAll) {
                broadcastStream(BroadcastType.STOP)
                webinarRoom?.sendEndMeetingMsg()
                webinarRoom?.clearTopicData()
            }
            enterRoomResponse = null
            isWebinarAttendees = false
            isWebinarPanelist = false
            webinarRoom?.leave()
            webinarRoom?.let {
                webinarRoom = null
                it.disconnect()
            }
        }
    }

    /**
     * Moves an attendee to panelist. The flags change first, so lowerHand() goes to the meeting
     * room. It leaves the attendee and meeting rooms on the calling thread and rejoins with
     * isRemoteToPanelist, so onEntryChecked() goes straight to the main room. sendRole runs right
     * away, before the enter request has answered.
     */
    @Throws(JSONException::class)
    fun setToPanelist(password: String) {
        isWebinarPanelist = true
        isWebinarAttendees = false
        localParticipant?.let {
            if (it.raisedHand) {
                lowerHand()
            }
        }
        webinarRoom?.stopCheckAttendeeIdTimer()
        attendeeRoomId = ""
        attendeeRoomPassword = null
        leaveAttendeeRoom()
        leaveMeetingRoom(false)
        join(id, password, displayName, avatarUrl, false, true)
        webinarRoom?.sendRole(isWebinarPanelist)
    }

    /**
     * Moves a panelist to attendee. It stops recording, queues the waiting-room leave, removes and
     * disposes local tracks on the main thread, queues the meeting-room leave and rejoins with the
     * attendee password. The queued steps may still be running when join() queues its request.
     */
    @Throws(JSONException::class)
    fun setToAttendee(attendeeEntercheckPassword: String) {
        isWebinarAttendees = true
        isWebinarPanelist = false
        localParticipant?.let {
            if (it.raisedHand) {
                lowerHand()
            }
        }
        stopRecord()
        leaveWaitingRoomSync()
        appExecutors.mainThread().execute {
            // Snapshot once so the removed tracks are still disposed afterwards
            val tracks = ArrayList(localTracks)
            tracks.forEach { track ->
                removeTrack(track)
            }
            tracks.forEach { track ->
                track.dispose()
            }
            videoMuted = 0
            stopBackToMainRoomTimer()
        }
        appExecutors.networkIO().execute {
            leaveMeetingRoom(false)
        }
        join(id, attendeeEntercheckPassword, displayName, avatarUrl, false)
        webinarRoom?.sendRole(isWebinarPanelist)
    }

    /**
     * Only a response with a webinar data block updates the endpoint and reconnects the attendee
     * room. Otherwise only the stored response changes.
     */
    fun rejoinAttendeRoom(response: EnterRoomResponse) {
        this.enterRoomResponse = response
        response.data?.let {
            wsUrl = it.wsUrl?:""
            domain = it.domain?:""
            attendeeRoomId = it.attendeeRoomID
            attendeeRoomPassword = it.attendeeRoomPassword
            joinAttendeeRoom()
        }
    }

    /**
     * True when the meeting slot holds an attendee room, whatever its connection state.
     */
    fun attendeeRoomIsConnect() : Boolean {
        return meetingRoom is InAttendeeRoom
    }

    /**
     * Without an attendee room id it asks the webinar room to look one up and returns. The !! uses
     * below rely on attendeeRoomId being non-empty after that check.
     */
    fun joinAttendeeRoom() {
        CLog.w("$TAG joined attendee room")
        if (attendeeRoomId.isNullOrEmpty()) {
            webinarRoom?.checkAttendeeRoom()
            return
        }
        if (wsUrl.isEmpty() || domain.isEmpty()) {
            CLog.w("$TAG joinAttendeeRoom wsUrl or domain is null")
            EventBus.getDefault().post(
                AnalyticsEvent(
                    "meeting",
                    "${if (wsUrl.isEmpty()) "wsUrlEmpty" else "domainEmpty"}"
                )
            )
            return
        }
        // Shares meetingSync and the meeting slot with the main and breakout rooms, so an attendee
        // room cannot exist beside either. Unlike them, it receives no local tracks.
        synchronized(meetingSync) {
            if (meetingRoom != null) {
                CLog.w("$TAG Already joined attendee room")
                return
            }
            meetingRoom = InAttendeeRoom(
                wsUrl,
                domain,
                isOwner,
                conferenceSharedPrefs,
                devSharedPrefs,
                authenticator,
                apiDelegate,
                this,
                audioModeManager,
                networkManager,
                breakoutRoomSharedImpl
            ).apply {
                registerConferenceObserver(observer)
            }.apply {
                setDisplayName(this@ConferenceComponent.displayName)
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    setAvatarUrl(this@ConferenceComponent.avatarUrl!!)
                }
                this.connect(this@ConferenceComponent.attendeeRoomId!!, this@ConferenceComponent.attendeeRoomPassword)
            }
            observer.onMeetingRoomChanged()
        }
    }

    /**
     * If the local webinar participant had been allowed to speak, the microphone is muted, the
     * permission revoked and the speaking stats updated. This keeps audio from staying open after
     * the attendee room goes.
     */
    private fun leaveAttendeeRoom() {
        attendeeRoomId = ""
        attendeeRoomPassword = null
        val clientId = inWebinarLocalParticipant?.clientId
        if (!clientId.isNullOrEmpty() && getParticipantAllowAudio(clientId)) {
            setAudioMuted(true)
            webinarRoom?.setParticipantAllowAudio(false, clientId)
            updateSpeakingInAttendee(true)
        }
    }

    // endregion Webinar

    // region Main room

    fun joinMainRoomAsync(id: String? = null) {
        appExecutors.networkIO().execute {
            joinMainRoom(id)
        }
    }

    /**
     * A non-empty _meetingId replaces meetingId before connecting. role carries the host or
     * co-host role over from the room being left. Existing local tracks are added before connect,
     * so they are published with the join.
     */
    private fun joinMainRoom(_meetingId: String? = null, role: String? = null) {
        CLog.i("$TAG joinMainRoom")
        synchronized(meetingSync) {
            if (meetingRoom != null) {
                CLog.w("$TAG Already joined meeting room")
                return
            }
            if (!_meetingId.isNullOrEmpty()) {
                meetingId = _meetingId
            }
            meetingRoom = InMainRoom(
                wsUrl,
                domain,
                isOwner,
                conferenceSharedPrefs,
                devSharedPrefs,
                authenticator,
                apiDelegate,
                this,
                audioModeManager,
                networkManager,
                breakoutRoomSharedImpl
            ).apply {
                registerConferenceObserver(observer)
            }.apply {
                setDisplayName(this@ConferenceComponent.displayName)
                this.inheritedRole = role
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    setAvatarUrl(this@ConferenceComponent.avatarUrl!!)
                }
                this@ConferenceComponent.localTracks.forEach { track ->
                    this.addTrack(track)
                }
                this.connect(this@ConferenceComponent.meetingId, this@ConferenceComponent.password)
            }
            // Set after creation, from deviceEventType at this moment.
            meetingRoom?.inDeviceShareMode = inDeviceShareMode()
            observer.onMeetingRoomChanged()

        }
    }

    // endregion Main room

    // endregion

    // region Method -- Breakout room

    fun getBreakoutRoomInfo(): BreakoutRoomCommand? = breakoutRoomSharedImpl.breakoutRoomInfo

    /**
     * Prefers the hall room's presenter and falls back to the shared breakout state.
     */
    fun getBreakoutRoomPresenter() : Participant? = breakoutHallRoom?.presenter ?: breakoutRoomSharedImpl.presenter

    fun joinBreakoutHallRoomSync(id: String) {
        appExecutors.networkIO().execute {
            joinBreakoutHallRoom(id)
        }
    }

    /**
     * Opens the hall room that manages breakouts, in its own slot apart from meetingRoom. It
     * connects to the given id without a password.
     */
    fun joinBreakoutHallRoom(id: String) {
        CLog.i("$TAG joinBreakoutHallRoom $id")
        synchronized(breakoutHallRoomSync) {
            if (breakoutHallRoom != null) {
                CLog.w("$TAG Already joined breakout room")
                return
            }
            breakoutHallRoom = InBreakoutHallRoom(
                wsUrl,
                domain,
                isOwner,
                conferenceSharedPrefs,
                devSharedPrefs,
                authenticator,
                this,
                networkManager,
                breakoutRoomSharedImpl
            ).apply {
                registerConferenceObserver(observer)
            }.apply {
                setDisplayName(this@ConferenceComponent.displayName)
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    setAvatarUrl(this@ConferenceComponent.avatarUrl!!)
                }
                this.connect(id, null)
            }
        }
    }

    /**
     * The shared breakout state is disposed only when a hall room existed.
     */
    fun leaveBreakoutHallRoom() {
        CLog.i("$TAG leaveBreakoutHallRoom")
        synchronized(breakoutHallRoomSync) {
            breakoutHallRoom?.let {
                breakoutHallRoom = null
                it.disconnect()
                breakoutRoomSharedImpl.dispose()
            }
        }
    }

    /**
     * Works like joinMainRoom() but creates a breakout room and connects to the given id with the
     * main meeting password.
     */
    private fun joinBreakoutRoom(id: String, role: String?) {
        CLog.i("$TAG joinBreakoutRoom")
        synchronized(meetingSync) {
            if (meetingRoom != null) {
                CLog.w("$TAG Already joined meeting room")
                return
            }
            meetingRoom = InBreakoutRoom(
                wsUrl,
                domain,
                isOwner,
                conferenceSharedPrefs,
                devSharedPrefs,
                authenticator,
                apiDelegate,
                this,
                audioModeManager,
                networkManager,
                breakoutRoomSharedImpl
            ).apply {
                registerConferenceObserver(observer)
            }.apply {
                setDisplayName(this@ConferenceComponent.displayName)
                this.inheritedRole = role
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    setAvatarUrl(this@ConferenceComponent.avatarUrl!!)
                }
                this@ConferenceComponent.localTracks.forEach { track ->
                    this.addTrack(track)
                }
                this.connect(id, this@ConferenceComponent.password)
            }
            meetingRoom?.inDeviceShareMode = inDeviceShareMode()
            observer.onMeetingRoomChanged()

        }
    }

    /**
     * Stops an active recording on the calling thread and reports its file name. Then, on the
     * network executor, it leaves the current room and joins the breakout room, carrying the role
     * across.
     */
    fun switchToBreakoutRoom(id: String) {
        meetingRoom?.let {
            if (it.isRecording()) {
                meetingRoom?.stopRecord()
                meetingRoom?.getRecordFileName()?.let { fileName ->
                    observer.onRecordSuccess(fileName)
                }
            }
        }
        appExecutors.networkIO().execute {
            var role: String? = null
            meetingRoom?.let {
                // Unregistering first keeps the old room's disconnect events away from the
                // observer. The role is the inherited one if set, else "host" or "co-host" from
                // the local participant, else null. Example: a co-host with no inherited role
                // enters as "co-host".
                it.unregisterConferenceObserver(observer)
                role = if (!it.inheritedRole.isNullOrEmpty()) {
                    it.inheritedRole
                } else if (it.localParticipant?.host == true) {
                    "host"
                } else if (it.localParticipant?.coHost == true) {
                    "co-host"
                } else {
                    null
                }
            }
            leaveMeetingRoom(false)
            joinBreakoutRoom(id, role)
            // A desktop share is not carried into the new room; the camera is restarted instead.
            maybeStopDesktopSharingAndStartVideo()
        }
    }

    /**
     * Returns to the main room from a breakout. It cancels the back-to-main timer, leaves the hall
     * once breakouts have ended and keeps the inherited role.
     */
    fun switchToMeetingRoom() {
        appExecutors.networkIO().execute {
            if (meetingRoom is InMainRoom) {
                CLog.w("$TAG switchToMeetingRoom: already in main room.")
                return@execute
            }

            stopBackToMainRoomTimer()
            // While breakouts still run, the hall room stays open.
            if (breakoutRoomSharedImpl.ended) {
                leaveBreakoutHallRoom()
                breakoutRoomSharedImpl.dispose()
            }

            // Read before leaving, because leaveMeetingRoom() clears the slot.
            val inheritedRole = meetingRoom?.inheritedRole
            leaveMeetingRoom(false)
            joinMainRoom(null, inheritedRole)

            maybeStopDesktopSharingAndStartVideo()
        }
    }

    /**
     * Finds the breakout whose participant list holds the local user's main-room id. Without an
     * account the id uses "0". Example: install "i1" gives "i1_0_0_" followed by the main room
     * type value.
     */
    fun getAssignedBreakoutRoom(): BreakoutRoom? {
        val breakoutRoomCmd = getBreakoutRoomInfo() ?: return null
        val myAccountId = authenticator.account?.id ?: "0"
        // id of the local user as a participant of the main room
        val participantId = "${conferenceSharedPrefs.installId}_${myAccountId}_0_${InternalRoomType.MAIN.value}"

        for (breakoutRoom in breakoutRoomCmd.breakoutRooms) {
            if (breakoutRoom.participantIds.contains(participantId)) {
                return breakoutRoom
            }
        }
        return null
    }

    /**
     * Hall participants while a hall room exists, otherwise the meeting room's; an empty list if
     * neither exists.
     */
    fun getInBreakOutParticipants(): List<Participant> {
        return if (breakoutHallRoom != null) {
            breakoutHallRoom?.participants ?: ArrayList()
        } else {
            meetingRoom?.participants ?: ArrayList()
        }
    }

    fun getBreakOutParticipantById(id: String): Participant? {
        return breakoutHallRoom?.getParticipantById(id)
    }

    fun updateBreakoutRoomStatus(id: String, status: BreakoutRoom.Status) {
        breakoutHallRoom?.updateBreakoutRoomStatus(id, status)
    }

    /**
     * Only a breakout room is marked; the call is ignored in the main or attendee room.
     */
    fun onBreakoutRoomUnassigned() {
        if (getInMeetingRoomType() == InternalRoomType.BREAKOUT) {
            meetingRoom?.unassigned = true
        }
    }

    /**
     * Sent only from inside a breakout room, with that room's id.
     */
    fun askForHelp() {
        val breakOutRoom = meetingRoom
        if (breakOutRoom is InBreakoutRoom) {
            breakoutHallRoom?.askForHelp(breakOutRoom.roomId)
        }
    }

    fun moveTo(id: String, groupId: String) {
        breakoutHallRoom?.moveTo(id, groupId)
    }

    fun unAssign(clientId: String) {
        breakoutHallRoom?.unAssign(clientId)
    }

    fun ansAskForHelp(id: String, isAgree: Boolean) {
        breakoutHallRoom?.ansAskForHelp(id, isAgree)
    }

    /**
     * Also records the message as a meeting event, which addMeetingEvent() keeps only when reports
     * apply.
     */
    fun sendBreakOutMsg(senderDisplayName: String, msg: String) {
        breakoutHallRoom?.sendBreakOutMsg(senderDisplayName, msg)
        val event = MeetingEvent(
            System.currentTimeMillis(),
            getLocalParticipant()?.id,
            senderDisplayName,
            "message",
            true,
            msg,
            getString(R.string.breakoutRooms)
        )
        addMeetingEvent(event)
    }

    /**
     * A null immediately counts as false. The hall is told to end before it is left.
     */
    fun endAllBreakOutRoom(immediately: Boolean? = false) {
        meetingRoom?.removeBreakOutRoom()
        breakoutHallRoom?.endBreakOutRoom(immediately ?: false)
        leaveBreakoutHallRoom()
    }

    /**
     * Counts down once a second on a Timer thread, starting at once. Example: delay 3 reports 2, 1
     * and 0 at about 0, 1 and 2 seconds. The next tick reaches -1, stops the timer, resets the
     * breakout state to NOT_START and notifies the observer. Observer calls come from the timer
     * thread.
     */
    fun startLeaveBrCountDownTimer(delay: Long) {
        leaveBrCountDown = delay.toInt()
        val timer = Timer(false)
        val timerTask = object : TimerTask() {
            override fun run() {
                leaveBrCountDown--
                if (leaveBrCountDown >= 0) {
                    observer.onLeaveBrRoomCountDownTimerChange(leaveBrCountDown)
                } else {
                    stopLeaveBrRoomTimer()
                    ConfStatus.breakoutRoomModel?.stats = BreakoutRoomModel.BreakoutStats.NOT_START
                    observer.onBreakOutRoomNotStart()
                }
            }
        }
        timer.schedule(timerTask, 0, 1000)
        this.leaveBrRoomCountDown = timer
    }

    private fun stopLeaveBrRoomTimer() {
        leaveBrRoomCountDown?.cancel()
        leaveBrRoomCountDown = null
    }

    /**
     * Fires once after delay seconds (60 gives 60,000 ms) and calls switchToMeetingRoom() from the
     * timer thread, which moves the work to the network executor.
     */
    fun startBackToMainRoomTimer(delay: Long) {
        val timer = Timer(false)
        val timerTask = object : TimerTask() {
            override fun run() {
                switchToMeetingRoom()
            }
        }
        timer.schedule(timerTask, delay * 1000)
        this.backToMainRoomCountDown= timer
    }

    private fun stopBackToMainRoomTimer() {
        backToMainRoomCountDown?.cancel()
        backToMainRoomCountDown= null
    }

    /**
     * Ignored unless the current meeting room is a breakout room.
     */
    fun syncBreakoutRoomStatus() {
        (meetingRoom as? InBreakoutRoom)?.syncStatus()
    }

    /**
     * Acts only when a desktop track exists. It mutes, removes and disposes that track, then
     * clears the desktop mute bit. It passes an action that creates a camera track with the stored
     * virtual background when video permission is granted.
     */
    private fun maybeStopDesktopSharingAndStartVideo() {
        localTracks.firstOrNull {
            it.mediaType == MediaType.VIDEO && it.videoType == VideoType.DESKTOP
        }?.also {
            it.mute()
            removeTrack(it)
            it.dispose()

            setVideoMuted(false, 1) {
                if (mediaComponent.videoPermissionGranted()) {
                    val track = mediaComponent.createTrackWithPlanCode(creatorPlanCode, authenticator.account?.planCode, MediaType.VIDEO)
                    if (track != null) {
                        VirtualBackgroundUtils.updateVirtualBackground(
                            context,
                            conferenceSharedPrefs.virtualBackground,
                            conferenceSharedPrefs.virtualBackgroundList,
                            track,
                            true
                        )
                        addTrack(track)
                    }
                }
            }
        }
    }

    /**
     * Returns the id only while in a breakout room; null in the main or attendee room.
     */
    fun getBreakOutRoomId(): String? {
        return meetingRoom?.run {
            if (this.internalRoomType() == InternalRoomType.BREAKOUT) {
                this.roomId
            } else {
                null
            }
        }
    }

    /**
     * True while a hall room object exists, whether or not it is connected.
     */
    fun isBreakOutRoomStart(): Boolean {
        return breakoutHallRoom != null
    }

    fun getInMeetingRoomId(): String? {
        return meetingRoom?.roomId
    }

    /**
     * Attendees get WEBINAR whatever the meeting slot holds. For everyone else, an attendee room
     * or no room gives null.
     */
    fun getInMeetingRoomType(): InternalRoomType? {
        return if (isWebinarAttendees) {
            // attendee in webinar
            InternalRoomType.WEBINAR
        } else {
            when (meetingRoom) {
                is InMainRoom -> {
                    InternalRoomType.MAIN
                }
                is InBreakoutRoom -> {
                    InternalRoomType.BREAKOUT
                }
                else -> {
                    null
                }
            }
        }
    }

    /**
     * Looks for the hall presenter in the current meeting room by client-id prefix. An empty
     * client id makes substring throw.
     */
    fun isBreakoutRoomPresenterInRoom(): Boolean {
        return breakoutHallRoom?.run {
            val presenter = this.presenter
            if (presenter != null) {
                val clientId = presenter.clientId
                if (clientId != null) {
                    // look the presenter up by its client id without the last character
                    return meetingRoom?.getParticipantByPrefixClientId(
                        clientId.substring(0, clientId.lastIndex)
                    ) != null
                }
            }

            return false
        } ?: false
    }

    fun meetingRoomRTPState(): RTPStats? {
        return meetingRoom?.stats
    }

    fun meetingRoomState(): AbstractRoom.RoomState {
        return meetingRoom?.state ?: AbstractRoom.RoomState.NONE
    }

    fun stopSharingDesktop(sharingTrack: CbLocalTrack) {
        meetingRoom?.stopSharing(sharingTrack)
    }

    /**
     * Held under meetingSync so it cannot interleave with joinMainRoom() or joinBreakoutRoom(). A
     * track is either in localTracks when a new room copies them, or added to that room directly.
     */
    fun addTrack(track: CbLocalTrack) {
        synchronized(meetingSync) {
            meetingRoom?.addTrack(track)
            localTracks.add(track)
        }
    }

    /**
     * isLeave is passed to the room unchanged. The track is not disposed here; callers do that.
     */
    fun removeTrack(track: CbLocalTrack, isLeave:Boolean = false) {
        synchronized(meetingSync) {
            meetingRoom?.removeTrack(track, isLeave)
            localTracks.remove(track)
        }
    }

    fun getLocalTrackByMediaType(mediaType: MediaType): CbLocalTrack? {
        return meetingRoom?.getLocalTrackByMediaType(mediaType)
    }

    /**
     * Returns a mutable copy, so callers can change it without touching the room's list.
     */
    fun getTracksByParticipantId(participantId: String): MutableList<CbTrack> {
        return meetingRoom?.getTracksByParticipantId(participantId)?.toMutableList() ?: ArrayList()
    }

    fun getDesktopTrack(): CbTrack? {
        return meetingRoom?.getDesktopTrack()
    }

    /**
     * With no room, the sharing heartbeat counts as expired.
     */
    fun isSharingHeartBeatExpired(): Boolean {
        return meetingRoom?.isSharingHeartBeatExpired() ?: true
    }

    fun getTrackByParticipantIdAndMediaType(participantId: String, mediaType: MediaType): CbTrack? {
        return meetingRoom?.getTrackByParticipantIdAndMediaType(participantId, mediaType)
    }

    /**
     * Webinar users resolve through the webinar room, everyone else through the meeting room.
     */
    fun getLocalParticipant(): Participant? {
        return if (isWebinarConference()) {
            getInWebinarLocalParticipant()
        } else {
            getInMeetingLocalParticipant()
        }
    }

    fun getAllParticipant(): List<Participant> {
        return if (isWebinarConference()) {
            getInWebinarParticipants()
        } else {
            getInMeetingParticipants()
        }
    }

    /**
     * In a webinar, the webinar room is searched by client id first, then the meeting room by id.
     */
    fun getAllParticipantById(id: String): Participant? {
        return if (isWebinarConference()) {
            webinarRoom?.getParticipantByClientId(id) ?: meetingRoom?.getParticipantById(id)
        } else {
            meetingRoom?.getParticipantById(id)
        }
    }

    fun getAllHostOrCoHostParticipants(): List<Participant> {
        return if (isWebinarConference()) {
            webinarRoom?.getHostOrCoHostParticipant() ?: ArrayList()
        } else {
            meetingRoom?.getHostOrCoHostParticipant() ?: ArrayList()
        }
    }

    fun getAllHostParticipantId(): String? {
        return if (isWebinarConference()) {
            meetingRoom?.getHostParticipant()?.clientId
        } else {
            meetingRoom?.getHostParticipant()?.id
        }
    }

    fun getInWebinarAttendees(): List<Participant> {
        return (webinarRoom?.participants ?: ArrayList()).filter { it.isAttendee }
    }

    fun getInWebinarParticipants(): List<Participant> {
        return webinarRoom?.participants ?: ArrayList()
    }

    fun getInWebinarLocalParticipant(): Participant? {
        return webinarRoom?.getLocalParticipant()
    }

    fun getInMeetingParticipants(): List<Participant> {
        return meetingRoom?.participants ?: ArrayList()
    }

    /**
     * In a webinar a non-empty webinar name wins; an empty or missing one falls back to the
     * meeting room.
     */
    fun getInMeetingRemoteDisplayNameById(id: String): String? {
        return if (isWebinarConference) {
            webinarRoom?.getRemoteDisplayNameById(id)?.let {
                if (it.isNotEmpty()) {
                    it
                } else {
                    meetingRoom?.getRemoteDisplayNameById(id)

                }
            } ?: meetingRoom?.getRemoteDisplayNameById(id)

        } else meetingRoom?.getRemoteDisplayNameById(id)
    }

    fun getInMeetingRemoteDisplayName(): ConcurrentHashMap<String, String>? {
        return meetingRoom?.remoteDisplayNamesMap
    }

    fun getInMeetingLocalParticipant(): Participant? {
        return meetingRoom?.localParticipant
    }

    fun getInMeetingParticipantById(id: String): Participant? {
        return meetingRoom?.getParticipantById(id)
    }

    // The last character of a client id stands for the room type, so it is dropped for the lookup.
    fun getBreakoutParticipantByClientId(clientId: String): Participant? {
        // An empty client id makes substring throw.
        val prefixClientId = clientId.substring(0, clientId.length - 1)
        return breakoutHallRoom?.getParticipantByPrefixClientId(prefixClientId)
                ?: meetingRoom?.getParticipantByPrefixClientId(prefixClientId)
    }

    // Replaces the room type character at the end of the client id with the given room type.
    fun getPrefixClientId(clientId: String, internalRoomType: InternalRoomType): String {
        // Example: "abc1" becomes "abc" followed by the given type's value.
        val prefixClientId = clientId.substring(0, clientId.length - 1)
        return "$prefixClientId${internalRoomType.value}"
    }

    /**
     * Same result as getInBreakOutParticipants().
     */
    fun getInBreakoutParticipants(): List<Participant> {
        return if (breakoutHallRoom != null) {
            breakoutHallRoom?.participants ?: arrayListOf()
        } else {
            meetingRoom?.participants ?: arrayListOf()
        }
    }

    /**
     * Owners come from the webinar room in a webinar, otherwise from the meeting room.
     */
    fun getAllOwners(): List<Participant> {
        return if (isWebinarConference) {
            webinarRoom?.getOwners() ?: arrayListOf()
        } else {
            meetingRoom?.getOwners() ?: arrayListOf()
        }

    }

    fun getInMeetingHostParticipant(): Participant? {
        return meetingRoom?.getHostParticipant()
    }

    fun getInMeetingHostOrCoHostParticipants(): List<Participant> {
        return if (isWebinarConference) {
            webinarRoom?.getHostOrCoHostParticipant() ?: arrayListOf()
        } else {
            meetingRoom?.getHostOrCoHostParticipant() ?: arrayListOf()
        }
    }

    fun broadcastEndpointMessage(payload: JSONObject){
        meetingRoom?.broadcastEndpointMessage(payload)
    }

    /**
     * true marks a panelists-only message. Both kinds go through the active room's chat.
     */
    fun sendPanelistsMessage(id: String?, message: String) {
        getChatImpl()?.sendMessage(id, message, true)
    }

    fun sendMessage(id: String?, message: String) {
        getChatImpl()?.sendMessage(id, message, false)
    }

    fun sendReactionMsg(msg: String) {
        meetingRoom?.sendReactionMsg(msg)
    }

    fun getAttendeeNum(): Int = webinarRoom?.attendeesNum ?: 0

    internal fun addMessage(message: IChatMessage) {
        getChatImpl()?.addChatMessage(message)
    }

    /**
     * A null chatTo sends to everyone.
     */
    private fun sendPwaMessageToParticipants(message: String, chatTo: String? = null) {
        meetingRoom?.sendCbsysMessage(chatTo, message)
    }

    fun sendPollEventToParticipants(event: String, data: JSONObject?) {
        if (isWebinarConference) {
            webinarRoom?.sendPollEventToParticipants(event, data)
        } else {
            meetingRoom?.sendPollEventToParticipants(event, data)
        }
    }

    /**
     * Outside a webinar it wraps the message as a sync-pwa-message and routes it by its "sync-to"
     * field: to everyone, or one copy to each host or co-host, or one to each owner. Any other
     * value sends nothing. In a webinar the raw message goes to the webinar room.
     */
    fun sendPollSyncMessage(message: JSONObject) {
        if(!isWebinarConference) {
            val json = JSONObject()
            json.put("type", "sync-pwa-message")
            json.put("attributes", message)
            when (message.optString("sync-to")) {
                "all" -> {
                    meetingRoom?.sendCbsysMessage(json.toString())

                }
                "hosts" -> {
                    getAllHostOrCoHostParticipants().forEach { participant ->
                        meetingRoom?.sendCbsysMessage(participant.id, json.toString())
                    }

                }
                "owner" -> {
                    getAllOwners().forEach { participant ->
                        meetingRoom?.sendCbsysMessage(participant.id, json.toString())
                    }
                }
            }
        }else{
            webinarRoom?.syncPwa(message)
        }

    }

    /**
     * Tells everyone to open notes, then passes the local participant's id and 0 to the local
     * chat's note handler.
     */
    fun sendLaunchNoteToParticipants(){
        val launchNoteMessage = JSONObject()
        launchNoteMessage.put("type", "launch-notes")
        sendPwaMessageToParticipants(launchNoteMessage.toString())
        getLocalParticipant()?.id?.also {
            getChatImpl()?.onNoteMessage(it, 0)
        }
    }

    fun isRemoteSharingDesktop() = meetingRoom?.isRemoteSharingDesktop() ?: false

    /**
     * True when the room's local video track is a desktop capture.
     */
    fun isLocalSharingDesktop(): Boolean {
        val track = getLocalTrackByMediaType(MediaType.VIDEO)
        return track != null && track.videoType == VideoType.DESKTOP
    }

    /**
     * Only a board of type "whiteboard" counts, and its local flag is the answer.
     */
    fun isLocalSharingWhiteboard(): Boolean {
        getActiveWhiteboard()?.let {
            if (it.type == "whiteboard") {
                return it.local
            }
        }
        return false
    }

    /**
     * Returns a fresh empty ShareViewInfo when there is no room. Clearing assigns a new empty one.
     */
    fun getShareViewInfo() = meetingRoom?.shareViewInfo ?: ShareViewInfo()

    fun clearShareViewInfo() {
        meetingRoom?.shareViewInfo = ShareViewInfo()
    }

    /**
     * Stops any shared view first, then clears the slot before disconnecting. With shouldEndAll,
     * the end-meeting message goes out and breakouts are ended before the connection closes.
     */
    private fun leaveMeetingRoom(shouldEndAll: Boolean) {
        synchronized(meetingSync) {
            if (ConfStatus.isSharingView) {
                EventBus.getDefault().post(StopSharingViewEvent())
            }
            this.meetingRoom?.let {
                meetingRoom = null
                if (shouldEndAll) {
                    it.sendEndMeetingMsg()
                    breakoutHallRoom?.endAll()
                }
                it.disconnect()
            }
        }
    }

    /**
     * Fetches the settings from the server; the current muteParticipantAudio is handed to the
     * callbacks.
     */
    fun getConferenceInfo() {
        syncConferenceInfo(false)
    }

    fun setConferenceInfo(
            locked: Boolean,
            mark: Boolean,
            shareScreen: Boolean,
            allowRecording: Boolean,
            muteParticipantAudio: Boolean
    ) {
        syncConferenceInfo(true, locked, mark, shareScreen, allowRecording, muteParticipantAudio)
    }

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    /**
     * Synchronized covers only queuing the request; the callbacks run later on the network
     * executor. The mute flag is sent as a one-key JSON string such as
     * {"mute_participant_audio":true}.
     */
    @Synchronized
    private fun syncConferenceInfo(
            isSet: Boolean,
            locked: Boolean = false,
            isJoinBeforeHost: Boolean = false,
            chatPrivilege: Boolean = false,
            isAutoRecording: Boolean = false,
            muteParticipantAudio: Boolean = false
    ) {

        val onError = ConferenceInfoFetchErrorCallback(this, muteParticipantAudio)
        val onException = SyncConferenceInfoExceptionCallback(this, muteParticipantAudio)

        if (isSet) {
            appExecutors.networkIO().execute {
                apiHandler.handle(apiDelegate.accountService.setConferenceInfo(id,
                        SetConferenceInfoRequest(meetingId, locked, isJoinBeforeHost, chatPrivilege, isAutoRecording, JSONObject().put("mute_participant_audio", muteParticipantAudio).toString())),
                        ConferenceInfoSyncSuccessCallback(locked, this, isJoinBeforeHost, chatPrivilege, isAutoRecording, muteParticipantAudio),
                        onError,
                        onException)
            }
        } else {

            appExecutors.networkIO().execute {
                apiHandler.handle(apiDelegate.accountService.getConferenceInfo(id),
                        ConferenceInfoFetchSuccessCallback(this, this.muteParticipantAudio),
                        onError,
                        onException)
            }
        }


    }

    // videoMuted keeps one bit for each authority that muted the video
    @Synchronized
    fun setVideoMuted(muted: Boolean, authority: Int = 2, ensureTrackAction: () -> Unit = {}) {
        // Example: a user mute (2) then a background mute (4) gives 6. Unmuting background clears
        // 4 and leaves 2, so the camera stays muted. When every bit is clear, audioOrViewOpened is
        // set. ensureTrackAction goes to the room together with the result.
        videoMuted = if (muted) videoMuted or authority else videoMuted and authority.inv()
        if (videoMuted <= 0) {
            ConfStatus.audioOrViewOpened = true
        }
        CLog.i("$TAG setVideoMuted, videoMuted: $videoMuted, authority: $authority, ensureTrackAction: $ensureTrackAction")
        meetingRoom?.setVideoMuted(videoMuted > 0, ensureTrackAction)
    }

    /**
     * Unmuting records that audio or video was opened. immediately is passed through to the room.
     */
    @Synchronized
    fun setAudioMuted(muted: Boolean, immediately: Boolean = false) {
        if (!muted) {
            ConfStatus.audioOrViewOpened = true
        }
        meetingRoom?.setAudioMuted(muted, immediately)
    }

    /**
     * Attendees raise their hand in the webinar room, everyone else in the meeting room.
     */
    fun raiseHand() {
        if(isWebinarAttendees) {
            webinarRoom?.raiseHand()
        }else {
            meetingRoom?.raiseHand()
        }
    }

    fun lowerHand() {
        if(isWebinarAttendees) {
            webinarRoom?.lowerHand()
        }else {
            meetingRoom?.lowerHand()
        }
    }

    /**
     * Without a room, remote audio counts as enabled.
     */
    fun setRemoteAudioEnable(enable: Boolean): Boolean {
        return meetingRoom?.setRemoteAudioEnable(enable) ?: true
    }

    fun getRemoteAudioEnable(): Boolean {
        return meetingRoom?.getRemoteAudioEnable() ?: true
    }

    fun toggleSpeakerphoneOn() {
        meetingRoom?.toggleSpeakerphoneOn()
    }

    fun isSpeakerphoneOn(): Boolean {
        return meetingRoom?.isSpeakerphoneOn() ?: true
    }

    fun changeViewMode(viewMode: String) {
        meetingRoom?.changeViewMode(viewMode)
    }

    fun createChatFile(
        uri: String,
        name: String,
        size: Int,
        to: String?,
        isPanelists: Boolean
    ): ChatFile? {
        return getChatImpl()?.createChatFile(uri, name, size, to, isPanelists)
    }

    fun uploadFile(context: Context, chatFile: ChatFile) {
        getChatImpl()?.uploadFile(context, chatFile)
    }

    fun downloadFile(context: Context, chatFile: ChatFile) {
        getChatImpl()?.downloadFile(context, chatFile)
    }

    fun cancelUploadFile(chatFile: ChatFile) {
        getChatImpl()?.cancelUploadFile(chatFile)
    }

    fun cancelDownloadFile(chatFile: ChatFile) {
        getChatImpl()?.cancelDownloadFile(chatFile)
    }

    /**
     * In a webinar it merges the webinar and meeting room messages into a new list sorted by
     * timestamp. Otherwise it returns the active chat's list.
     */
    fun getChatMessages(): List<IChatMessage> {
        return if (isWebinarConference()) {
            ArrayList<IChatMessage>().apply {
                addAll(webinarRoom?.chatImpl?.chatMessages ?: arrayListOf())
                addAll(meetingRoom?.chatImpl?.chatMessages ?: arrayListOf())
            }.sortedBy { it.timestamp }
        } else {
            getChatImpl()?.chatMessages ?: arrayListOf()
        }
    }

    fun getChatFiles(): List<ChatFile> {
        return getChatImpl()?.chatFiles ?: arrayListOf<ChatFile>()
    }

    /**
     * Clears the chat of both rooms, whichever is active.
     */
    fun clearMessages() {
        webinarRoom?.chatImpl?.clearMessages()
        meetingRoom?.chatImpl?.clearMessages()
    }

    fun setSpotlightOnly(on: Boolean) {
        meetingRoom?.setSpotlightOnly(on)
    }

    fun setReceiveSettings(audioRecExcl: List<String>, videoRecExcl: List<String>) {
        meetingRoom?.setReceiveSettings(audioRecExcl, videoRecExcl)
    }

    fun setChatPolicy(permission: String) {
        if (isWebinarConference()){
            webinarRoom?.setChatPolicy(permission)
        }else{
            meetingRoom?.setChatPolicy(permission)
        }
    }

    /**
     * Defaults to "all" when no room exists.
     */
    fun getSettingChatPermission(): String {
        return if (isWebinarConference()){
            webinarRoom?.getChatPermission() ?: "all"
        } else {
            meetingRoom?.chatPermission ?: "all"
        }
    }

    /**
     * Panelists get "all" whatever the setting.
     */
    fun getChatPermission(): String {
        return if(isWebinarPanelist) "all"
        else getSettingChatPermission()
    }

    /**
     * Resets the shared ended flag, so a later switchToMeetingRoom() keeps the hall open.
     */
    fun startBreakoutRoom() {
        meetingRoom?.startBreakoutRoom()
        breakoutRoomSharedImpl.ended = false
    }

    /**
     * The meeting room gets the policy, and in a webinar the webinar attendees get it too.
     */
    fun setMutePolicy(
        mutedAll: Boolean,
        startAudioMuted: Boolean,
        allowAudioUnMuted: Boolean
    ) {
        meetingRoom?.setMutePolicy(
            mutedAll,
            startAudioMuted,
            allowAudioUnMuted
        )
        if (isWebinarConference()) {
            webinarRoom?.setAttendeeMutePolicy(
                mutedAll,
                startAudioMuted,
                allowAudioUnMuted
            )
        }
    }

    /**
     * Applies to both rooms; the transitions go only to the meeting room.
     */
    fun muteAll(
        startAudioMutedTransition: String,
        allowAudioUnMutedTransition: String
    ) {
        meetingRoom?.muteAll(startAudioMutedTransition, allowAudioUnMutedTransition)
        webinarRoom?.muteAll()
    }

    fun unMuteAll(
        startAudioMutedTransition: String,
        allowAudioUnMutedTransition: String
    ) {
        meetingRoom?.unMuteAll(startAudioMutedTransition, allowAudioUnMutedTransition)
        webinarRoom?.unMuteAll()
    }

    fun allowParticipantUnMute(allow: Boolean) {
        meetingRoom?.allowParticipantUnMute(allow)
    }

    /**
     * Attendees read the webinar policy. A missing room gives a default MutePolicy.
     */
    fun getMutePolicy(): Participant.MutePolicy {
        return if(isWebinarAttendees)
            webinarRoom?.getMutePolicy() ?: Participant.MutePolicy()
        else meetingRoom?.getMutePolicy() ?: Participant.MutePolicy()
    }

    fun getUseMyLayout(): String {
        return meetingRoom?.getUseMyLayout() ?: ""
    }

    fun setUseMyLayout(value: String) {
        meetingRoom?.setUseMyLayout(value)
    }

    fun getAllowRecordingIds(): ArrayList<String> {
        return meetingRoom?.getAllowRecordingIds() ?: ArrayList()
    }

    fun updateSpotlight(id: String?, action: SpotlightAction) {
        meetingRoom?.updateSpotlight(id, action)
    }

    /**
     * Removes the spotlightOnly command from the room's conference.
     */
    fun removeSpotlightOnlyCmd() {
        meetingRoom?.conference?.removeCommand("spotlightOnly")
    }

    fun allowRecording(id: String) {
        meetingRoom?.allowRecording(id)
    }

    fun disallowRecording(id: String) {
        meetingRoom?.disallowRecording(id)
    }

    /**
     * Attendees are forbidden when the webinar policy disallows unmuting. Anyone else with no
     * meeting room is forbidden.
     */
    fun forbidAudioUnMute(): Boolean {
        return if(isWebinarAttendees){
            !getMutePolicy().allowAudioUnMuted
        }else meetingRoom?.forbidAudioUnMute() ?: true

    }

    fun lowerHands() {
        meetingRoom?.lowerAllHand()
        webinarRoom?.lowerAllHand()
    }

    /**
     * inMeetingRoom picks which room's hand to lower.
     */
    fun lowerHands(id: String, inMeetingRoom: Boolean) {
        if(inMeetingRoom)
            meetingRoom?.lowerHandById(id)
        else webinarRoom?.lowerHandById(id)
    }

    fun muteParticipant(id: String, muteVideo: Boolean = false, muteAudio: Boolean = false) {
        meetingRoom?.muteParticipant(id, muteVideo, muteAudio)
    }

    fun stopSharing(id: String) {
        meetingRoom?.stopSharing(id)
    }

    fun stopRecording(id: String) {
        meetingRoom?.stopRecording(id)
    }

    fun changeHost(currentHostId: String, newHostId: String) {
        meetingRoom?.changeHost(currentHostId, newHostId)
    }

    fun makeCoHost(id: String, add: Boolean) {
        meetingRoom?.makeCoHost(id, add)
    }

    /**
     * Uses the password stored from the enter response, or an empty string.
     */
    fun makeAttendee(id: String) {
        webinarRoom?.makeAttendee(id, attendeeEnterCheckPassword ?: "")
    }

    fun makePanelist(id: String) {
        webinarRoom?.makePanelist(id, webinarPromotePanelistPassword ?: "")
    }

    fun sendSubSettings(pids:MutableList<String>) {
        meetingRoom?.sendSubSettings(pids)
    }

    fun kickParticipant(id: String) {
        meetingRoom?.kickParticipant(id)
    }

    fun kickAttendee(id: String) {
        webinarRoom?.kickParticipant(id)
    }

    fun setDisplayName(name: String) {
        displayName = name
        meetingRoom?.setDisplayName(name)
        breakoutHallRoom?.setDisplayName(name)
        webinarRoom?.updateNickName(name)
    }

    fun getDisplayName(): String? {
        return displayName
    }

    fun setWebinarParticipantAllowAudio(isAllowed: Boolean, clientId: String) {
        webinarRoom?.setParticipantAllowAudio(isAllowed, clientId)
    }

    /**
     * False when no webinar room exists.
     */
    fun getParticipantAllowAudio(clientId: String) = webinarRoom?.getParticipantAllowAudio(clientId) ?: false

    fun getClientSupportAllowAudio(clientId: String) = webinarRoom?.getClientSupportAllowAudio(clientId) ?: false

    /**
     * Empty list when there is no room.
     */
    fun getShapesById(whiteboardId: String) = meetingRoom?.whiteboardImpl?.getShapesById(whiteboardId) ?:  ArrayList<IShape>()

    fun getActiveWhiteboard(): Whiteboard? = meetingRoom?.whiteboardImpl?.getActiveWhiteboard()

    fun getLocalAnnotationWhiteboard(): Whiteboard? = meetingRoom?.whiteboardImpl?.getLocalAnnotationWhiteboard()

    fun sendShape(whiteboardId: String, shape: IShape) = meetingRoom?.whiteboardImpl?.sendShape(whiteboardId, shape)

    fun sendClearShapes(whiteboardId: String) = meetingRoom?.whiteboardImpl?.sendClearShapes(whiteboardId)

    fun deleteShapes(whiteboardId: String, shapeIds: ArrayList<String>) = meetingRoom?.whiteboardImpl?.deleteShapes(whiteboardId, shapeIds)

    fun startSharingWhiteboard() = meetingRoom?.whiteboardImpl?.startSharingWhiteboard()

    fun stopSharingWhiteboard() = meetingRoom?.whiteboardImpl?.stopSharingWhiteboard()

    fun updateWhiteboard(wb: Whiteboard) = meetingRoom?.whiteboardImpl?.updateWhiteboard(wb)

    fun stopSharingAnnotationWhiteboard() = meetingRoom?.whiteboardImpl?.stopSharingAnnotationWhiteboard()

    fun sendAnnotateCommand(width: Int, height: Int) =
            meetingRoom?.whiteboardImpl?.startAnnotateCommand(width, height)

    fun isRemoteDesktopSharingAnnotatable(): Boolean {
        val whiteboard = getActiveWhiteboard() ?: return false
        return whiteboard.type == "annotation" && whiteboard.editable && !whiteboard.local
    }

    /**
     * Example: a heartbeat 4 s ago passes and one 12 s ago fails. With no heartbeat the tick is 0,
     * so the age equals the clock time and the check fails.
     */
    fun isRemoteSharingWhiteboard(): Boolean {
        val whiteboard = getActiveWhiteboard() ?: return false

        // the remote whiteboard counts as shared only while its heartbeat is younger than 10 seconds
        return whiteboard.type == "whiteboard" && !whiteboard.local &&
                (System.currentTimeMillis() - (meetingRoom?.sharingHeartBeatTicks?.get("whiteboard") ?: 0L)) < 10000L
    }

    fun isRemoteSharingWhiteboardEditable(): Boolean {
        val whiteboard = getActiveWhiteboard() ?: return false
        return whiteboard.type == "whiteboard" && whiteboard.editable && !whiteboard.local &&
                (System.currentTimeMillis() - (meetingRoom?.sharingHeartBeatTicks?.get("whiteboard") ?: 0L)) < 10000L
    }

    /**
     * Restores full video reception with lastN -1. If the background muted the camera, it clears
     * only the background bit while the camera track is still muted. With no video track at all,
     * it zeroes every bit and tells the observer.
     */
    override fun appBroughtToForeground(currentActivity: Activity) {
        meetingRoom?.setLastN(-1)

        if (videoMuteByBackground) {
            val videoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
            if (videoTrack != null) {
                if (videoTrack.videoType != VideoType.DESKTOP && videoTrack.isMuted) {
                    setVideoMuted(false, 4)
                }
            } else {
                videoMuted = 0
                observer.onVideoMuteByBackgroundBack()
            }
            videoMuteByBackground = false
        }
    }

    /**
     * In the background it receives one video while sharing the desktop, otherwise none. It mutes
     * an unmuted camera under the background authority; a desktop or already-muted track is left
     * alone, so the flag stays false.
     */
    override fun appEnteringBackground(currentActivity: Activity) {
        val lastN = if (isLocalSharingDesktop()) {
            1
        } else {
            0
        }

        meetingRoom?.setLastN(lastN)

        val videoTrack = getLocalTrackByMediaType(MediaType.VIDEO)
        if (videoTrack != null && videoTrack.videoType != VideoType.DESKTOP &&
                !videoTrack.isMuted) {
            setVideoMuted(true, 4)
            videoMuteByBackground = true
        }
    }

    /**
     * Stopping the component leaves the conference without ending it for others.
     */
    override fun stop() {
        CLog.i("$TAG Stop Conference Component")
        leave(false)
    }

    fun setLastN(value: Int) {
        meetingRoom?.setLastN(value)
    }

    /**
     * First local audio track, or null.
     */
    fun getAudioTrack(): CbLocalTrack? {
        return localTracks.firstOrNull { it.isLocal && it.mediaType == MediaType.AUDIO }
    }

    fun getVideoTrack(): CbLocalTrack? {
        return localTracks.firstOrNull {
            it.isLocal && it.mediaType == MediaType.VIDEO &&
                    it.videoType == VideoType.CAMERA
        }
    }

    /**
     * A null inheritedRole gives false.
     */
    fun isInheritedRoleHostOrCoHost(): Boolean {
        return meetingRoom?.inheritedRole in arrayOf(
                "host",
                "co-host"
        )
    }

    fun isInheritedRoleHost(): Boolean {
        return meetingRoom?.inheritedRole == "host"
    }

    /**
     * True if the local participant holds the role, the role was inherited from the previous room,
     * or the user owns the room.
     */
    fun localIsOwnerOrHostOrCoHost(): Boolean {
        return (getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true) ||
                isInheritedRoleHostOrCoHost() || isOwner
    }

    /**
     * Its JVM name keeps it apart from the getter of `var lastSpeaker`, the speaker's id.
     */
    @JvmName("getLastSpeakerParticipant")
    fun getLastSpeaker(): Participant? = meetingRoom?.lastSpeaker

    /**
     * Marks the room as recording right after starting; onRecordEnd() clears the mark.
     */
    fun startRecord(
        bitmap: Bitmap,
        participant: Participant?,
        path: String?,
        fd: ParcelFileDescriptor?,
        fileName: String
    ) {
        meetingRoom?.startRecord(
                bitmap,
                participant,
                path,
                fd,
                fileName
        )
        meetingRoom?.setRecording(true)
    }

    fun updateRecordTrack(
        bitmap: Bitmap,
        displayName: String,
        newTrack: CbTrack?
    ) {
        meetingRoom?.updateRecordVideoTrack(
                bitmap,
                displayName,
                newTrack
        )
    }

    fun stopRecord() {
        meetingRoom?.stopRecord()
    }

    fun onRecordEnd(success: Boolean) {
        CLog.d("$TAG onRecordEnd -> $success")
        meetingRoom?.setRecording(false)
    }

    /**
     * With a host, the host's support decides. Without one, only a lone local owner counts as
     * supported.
     */
    fun isSupportLiveTranscription(): Boolean {
        val host = getInMeetingHostParticipant()
        return if (host != null) {
            CbSysMessageUtils.isSupportLiveTranscript(host)
        } else {
            val list = getInMeetingParticipants()
            list.size == 1 && list[0].local && list[0].owner
        }
    }

    /**
     * Turning it on first pushes a non-empty room password to the room.
     */
    fun setLiveTranscription(isOn: Boolean) {
        if (isOn && !password.isNullOrEmpty()) {
            meetingRoom?.setRoomPassword(password!!)
        }
        meetingRoom?.setLiveTranscription(isOn, false)
    }

    fun setLiveTranscriptionLanguage(language: String) {
        meetingRoom?.setTranscriptionLanguage(language)
    }

    fun getTranscriptMessages(): List<TranscriptModel> = meetingRoom?.chatImpl?.transcriptMessages
            ?: ArrayList<TranscriptModel>()

    fun getHasSetLiveTranscript() = meetingRoom?.hasSetLiveTranscript

    /**
     * A null value is ignored.
     */
    fun setHasSetLiveTranscript(value: Boolean?) {
        value?.let { meetingRoom?.hasSetLiveTranscript = it }
    }

    fun pin(to: String?) {
        meetingRoom?.pin(to)
    }

    fun unpin(to: String?) {
        meetingRoom?.unpin(to)
    }

    /**
     * Only an attendee room has a broadcaster; null otherwise.
     */
    fun getAttendeeBroadcaster(): Participant? {
        val room = meetingRoom
        if (room is InAttendeeRoom) {
            return room.broadCaster
        }
        return null
    }

    fun getBroadcastType(): BroadcastType {
        return webinarRoom?.broadcastType ?: BroadcastType.STOP
    }

    fun getAttendeeTracksByParticipantId(participantId: String): List<CbTrack> {
        val room = meetingRoom
        if (room is InAttendeeRoom) {
            return room.getAttendeeBotTrackById(participantId)
        }
        return arrayListOf()
    }

    /**
     * Sent to whichever of the two rooms exist.
     */
    fun broadcastStream(type: BroadcastType) {
        meetingRoom?.broadcastStream(type)
        webinarRoom?.broadcastStream(type)
    }

    fun conferenceIsRecording() = meetingRoom?.recordingIsPreparer == true

    /**
     * Calls the API on the caller's thread. needJoinWebinarRoom goes to the success callback;
     * joinWebinarRoom() passes true.
     */
    fun getMqttServer(needJoinWebinarRoom: Boolean) {
        apiHandler.handle(
                apiDelegate.accountService.getMqttServer(),
                MqttServerSuccessCallback(needJoinWebinarRoom, this),
                MqttServerErrorCallback(needJoinWebinarRoom)
        )
    }

    fun getClientId() = meetingRoom?.clientId

    fun setTransferClient(clientId: String) {
        CLog.d("$TAG setTransferClient -> $clientId")
        meetingRoom?.setTransferClient(clientId)
    }

    fun removeTransferCommand() {
        CLog.d("$TAG removeTransferCommand")
        meetingRoom?.removeTransferCommand()
    }

    fun setShareStream(clientId: String) {
        CLog.d("$TAG setShareStream -> $clientId")
        meetingRoom?.setShareStream(clientId)
    }

    /**
     * Only the two share event types count. Other non-null deviceEventType values still affect
     * onEntryChecked(), but not this.
     */
    fun inDeviceShareMode(): Boolean {
        return deviceEventType == "share/camera" ||
                deviceEventType == "share/screen"
    }

    fun setVideoMode(mode: String) {
        CLog.d("$TAG setVideoMode -> $mode")
        meetingRoom?.setVideoMode(mode)
    }

    /**
     * Applies only where has10() holds: sharing system audio selects "quality", otherwise
     * "smooth".
     */
    fun setVideoMode(shareSystemAudio: Boolean) {
        if (SystemUtils.has10()) {
            if (shareSystemAudio) {
                setVideoMode("quality")
            } else {
                setVideoMode("smooth")
            }
        }
    }

    /**
     * Cancels any pending removal of the same kind and posts a new one on the main thread, so each
     * call restarts the wait. Audio removes the first audio track; video removes the first
     * non-desktop video track. The removed track is disposed, and if none is left when the
     * runnable runs, nothing happens.
     */
    fun restartRemoveTrackRunnable(isAudio: Boolean, immediately: Boolean = false) {
        // the local track is removed after the configured wait, or at once when asked to
        val delay = if (immediately) 0L else conferenceSharedPrefs.waitBeforeRemoveMs
        if (isAudio) {
            removeAudioTrackRunnable?.let { mHandler.removeCallbacks(it) }
            removeAudioTrackRunnable = Runnable {

                localTracks.firstOrNull {
                    it.mediaType == MediaType.AUDIO
                }?.also { track ->
                    CLog.d("$TAG remove audio track by mute delay")
                    removeTrack(track)
                    track.dispose()
                }
            }
            mHandler.postDelayed(removeAudioTrackRunnable!!, delay)
        } else {
            removeVideoTrackRunnable?.let { mHandler.removeCallbacks(it) }
            removeVideoTrackRunnable = Runnable {
                // video case always just remove the camera track
                localTracks.firstOrNull {
                    it.mediaType == MediaType.VIDEO && it.videoType != VideoType.DESKTOP
                }?.also { track ->
                    CLog.d("$TAG remove video track by mute delay")
                    removeTrack(track)
                    track.dispose()
                }
            }
            mHandler.postDelayed(removeVideoTrackRunnable!!, delay)
        }
    }

    /**
     * Cancels the pending removal; the reference stays but is not run.
     */
    fun clearRemoveTrackRunnable(isAudio: Boolean) {
        if (isAudio) {
            removeAudioTrackRunnable?.let { mHandler.removeCallbacks(it) }
        } else {
            removeVideoTrackRunnable?.let { mHandler.removeCallbacks(it) }
        }
    }

    fun getFreeUserHostTrialTipShow(): Boolean {
        return freeUserHostTrialTipShow
    }

    /**
     * True for an owner in the meeting or hall room, for any webinar, or for local ownership.
     */
    private fun isOwnerInMeeting() : Boolean{
        return meetingRoom?.participants?.firstOrNull { it.owner } != null ||
                breakoutHallRoom?.participants?.firstOrNull { it.owner } != null ||
                isWebinarConference()|| isOwner
    }

    /**
     * The creator's plan code applies only while isOwnerInMeeting() holds; otherwise null.
     */
    fun getRealTimeCreatorPlanCode() : String? =
        if (isOwnerInMeeting()){
            creatorPlanCode
        }else {
            null
        }

    /**
     * Fire-and-forget telemetry on the network executor.
     */
    fun reportMeetingStats(meetingStatus: MeetingStatus) {
        appExecutors.networkIO().execute {
            apiHandler.handle(apiDelegate.telemetryCollectorService.updateMeetingStatus(meetingStatus),
                MeetingStatsReportSuccessCallback())
        }

    }

    fun reportMeetingRemoteStats(meetingRemoteStatus: MeetingRemoteStatus) {
        appExecutors.networkIO().execute {
            apiHandler.handle(apiDelegate.telemetryCollectorService.updateStatusChange(meetingRemoteStatus),
                RemoteStatsReportSuccessCallback())
        }

    }

    /**
     * The account's meetingReports flag wins when present, else the stored preference. Reports
     * also need ownership, no device share mode and SystemUtils.isConsumer().
     */
    private fun shouldMeetingReports(): Boolean {
        return (authenticator.getAccountData()?.meetingReports ?: conferenceSharedPrefs.enableMeetingReports) == true
                && isOwner && !inDeviceShareMode() && SystemUtils.isConsumer()
    }

    /**
     * Dropped unless reports apply. A "leave" from a participant whose client id is in the hall
     * room is recorded as "leave_main".
     */
    fun addMeetingEvent(event: MeetingEvent) {
        CLog.d("$TAG addMeetingEvent -> $event")
        if(shouldMeetingReports()){
            val breakoutHallRoom = breakoutHallRoom
            if(event.event == "leave"){
                if(breakoutHallRoom != null){
                    val attendee = getAttendeeAnalysisByParticipantId(event.participantId?:"")
                    if(breakoutHallRoom.inBreakoutHallRoom(attendee?.clientId)){
                        event.event = "leave_main"
                    }
                }
            }
            meetingEvents.add(event)
        }
    }

    fun onNoteSaved(content: String) {
        CLog.d("$TAG onNoteSaved -> $content")
        note = content
    }

    fun onTranscriptSaved(content: String) {
        CLog.d("$TAG onTranscriptSaved -> $content")
        transcript = content
    }

    /**
     * Matches on the first 32 characters. Example: a 40-character query matches a stored
     * 36-character id with the same first 32. Queries shorter than 32 return null, and stored ids
     * must be longer than 32.
     */
    private fun getAttendeeAnalysisByClientId(clientId: String): AttendeeAnalysis? {
        if (clientId.length < 32) {
            return null
        }
        return attendeeAnalysisList.firstOrNull {
            it.clientId.length > 32 && it.clientId.substring(0, 32) == clientId.substring(0, 32)
        }
    }

    private fun getAttendeeAnalysisByParticipantId(participantId: String): AttendeeAnalysis? {
        return attendeeAnalysisList.firstOrNull { it.participantId == participantId }
    }

    /**
     * Updates the record with the same client-id prefix, or adds a new record stamped with the
     * current time.
     */
    fun onInfoCommand(clientId: String, participantId: String, displayName: String?) {
        CLog.d("$TAG onInfoCommand: $clientId $participantId, $displayName")
        if(!shouldMeetingReports()){
            return
        }
        val attendee = getAttendeeAnalysisByClientId(clientId)
        if (attendee != null) {
            attendee.participantId = participantId
            attendee.displayName = displayName
        } else {
            attendeeAnalysisList.add(
                AttendeeAnalysis(
                    participantId,
                    displayName,
                    clientId,
                    System.currentTimeMillis(),
                    0,
                    0,
                )
            )
        }
    }

    /**
     * When the speaker changes, the previous speaker gets the whole seconds since they started.
     * Example: A starting at 10,000 ms and B at 25,500 ms gives A 15 more seconds. The first
     * ConfInfo records its speaker only if one is set.
     */
    fun onConfInfoChange(old: ConfInfo?, new: ConfInfo) {
        if(!shouldMeetingReports()){
            return
        }
        if (old == null) {
            if (new.lastSpeaker.isNotEmpty()) {
                lastSpeakerTime = System.currentTimeMillis()
                lastSpeaker = new.lastSpeaker
            }
        } else if (new.lastSpeaker != old.lastSpeaker) {
            if (!lastSpeaker.isNullOrEmpty()) {
                val lastAttendee = getAttendeeAnalysisByParticipantId(lastSpeaker!!)
                lastAttendee?.let {
                    it.activeTime += (System.currentTimeMillis() - lastSpeakerTime) / 1000
                }
            }
            lastSpeakerTime = System.currentTimeMillis()
            lastSpeaker = new.lastSpeaker
        }
    }

    /**
     * Removes every recorded event and analysis record for the participant.
     */
    fun onSideStream(participantId: String) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onSideStream: $participantId")
        meetingEvents.removeAll(meetingEvents.filter { it.participantId == participantId }
            .toSet())
        attendeeAnalysisList.removeAll(attendeeAnalysisList.filter { it.participantId == participantId }
            .toSet())
    }

    /**
     * Renames the participant in every recorded event.
     */
    fun onShareStream(participantId: String, name: String?) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onShareStream: $participantId")
        meetingEvents.forEach {
            if (it.participantId == participantId) {
                it.displayName = name
            }
        }
    }

    fun onDisplayNameChanged(participantId: String, displayName: String?) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onDisplayNameChanged: $participantId, $displayName")
        getAttendeeAnalysisByParticipantId(participantId)?.displayName = displayName
    }

    /**
     * Stamps the leave time on the participant's record, if one exists.
     */
    fun onUserLeft(participantId: String) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onUserLeft: $participantId")
        getAttendeeAnalysisByParticipantId(participantId)?.leaveTime = System.currentTimeMillis()
    }

    fun onSessionIdChanged(id: String) {
        CLog.d("$TAG onSessionIdChanged: $id ")
        this.sessionId = id
    }

    /**
     * save json file to local and insert report record to database, upload report file to server.
     */
    private fun saveAndUploadMeetingReport() {
        CLog.d("$TAG saveAndUploadMeetingReport: ${shouldMeetingReports()}, $name, $id, $sessionId")
        // Skips and clears everything when reports do not apply and there is no note or
        // transcript. It also skips when the name, id or session id is missing or the user is in
        // device share mode.
        if(!shouldMeetingReports() && note.isNullOrEmpty() && transcript.isNullOrEmpty()){
            resetMeetingReportData()
            return
        } else {
            if (name.isEmpty() || id.isEmpty() || sessionId.isEmpty() || inDeviceShareMode()) {
                resetMeetingReportData()
                return
            }
        }
        // Copied now because leave() clears name, id and entry time on the network executor while
        // this work waits on the disk executor.
        val name = name
        val id = id
        val meetingEnterTime = meetingEnterTime
        appExecutors.diskIO().execute {
            // Records still open are closed at now, and the current speaker gets the seconds since
            // they started.
            attendeeAnalysisList.forEach {
                if (it.leaveTime <= it.joinTime) {
                    it.leaveTime = System.currentTimeMillis()
                }
                if (it.participantId == lastSpeaker
                    && !lastSpeaker.isNullOrEmpty()
                ) {
                    it.activeTime += (System.currentTimeMillis() - lastSpeakerTime) / 1000
                }
            }
            val reportFile = reportManager.createReportJsonFile(
                name = name,
                id = id,
                enterTime = meetingEnterTime,
                attendeeAnalysisList = attendeeAnalysisList.toList(),
                meetingEvents = meetingEvents.toList(),
                note,
                transcript
            )
            val reportFileHtml = reportManager.createReportHtmlFile(
                name = name,
                id = id,
                enterTime = meetingEnterTime,
                attendeeAnalysisList =  attendeeAnalysisList.toList(),
                meetingEvents = meetingEvents.toList(),
                note,
                transcript
            )
            // The JSON report is uploaded as a multipart form with its url-encoded file name, the
            // room id and the session id. The HTML copy is only saved locally and recorded in the
            // database.
            val requestFile: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                reportFile
            )
            val parameter = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                "reportFile", URLEncoder.encode(reportFile.name, "UTF-8"), requestFile
            ).addFormDataPart("roomId", id).addFormDataPart("sessionId", sessionId).build()
            // The title is the file name without its extension; a name with no dot makes substring
            // throw.
            val report = MeetingReport(
                0L,
                id,
                name,
                reportFile.name,
                reportFile.lastModified(),
                "",
                "",
                reportFile.name.substring(0, reportFile.name.lastIndexOf('.')),
                reportFile.path,
                reportFileHtml.path
            )
            databaseDelegate.dao.insertMeetingReport(report)
            // Reset once the report is on disk and in the database, before the upload is queued;
            // the multipart body already holds its data.
            resetMeetingReportData()
            appExecutors.networkIO().execute {
                apiHandler.handle(apiDelegate.accountService.meetingReportUpload(parameter),
                    MeetingReportUploadSuccessCallback(), MeetingReportUploadErrorCallback())
            }
        }
    }

    /**
     * Clears everything a report is built from, sessionId included.
     */
    fun resetMeetingReportData() {
        attendeeAnalysisList.clear()
        meetingEvents.clear()
        note = null
        transcript = null
        lastSpeakerTime = 0
        lastSpeaker = null
        sessionId = ""
    }

    /**
     * Snapshot first, because removeTrack() edits localTracks; dispose after all are removed.
     */
    fun removeLocalTracks() {
        val removeTracks = ArrayList(localTracks)
        removeTracks.forEach { track ->
            removeTrack(track)
        }
        removeTracks.forEach { track ->
            track.dispose()
        }
    }

    fun updateSpeakingInAttendee(audioMuted: Boolean) {
        webinarRoom?.updateSpeakingStats(audioMuted)
    }

    fun muteAttendee(clientId: String) {
        webinarRoom?.hostMuteAttendee(clientId)
    }

    /**
     * Resumes entry after a free-plan prompt on the network executor. With a stored response it
     * runs the region test and checks entry only if no test was queued; with none it checks entry
     * at once.
     */
    fun freeUserEntry() {
        appExecutors.networkIO().execute {
            enterRoomResponse?.let {
                if (regionTEST(it)) {
                    onEntryChecked()
                }
            }?:run{
                onEntryChecked()
            }
        }
    }

    fun getString(id: Int): String {
        return context.resources.getString(id)
    }

    /*
     * Callers read the getters above as properties and the properties below as getters. Each pair
     * has its own JVM name, so both forms resolve.
     */
    val activeWhiteboard @JvmName("activeWhiteboardValue") get() = getActiveWhiteboard()
    val allHostOrCoHostParticipants @JvmName("allHostOrCoHostParticipantsValue") get() = getAllHostOrCoHostParticipants()
    val allHostParticipantId @JvmName("allHostParticipantIdValue") get() = getAllHostParticipantId()
    val allParticipant @JvmName("allParticipantValue") get() = getAllParticipant()
    val allowRecordingIds @JvmName("allowRecordingIdsValue") get() = getAllowRecordingIds()
    val assignedBreakoutRoom @JvmName("assignedBreakoutRoomValue") get() = getAssignedBreakoutRoom()
    val attendeeBroadcaster @JvmName("attendeeBroadcasterValue") get() = getAttendeeBroadcaster()
    val attendeeNum @JvmName("attendeeNumValue") get() = getAttendeeNum()
    val breakOutRoomId @JvmName("breakOutRoomIdValue") get() = getBreakOutRoomId()
    val breakoutRoomInfo @JvmName("breakoutRoomInfoValue") get() = getBreakoutRoomInfo()
    val breakoutRoomPresenter @JvmName("breakoutRoomPresenterValue") get() = getBreakoutRoomPresenter()
    val broadcastType @JvmName("broadcastTypeValue") get() = getBroadcastType()
    val chatFiles @JvmName("chatFilesValue") get() = getChatFiles()
    val chatMessages @JvmName("chatMessagesValue") get() = getChatMessages()
    val chatPermission @JvmName("chatPermissionValue") get() = getChatPermission()
    val clientId @JvmName("clientIdValue") get() = getClientId()
    val countDown @JvmName("countDownValue") get() = getCountDown()
    val desktopTrack @JvmName("desktopTrackValue") get() = getDesktopTrack()
    val inBreakoutParticipants @JvmName("inBreakoutParticipantsValue") get() = getInBreakoutParticipants()
    val inMeetingHostOrCoHostParticipants @JvmName("inMeetingHostOrCoHostParticipantsValue") get() = getInMeetingHostOrCoHostParticipants()
    val inMeetingHostParticipant @JvmName("inMeetingHostParticipantValue") get() = getInMeetingHostParticipant()
    val inMeetingLocalParticipant @JvmName("inMeetingLocalParticipantValue") get() = getInMeetingLocalParticipant()
    val inMeetingParticipants @JvmName("inMeetingParticipantsValue") get() = getInMeetingParticipants()
    val inMeetingRoomId @JvmName("inMeetingRoomIdValue") get() = getInMeetingRoomId()
    val inMeetingRoomType @JvmName("inMeetingRoomTypeValue") get() = getInMeetingRoomType()
    val inWebinarAttendees @JvmName("inWebinarAttendeesValue") get() = getInWebinarAttendees()
    val inWebinarLocalParticipant @JvmName("inWebinarLocalParticipantValue") get() = getInWebinarLocalParticipant()
    val inWebinarParticipants @JvmName("inWebinarParticipantsValue") get() = getInWebinarParticipants()
    val ip @JvmName("ipValue") get() = getIp()
    val isBreakOutRoomStart @JvmName("isBreakOutRoomStartValue") get() = isBreakOutRoomStart()
    val isInheritedRoleHostOrCoHost @JvmName("isInheritedRoleHostOrCoHostValue") get() = isInheritedRoleHostOrCoHost()
    val isLocalSharingDesktop @JvmName("isLocalSharingDesktopValue") get() = isLocalSharingDesktop()
    val isLocalSharingWhiteboard @JvmName("isLocalSharingWhiteboardValue") get() = isLocalSharingWhiteboard()
    val isRemoteDesktopSharingAnnotatable @JvmName("isRemoteDesktopSharingAnnotatableValue") get() = isRemoteDesktopSharingAnnotatable()
    val isRemoteSharingDesktop @JvmName("isRemoteSharingDesktopValue") get() = isRemoteSharingDesktop()
    val isRemoteSharingWhiteboard @JvmName("isRemoteSharingWhiteboardValue") get() = isRemoteSharingWhiteboard()
    val isRemoteSharingWhiteboardEditable @JvmName("isRemoteSharingWhiteboardEditableValue") get() = isRemoteSharingWhiteboardEditable()
    val isSharingHeartBeatExpired @JvmName("isSharingHeartBeatExpiredValue") get() = isSharingHeartBeatExpired()
    val isSpeakerphoneOn @JvmName("isSpeakerphoneOnValue") get() = isSpeakerphoneOn()
    val localIsOwnerOrHostOrCoHost @JvmName("localIsOwnerOrHostOrCoHostValue") get() = localIsOwnerOrHostOrCoHost()
    val isSupportLiveTranscription @JvmName("isSupportLiveTranscriptionValue") get() = isSupportLiveTranscription()
    val lastConfInfo @JvmName("lastConfInfoValue") get() = getLastConfInfo()
    val localAnnotationWhiteboard @JvmName("localAnnotationWhiteboardValue") get() = getLocalAnnotationWhiteboard()
    val localParticipant @JvmName("localParticipantValue") get() = getLocalParticipant()
    val mutePolicy @JvmName("mutePolicyValue") get() = getMutePolicy()
    val realTimeCreatorPlanCode @JvmName("realTimeCreatorPlanCodeValue") get() = getRealTimeCreatorPlanCode()
    val remoteAudioEnable @JvmName("remoteAudioEnableValue") get() = getRemoteAudioEnable()
    val settingChatPermission @JvmName("settingChatPermissionValue") get() = getSettingChatPermission()
    val shareViewInfo @JvmName("shareViewInfoValue") get() = getShareViewInfo()
    val transcriptMessages @JvmName("transcriptMessagesValue") get() = getTranscriptMessages()
    /**
     * With no room, reads return "" and writes are dropped.
     */
    var useMyLayout: String
        @JvmName("useMyLayoutValue") get() = getUseMyLayout()
        @JvmName("useMyLayoutSet") set(value) = setUseMyLayout(value)
    val videoTrack @JvmName("videoTrackValue") get() = getVideoTrack()
    val waitingParticipants @JvmName("waitingParticipantsValue") get() = getWaitingParticipants()
    val waitingState @JvmName("waitingStateValue") get() = getWaitingState()
    @JvmName("getAllowMemberRecordingCall") fun getAllowMemberRecording() = allowMemberRecording
    @JvmName("getCreatorPlanCodeCall") fun getCreatorPlanCode() = creatorPlanCode
    @JvmName("getDeviceEventTypeCall") fun getDeviceEventType() = deviceEventType
    @JvmName("getIdCall") fun getId() = id
    @JvmName("isAuthenticatedCall") fun isAuthenticated() = isAuthenticated
    @JvmName("isCallingCall") fun isCalling() = isCalling
    @JvmName("isCheckingCall") fun isChecking() = isChecking
    @JvmName("isWebinarAttendeesCall") fun isWebinarAttendees() = isWebinarAttendees
    @JvmName("isWebinarConferenceCall") fun isWebinarConference() = isWebinarConference
}
