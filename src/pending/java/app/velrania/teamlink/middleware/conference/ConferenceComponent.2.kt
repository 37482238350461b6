package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InWaitingRoom
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ConferenceComponent(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val appExecutors: AppExecutors,
    private val authenticator: Authenticator,
    private val networkManager: NetworkManager,
    private val conferenceSharedPrefs: ConferenceSharedPrefs,
    private val devSharedPrefs: DevSharedPrefs
) : Component() {

    internal val observer: ConferenceObserver = ConferenceObserver()
    private var roleKey: String? = null
    private var role: String? = null
    var id: String = ""
        private set
    private var waitingId: String? = null
    private var meetingId: String = ""
    private var attendeeEnterCheckPassword: String? = null
    private var webinarPromotePanelistPassword: String? = null
    private var password: String? = null
    private var wsUrl: String = ""
    private var enterRoomResponse: EnterRoomResponse? = null
    private var displayName: String = ""
    private var domain: String = ""
    internal var region: String = ""
    private var isOwner: Boolean = false
    private var audioOnly: Boolean = false
    internal var onlyHostShareScreen: Boolean = false
    internal var allowJoinBeforeHost: Boolean = true
    internal var waitingRoom: InWaitingRoom? = null
    var creatorId: String = ""
        internal set
    internal var creatorPlanCode: String? = null
    @Volatile
    internal var regionTestCount = 0
    private var deviceEventType: String? = null
    internal var isChecking = false
    private var isWebinarAttendees: Boolean = false
    private var isWebinarPanelist: Boolean = false
    private var videoMuted = 0

    internal var muteParticipantAudio: Boolean = false
    private var audioTrackShouldCreateWhenJoin: Boolean = false

    private var meetingEnterTime: Long = 0
    private var maxParticipants = 0
    private var reported = false

    private val waitingSync: Any = Any()
    internal var meetingLocked = false
    internal var waterMark = false
    private var isCalling: Boolean? = null
    private var sipPin: String? = null
    private var breakoutHallRoomId: String? = null
    private var isNoteLauncher: Boolean = false
    private var attendeeRoomId: String? = null
    private var attendeeRoomPassword: String? = null
    private var webinarTopic: String? = null
    internal var breakoutHallRoom: InBreakoutHallRoom? = null
    private var avatarUrl: String? = null
    internal var allowMemberRecording: Boolean = false
    internal var name: String = ""
    internal var creatorName: String = ""
    private val reportSync: Any = Any()
    private val localTracks: CopyOnWriteArrayList<CbLocalTrack> = CopyOnWriteArrayList()
    internal var regionConnectTime = 0L
    private val breakoutRoomSharedImpl : BreakoutRoomSharedImpl = BreakoutRoomSharedImpl()
    private var freeUserHostTrialTipShow: Boolean = false
    private var freeUserAdsTipShow: Boolean = false

    internal fun checkNeedGetWebinarInfo(data: EnterRoomResponse) {
        run {
            val roomCreatorId = data.room?.creatorId ?: ""
            // An empty creator id never counts as the creator, even when the account id is also
            // empty.
            val isCreator = roomCreatorId.isNotEmpty() && roomCreatorId == authenticator.account?.id
            // Only the room's creator, and only for room type 255, fetches webinar info; the
            // result is posted on EventBus.
            if (isCreator && data.room?.type == 255) {
                appExecutors.networkIO().execute {
                    apiHandler.handle(
                        apiDelegate.accountService.getWebinarInfo(id),
                        ApiHandler.SuccessCallback { webinarInfo ->
                            EventBus.getDefault().post(webinarInfo)
                        },
                        null,
                        null
                    )
                }
            }
        }
    }


    /**
     * On success this overwrites name, creatorName and creatorId from the network thread; a null
     * room sets them to empty strings.
     */
    private fun getRoomInfo() {
        appExecutors.networkIO().execute {
            apiHandler.handle(
                apiDelegate.accountService.getRoom(id),
                ApiHandler.SuccessCallback { room ->
                    name = room?.name ?: ""
                    creatorName = room?.creatorName ?: ""
                    creatorId = room?.creatorId ?: ""
                },
                null
            )
        }
    }

    fun leave(endAll: Boolean, rejoin: Boolean = false) {
        CLog.i("$TAG leave endAll:$endAll, rejoin:$rejoin")
        appExecutors.mainThread().execute {
            // Breakout rooms are torn down only while in progress; endAll also ends them for
            // everyone through the hall room.
            ConfStatus.breakoutRoomModel?.let { model ->
                if (model.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                    if (endAll) {
                        breakoutHallRoom?.endAll()
                    }
                    endAllBreakOutRoom(true)
                }
            }
            // Tracks are removed first and disposed afterwards, both over this one snapshot taken
            // before any removal, so every track that is removed is also disposed.
            val tmp = ArrayList(localTracks)
            tmp.forEach {
                removeTrack(it, true)
            }
            tmp.forEach { it -> it.dispose() }
            stopBackToMainRoomTimer()
            // reportSync and the reported flag make saveAndUploadMeetingReport run at most once
            // across concurrent leave calls; a rejoin never uploads.
            synchronized(reportSync) {
                if (!rejoin && !reported) {
                    reported = true
                    saveAndUploadMeetingReport()
                }
            }
            // The teardown below is queued on networkIO, so leave returns, and onConferenceLeft
            // fires, before these fields are reset.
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
                if(rejoin){
                    // Rejoin reuses id, password, displayName and avatarUrl, which only the
                    // non-rejoin branch clears; password may already hold the value taken from the
                    // last enter-room response.
                    join(id, password, displayName, avatarUrl, rejoin)
                }else{
                    // The duration is in whole seconds, e.g. 600500 ms since entry gives 600.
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
                // This runs after the analytics block, because audioOnly decides between the Audio
                // and Video event names.
                setAudioOnly(false)
            }
        }
        // This is called on the caller's thread right away and is skipped on rejoin, so observers
        // see no leave during a rejoin.
        if (!rejoin) {
            observer.onConferenceLeft()
        }
    }


    /**
     * Returns true when the caller should join directly, and false when entry goes on
     * asynchronously through the region-test callbacks or a free-user prompt.
     */
    internal fun processEnterRoomResponse(data: EnterRoomResponse, rejoin: Boolean = false): Boolean{
        enterRoomResponse = data
        role = data.role
        var isDirectJoinConfRoom = false
        data.data?.let { webinarResponse ->
            this.isWebinarAttendees = true
            wsUrl = webinarResponse.wsUrl ?: ""
            domain = webinarResponse.domain ?: ""
            this.attendeeRoomId = webinarResponse.attendeeRoomID
            this.attendeeRoomPassword = webinarResponse.attendeeRoomPassword
            webinarTopic = webinarResponse.topicID
            isDirectJoinConfRoom = true

            getRoomInfo()

            if (wsUrl.isEmpty() || domain.isEmpty()) {
                CLog.w("$TAG enter webinarResponse response wsUrl or domain is null")
                EventBus.getDefault().post(AnalyticsEvent(
                    "meeting",
                    if (wsUrl.isEmpty()) "wsUrlEmpty" else "domainEmpty"
                ))
            }

            // This return leaves the whole function, so the run block below handles only responses
            // without webinar data.
            return isDirectJoinConfRoom
        } ?: run {
            wsUrl = data.wsUrl
            domain = data.domain

            val room = data.room
            setAudioOnly(room?.audioOnly ?: false)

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
            // optBoolean yields false when the key is absent; malformed JSON is caught and leaves
            // muteParticipantAudio at its previous value.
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
            // An empty creatorId never matches, so ownership then depends only on the role.
            isOwner = role == "owner" || (creatorId.isNotEmpty() && creatorId == authenticator.account?.id)
            if (muteParticipantAudio && !isOwner) {
                observer.onConfrenceMuteOnEntry()
            }
            ConfStatus.manageKey = data.manageKey ?: ""
            waitingId = data.waitingId
            meetingId = data.meetingId
            // When the response has no meetingId, the room id is used instead.
            if (data.meetingId.isEmpty()) {
                meetingId = this.id
            }
            password = data.password
            // A rejoin keeps the first entry time, so the duration reported on leave covers the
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

            // An empty breakoutHallRoomId keeps any earlier value.
            if (data.breakoutHallRoomId.isNotEmpty()) {
                this.breakoutHallRoomId = data.breakoutHallRoomId
            }

            // Clearing these before the region test lets the first measured connect time always
            // win, because 0 marks "no measurement yet".
            this.region = ""
            this.regionTestCount = 0
            this.regionConnectTime = 0
            if (data.room?.type == 255) {
                this.isWebinarPanelist = true
                this.webinarTopic = data.topicID
            }
            // An owner counts as free only when both their own plan and the room creator's plan
            // are free; other users are judged by their own plan only.
            var isFreeUser = if (isOwner) {
                PlanUtils.isFreePlan(authenticator.account?.planCode)
                        && PlanUtils.isFreePlan(data.room?.creatorPlanCode)
            } else {
                PlanUtils.isFreePlan(authenticator.account?.planCode)
            }

            // Both prompt branches skip regionTEST, so the result stays false and onEntryChecked
            // is not started from here.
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
        // With no JVBs the region stays empty and the caller joins directly.
        if (data.octo?.jvbList.isNullOrEmpty()) {
            isDirectJoinConfRoom = true
        } else {
            isDirectJoinConfRoom = false
            data.octo?.jvbList?.forEach { jvb ->
                appExecutors.networkIO().execute {
                    apiHandler.handle(
                        apiDelegate.regionTestService.regionTest(jvb.speedTest ?: ""),
                        ApiHandler.ConnectTimeCallback { connectTime ->
                            synchronized(this) {
                                // The lowest connect time wins: for results of 120, 80 and 95, the
                                // region of the 80 ms JVB is kept.
                                if (regionConnectTime == 0L || connectTime < regionConnectTime) {
                                    regionConnectTime = connectTime
                                    region = jvb.region ?: ""
                                }
                                // onEntryChecked runs once, only when the count reaches the list
                                // size, that is after every JVB has reported a connect time.
                                regionTestCount++
                                if (regionTestCount == data.octo?.jvbList?.size) {
                                    onEntryChecked()
                                }
                            }
                        }
                    )
                }
            }
        }
        return isDirectJoinConfRoom
    }

    /**
     * Webinar attendees join only the attendee and webinar rooms. Panelists also join the webinar
     * room and then go on to the main-room rules below.
     */
    internal fun onEntryChecked(isRemoteToPanelist: Boolean? = false) {
        CLog.d("$TAG onEntryChecked region -> $region")
        conferenceSharedPrefs.setEnterRetryRegion(region)
        observer.onEntryChecked()
        if (isWebinarAttendees) {
            joinAttendeeRoom()
            joinWebinarRoom()
            isChecking = false
            return
        }
        if(isWebinarPanelist){
            joinWebinarRoom()
        }
        if (isRemoteToPanelist == true) {
            joinMainRoom()
            isChecking = false
            return
        }
        // The main room is joined by the owner, by anyone when the room is unlocked and joining
        // before the host is allowed, or when a device event type is set.
        if (isOwner || (!meetingLocked && allowJoinBeforeHost) || deviceEventType != null) {
            joinMainRoom()
        }
        // A non-owner, or a device-share session, is sent to the waiting room only when the room
        // is locked or joining before the host is not allowed, and no device event type is set.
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
        // isChecking is cleared on every path out of this method.
        isChecking = false
    }
    /**
     * waiting room 相关
     * */
    fun waitingRoomState() : AbstractRoom.RoomState {
        // Returns NONE while no waiting room exists.
        return waitingRoom?.state ?: AbstractRoom.RoomState.NONE
    }

    fun joinWaitingRoomSync() {
        appExecutors.networkIO().execute {
            joinWaitingRoom()
        }
    }

    /**
     * waitingSync makes the null check, creation and connect atomic with respect to
     * leaveWaitingRoom, so at most one waiting room exists. With an empty wsUrl or domain, no room
     * is created.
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
                    it.connect(waitingId, null)
                }
            } else {
                CLog.w("$TAG Already joined waiting room")
            }
        }
    }

    /**
     * This queues the leave on networkIO and returns at once; it never sends the end-meeting
     * message.
     */
    fun leaveWaitingRoomSync() {
        appExecutors.networkIO().execute {
            leaveWaitingRoom()
        }
    }

    private fun leaveWaitingRoom(endAll: Boolean = false) {
        CLog.i("$TAG leaveWaitingRoom")
        synchronized(waitingSync) {
            // The field is cleared under the lock before disconnecting, so a later join builds a
            // fresh room. With endAll, the end message goes out before the disconnect.
            waitingRoom?.let {
                waitingRoom = null
                if (endAll) {
                    it.sendEndMeetingMsg()
                }
                it.disconnect()
            }
        }
    }

    fun getWaitingParticipants(): List<Participant> {
        // Returns an empty list while no waiting room exists.
        return waitingRoom?.participants ?: ArrayList()
    }

    fun admitJoin(id: String) {
        waitingRoom?.admitJoin(id)
    }

    fun admitJoin() {
        waitingRoom?.admitJoin()
    }

    companion object {
        internal val TAG: String = ConferenceComponent::class.java.simpleName
    }

}
