package app.velrania.teamlink.middleware.conference

import android.content.Context
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.command.BreakoutRoomCommand
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.conference.room.BreakoutRoomSharedImpl
import app.velrania.teamlink.middleware.conference.room.InAttendeeRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutRoom
import app.velrania.teamlink.middleware.conference.room.InMainRoom
import app.velrania.teamlink.middleware.conference.room.InWaitingRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.MqttContact
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.sdk.track.CbLocalTrack
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

class ConferenceComponent : Component() {

    // region Components

    private lateinit var context: Context
    private lateinit var apiDelegate: ApiDelegate
    private lateinit var apiHandler: ApiHandler
    private lateinit var appExecutors: AppExecutors
    private lateinit var authenticator: Authenticator
    private lateinit var audioModeManager: AudioModeManager
    private lateinit var networkManager: NetworkManager
    private lateinit var conferenceSharedPrefs: ConferenceSharedPrefs
    private lateinit var devSharedPrefs: DevSharedPrefs

    lateinit var observer: ConferenceObserver

    // endregion

    // region Variables -- Meeting room

    private var enterRoomResponse: EnterRoomResponse? = null

    var meetingRoom: AbstractMeetingRoom? = null
    var waitingRoom: InWaitingRoom? = null
    var breakoutHallRoom: InBreakoutHallRoom? = null

    private val meetingSync = Any()
    private var breakoutHallRoomSync = Any()

    private lateinit var id: String
    private lateinit var displayName: String
    private var password: String? = null
    private var wsUrl: String = ""
    private var domain: String = ""
    private lateinit var waitingId: String
    private var meetingId: String? = null
    private var attendeeRoomId: String? = null
    private var attendeeRoomPassword: String? = null
    private var avatarUrl: String? = null
    private var videoMuted = 0
    private lateinit var localTracks: CopyOnWriteArrayList<CbLocalTrack>
    private lateinit var breakoutRoomSharedImpl: BreakoutRoomSharedImpl
    private var isOwner = false



    // endregion

    // region Method -- Meeting room

    fun rejectJoin(id: String) {
        waitingRoom?.rejectJoin(id)
    }

    // region Webinar

    private var webinarTopic: String? = null
    private var isWebinarAttendees = false
    private var isWebinarPanelist = false
    private var webinarRoom: InWebinarRoom? = null
    private val webinarSync = Any()

    fun joinWebinarRoomAsync(id: String? = null) {
        appExecutors.networkIO().execute {
            joinWebinarRoom()
        }
    }

    fun webinarRoomState() : AbstractRoom.RoomState = meetingRoom?.state ?: AbstractRoom.RoomState.NONE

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
            mqttContact.waitingRoomID = if (isWebinarPanelist) enterRoomResponse?.waitingId ?: "" else enterRoomResponse?.data?.waiting_room_id ?: ""
            mqttContact.topicID = webinarTopic ?: ""
            mqttContact.avatarUrl = avatarUrl
            mqttContact.v = "1123"
            mqttContact.os = "a"
            if (isWebinarPanelist) {
                mqttContact.role = "panelists"
            }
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

    fun attendeeRoomIsConnect() : Boolean {
        return meetingRoom is InAttendeeRoom
    }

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
                this.displayName = this@ConferenceComponent.displayName
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    this.avatarUrl = this@ConferenceComponent.avatarUrl!!
                }
                this.connect(this@ConferenceComponent.attendeeRoomId, this@ConferenceComponent.attendeeRoomPassword)
            }
            observer.onMeetingRoomChanged()
        }
    }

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
                this.displayName = this@ConferenceComponent.displayName
                this.inheritedRole = role
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    this.avatarUrl = this@ConferenceComponent.avatarUrl!!
                }
                this@ConferenceComponent.localTracks.forEach { track ->
                    this.addTrack(track)
                }
                this.connect(this@ConferenceComponent.meetingId, this@ConferenceComponent.password)
            }
            meetingRoom?.setInDeviceShareMode(inDeviceShareMode())
            observer.onMeetingRoomChanged()

        }
    }

    // endregion Main room

    // endregion

    // region Method -- Breakout room

    fun getBreakoutRoomInfo(): BreakoutRoomCommand? = breakoutRoomSharedImpl.breakoutRoomInfo

    fun getBreakoutRoomPresenter() : Participant? = breakoutHallRoom?.presenter ?: breakoutRoomSharedImpl.presenter

    fun joinBreakoutHallRoomSync(id: String) {
        appExecutors.networkIO().execute {
            joinBreakoutHallRoom(id)
        }
    }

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
                this.displayName = this@ConferenceComponent.displayName
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    this.avatarUrl = this@ConferenceComponent.avatarUrl!!
                }
                this.connect(id, null)
            }
        }
    }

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
                this.displayName = this@ConferenceComponent.displayName
                this.inheritedRole = role
                if (!this@ConferenceComponent.avatarUrl.isNullOrEmpty()) {
                    this.avatarUrl = this@ConferenceComponent.avatarUrl!!
                }
                this@ConferenceComponent.localTracks.forEach { track ->
                    this.addTrack(track)
                }
                this.connect(id, this@ConferenceComponent.password)
            }
            meetingRoom?.setInDeviceShareMode(inDeviceShareMode())
            observer.onMeetingRoomChanged()

        }
    }

    fun switchToBreakoutRoom(id: String) {
        meetingRoom?.let {
            if (it.isRecording) {
                meetingRoom?.stopRecord()
                meetingRoom?.recordFileName?.let { fileName ->
                    observer.onRecordSuccess(fileName)
                }
            }
        }
        appExecutors.networkIO().execute {
            var role: String? = null
            meetingRoom?.let {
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
            maybeStopDesktopSharingAndStartVideo()
        }
    }

    // endregion

    companion object {
        internal val TAG: String = ConferenceComponent::class.java.simpleName
    }
}
