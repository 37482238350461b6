package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AutoScreenShareEndEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndAllEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomMovedEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomUnassignedEvent
import app.velrania.teamlink.middleware.eventbus.event.CallDeclineEvent
import app.velrania.teamlink.middleware.eventbus.event.ConnectionEvent
import app.velrania.teamlink.middleware.eventbus.event.KickedEvent
import app.velrania.teamlink.middleware.eventbus.event.LeaveMeetingEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingEnded
import app.velrania.teamlink.middleware.eventbus.event.MeetingError
import app.velrania.teamlink.middleware.eventbus.event.MeetingReconnecting
import app.velrania.teamlink.middleware.eventbus.event.MuteVideoEvent
import app.velrania.teamlink.middleware.eventbus.event.RejectJoinEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteResetEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AbstractConferenceViewModel constructor(
    val conferenceComponent: ConferenceComponent,
    val adsComponent: AdsComponent
) : ViewModel() {

    override fun onCleared() {
        super.onCleared()
        // This undoes the registration made in init. Without it, EventBus keeps a reference to the
        // cleared ViewModel and keeps delivering events to it.
        unregisterEventBus()
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    open fun join(id: String, password: String?, displayName: String, avatarUrl: String?, roleKey: String?, successHandler: (() -> Unit)? = null) {
        EventBus.getDefault().post(AnalyticsEvent("room", "join"))
        // Report data is reset before joining so figures from an earlier meeting are not carried
        // into this one.
        conferenceComponent.resetMeetingReportData()
        conferenceComponent.join(id, password, displayName, avatarUrl, successHandler = successHandler, roleKey = roleKey)
    }

    open fun leave(endAll: Boolean) {
        conferenceComponent.leave(endAll = endAll)
    }

    /**
     * These flags start false, and nothing in this class sets them back to false.
     */
    val kicked = MutableLiveData<Boolean>(false)
    var kickedSelf: Boolean = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKickedEvent(event: KickedEvent) {
        leave(endAll = false)
        // kickedSelf is written before kicked changes, so observers reacting to kicked read the
        // matching value.
        kickedSelf = event.self
        kicked.value = true
    }

    val meetingEnded = MutableLiveData<Boolean>(false)
    val meetingEndedFromServer = MutableLiveData<Boolean>(false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingEndedEvent(event: MeetingEnded) {
        // A server-side end rejoins instead of leaving, and meetingEnded stays false.
        if (event.fromServer) {
            meetingEndedFromServer.value = true
            EventBus.getDefault().post(AnalyticsEvent("room", "rejoin"))
            conferenceComponent.rejoin()
        } else {
            leave(endAll = false)
            meetingEnded.value = true
        }
    }

    val autoScreenShareEnd = MutableLiveData<Boolean>(false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoScreenShareEndEvent(event: AutoScreenShareEndEvent) {
        autoScreenShareEnd.value = true
    }

    val meetingError = MutableLiveData<Boolean>(false)
    val callDeclined = MutableLiveData<Boolean>(false)
    val meetingReconnecting = MutableLiveData<Boolean>(false)
    val waitingRoomRejected = MutableLiveData<Boolean>(false)
    val breakoutRoomStarted = MutableLiveData<Boolean>(false)
    var breakoutRoomAskForHelpInvite: MutableLiveData<String> = SingleLiveEvent<String>()
    val breakoutRoomMoved = MutableLiveData<BreakoutRoomMovedEvent?>(null)
    val breakoutRoomUnassigned = MutableLiveData(false)
    val breakoutRoomEnd = SingleLiveEvent<Long>()
    val breakoutRoomAutoClose = MutableLiveData<Boolean>(false)
    val hideBreakoutRoomDialogs = MutableLiveData<Boolean>(false)
    val webinarRoomMakeAttendee = MutableLiveData<Boolean>(false)
    val webinarRoomMakePanelist = MutableLiveData<Boolean>(false)
    val attendeeRoomAllowAudioChange = MutableLiveData<Boolean>(false)

    @Subscribe
    fun onBreakoutRoomUnassignedEvent(event: BreakoutRoomUnassignedEvent) {
        breakoutRoomUnassigned.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomEndAllEvent(event: BreakoutRoomEndAllEvent) {
        leave(endAll = false)
        meetingEnded.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingErrorEvent(event: MeetingError) {
        leave(endAll = false)
        meetingError.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallDecline(event: CallDeclineEvent) {
        // Declines for other meetings are ignored.
        if (event.meetingId != conferenceComponent.getId()) {
            return
        }
        // The leave happens only while this side is still calling. The explicit true comparison
        // also treats a null result as not calling.
        if (conferenceComponent.isCalling() == true) {
            leave(endAll = false)
            EventBus.getDefault().post(ToastEvent(R.string.invitationDeclined, event.callerName))
            callDeclined.value = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingReconnectingEvent(event: MeetingReconnecting) {
        meetingReconnecting.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWaitingRoomRejected(event: RejectJoinEvent) {
        leave(endAll = false)
        waitingRoomRejected.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onConnectionEvent(event: ConnectionEvent) {
        if (event.roomType == RoomType.MEETING) {
            hideBreakoutRoomDialogs.value = true
        }
    }

    val backToConferenceFragment = MutableLiveData(false)

    // unmute requests, skipped when the local track is already live
    val videoUnMute = MutableLiveData(false)
    val audioUnMute = MutableLiveData(false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnMuteEvent(event: UnMuteEvent) {
        CLog.d("onUnMuteEvent: $event")
        if (event.video) {
            val track = conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)
            // A live track that is not the camera still counts as needing an unmute, as does a
            // missing or muted track.
            if (track == null || track.videoType != VideoType.CAMERA || track.isMuted) {
                // postValue delivers on the main thread later. Several posts made before delivery
                // collapse into one update.
                videoUnMute.postValue(true)
            } else {
                CLog.d("onUnMuteEvent: video is not muted --IGNORE")
            }
        }
        if (event.audio) {
            val track = conferenceComponent.getLocalTrackByMediaType(MediaType.AUDIO)
            if (track == null || track.isMuted) {
                audioUnMute.postValue(true)
            } else {
                CLog.d("onUnMuteEvent: audio is not muted  --IGNORE")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnMuteResetEvent(event: UnMuteResetEvent) {
        CLog.d("onUnMuteResetEvent: $event")
        if (event.video) {
            videoUnMute.value = false
        } else {
            audioUnMute.value = false
        }
    }

    val leaveMeeting = MutableLiveData<Boolean>(false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMuteVideoEvent(event: MuteVideoEvent) {
        // Only this device event type turns a video mute into leaving the meeting. Any other type
        // ignores the event.
        if (conferenceComponent.getDeviceEventType() == "share/camera") {
            leave(false)
            leaveMeeting.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLeaveMeetingEvent(event: LeaveMeetingEvent) {
        leaveMeeting.postValue(true)
    }

    // registered last so every LiveData exists before events arrive
    init {
        registerEventBus()
    }
}
