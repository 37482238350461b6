package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CallRequest
import app.velrania.teamlink.middleware.api.request.CancelCallRequest
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.request.GroupCallRequest
import app.velrania.teamlink.middleware.api.response.Device
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbLocalTrack
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class ConferenceViewModel(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    val conferenceSharedPrefs: ConferenceSharedPrefs
) : AbstractConferenceViewModel() {

    val remoteWhiteboardActiveChanged = MutableLiveData<Pair<String, Boolean>>()
    val remoteWhiteboardRemoved = MutableLiveData<String>()
    val breakoutRoomStateChanged = MutableLiveData<Boolean>()
    val breakoutRoomStateChangedBySelf = MutableLiveData<Boolean>()
    val breakoutRoomHostBusy = MutableLiveData<Boolean>()
    val rtpStats = MutableLiveData<RTPStats>()
    var fakeWhiteboardParticipant: Participant? = null
    val meetingRoomChanged = SingleLiveEvent<Boolean>()
    val isRecording = MutableLiveData<Boolean>()
    var recordingStartTime: Long = 0
    val recordPath = MutableLiveData<String>()

    val updatedLastSpeaker = MutableLiveData<Participant>()
    val hostChanged = SingleLiveEvent<Boolean>()
    val liveTranscriptStateChanged = SingleLiveEvent<Boolean>()

    val makeToPanelist = SingleLiveEvent<Boolean>()
    val makeToAttendee = SingleLiveEvent<Boolean>()
    val broadcastTypeChanged = SingleLiveEvent<Boolean>()
    val spotlightOnlyChanged = SingleLiveEvent<Boolean>()
    val stopSharing = MutableLiveData<Boolean>()
    val hostStopSharing = MutableLiveData<Boolean>()
    val destoryControl = MutableLiveData<Boolean>()
    private var fragmentActive = false
    var requestID: String? = null
    val videoUnMuteConfirm = MutableLiveData<Boolean>()
    val audioUnMuteConfirm = MutableLiveData<Boolean>()
    val onJoinSuccess = MutableLiveData<Boolean>()
    val muteOnEntry = SingleLiveEvent<Boolean>()
    var alreadyCreateTrack: Boolean? = null
    val onAttendeeBotJoin = MutableLiveData<Boolean>()
    val onAttendeeBotTrackChange = MutableLiveData<Boolean>()
    val onAttendeeRoomJoin = MutableLiveData<Boolean>()
    val onWebinarNetError = MutableLiveData<Boolean>()
    val onFreeUserEntryOwnRoom = MutableLiveData<Boolean>()
    val freeUserEntry = MutableLiveData<Boolean>()


    val shareStateChanged = MutableLiveData<Boolean>()
    val adsShouldShowChanged = MutableLiveData<Boolean>()
    val refreshWebControl = MutableLiveData<Boolean>()
    val deviceList = MutableLiveData<List<Device>>()
    var waitingForShareScreen = false

    // The conference component is kept in sync with the current device event type
    var deviceEventType: String? = null
        set(value) {
            // The component is updated before the field, so both hold the same value once the
            // setter returns.
            conferenceComponent.deviceEventType = value
            field = value
        }
    var deviceEventClientID: String? = null
    var deviceEventRequest = MutableLiveData<DeviceEventRequest>()
    var sharingDeviceParticipantId = MutableLiveData<String>()
    var attendeeSpeaking = MutableLiveData<String>()
    var sharingDeviceId: Long? = null
    var sharingDeviceCamera = false
    var waitingForShareCamera = false
    var readdNotificationHolder = false
    var shareViewInfo = MutableLiveData<ShareViewInfo>()
    var oldViewMode: String = ""
    var webViewCanGoback: Boolean = false
    var webViewCanGoForward: Boolean = false
    var webViewUrl: String = ""

    // Hosts never see the spotlight-only view; others see it only while someone is spotlighted
    var onlyShowSpotlight: Boolean = false
        get() {
            // This read has a side effect: for owners, hosts and co-hosts, every access resets the
            // receive settings.
            val inMeetingLocalParticipant = conferenceComponent.inMeetingLocalParticipant
            if (inMeetingLocalParticipant != null && inMeetingLocalParticipant.isOwnerOrHostOrCoHost()) {
                resetReceiveSettings()
                return false
            }
            // The value is recomputed on each read from the local role, the room participants and
            // the saved preference. Assigning the property does not change what it returns.
            val meetingRoomParticipants = getMeetingRoomParticipants()
            if (!meetingRoomParticipants.isNullOrEmpty()) {
                if (getSortedSpeakers(meetingRoomParticipants).filter { it.spotlight }.isEmpty()) {
                    return false
                }
                // The saved spotlight-only preference applies only once at least one sorted
                // speaker has spotlight set.
                return conferenceSharedPrefs.spotlightOnly
            }
            return false
        }

    var inChat = false
        private set
    var inParticipant = false
        private set

    fun getFragmentActive() = fragmentActive

    fun getRemoteDesktopSharing(): Boolean {
        return conferenceComponent.isRemoteSharingDesktop
    }

    fun getRemoteWhiteboardSharing(): Boolean {
        return conferenceComponent.isRemoteSharingWhiteboard
    }

    fun getDesktopSharing(): Boolean {
        return conferenceComponent.isLocalSharingDesktop
    }

    fun getWhiteboardSharing(): Boolean {
        return conferenceComponent.isLocalSharingWhiteboard
    }

    fun getInMeetingRoomType(): InternalRoomType? {
        return this.conferenceComponent.inMeetingRoomType
    }

    val playSound = MutableLiveData<Sound>()

    val videoMuteByBackgroundBack = MutableLiveData<Boolean>()

    val addAudioTrackWhenJoin = MutableLiveData<Boolean>()

    val audioRouteUpdate = MutableLiveData<Boolean>()

    val audioOnlyChange = MutableLiveData<Boolean>()

    var gridViewPageIndex = 0

    fun addTrack(track: CbLocalTrack) {
        // The component must hold the track before maybeSendingVideoSize runs.
        conferenceComponent.addTrack(track)
        maybeSendingVideoSize()
    }

    override fun join(
        id: String, password: String?, displayName: String, avatarUrl: String?,
        roleKey: String?, successHandler: () -> Unit,
    ) {
        // The view switches to connecting and the device list request starts before the base join
        // runs.
        updateViewState(ViewState.CONNECTING)
        getDeviceList()
        super.join(id, password, displayName, avatarUrl, roleKey, successHandler)
    }

    /**
     * Teardown runs in a fixed order: stop any recording, cancel a pending device share, mark the
     * view as disconnecting, end annotation whiteboard sharing, and only then leave the room.
     */
    override fun leave(endAll: Boolean) {
        // A null value counts as not recording, so only an explicit true stops the recorder.
        if (isRecording.value == true) {
            conferenceComponent.stopRecord()
            isRecording.postValue(false)
        }
        if (deviceEventRequest.value != null) {
            // Only an active screen or camera share request is cancelled. Other event types are
            // just cleared without dispatching anything.
            if ((deviceEventRequest.value?.eventType == "share/screen" || deviceEventRequest.value?.eventType == "share/camera")) {
                // The stored request object is changed in place and re-sent, so the cancel carries
                // the same ids as the original request.
                deviceEventRequest.value!!.eventType = "share/cancel"
                deviceEventDispatch(deviceEventRequest.value!!)
            }
            // postValue applies the null later on the main thread, so observers may still briefly
            // see the cancelled request.
            deviceEventRequest.postValue(null)
        }
        updateViewState(ViewState.DISCONNECTING)
        stopSharingAnnotationWhiteboard()
        super.leave(endAll)
    }

    fun call(meetingId: String, isVideoCall: Boolean, profileId: String) {
        // Analytics are posted before the request is sent, so they are recorded whether or not the
        // call succeeds.
        if (isVideoCall)
            EventBus.getDefault().post(AnalyticsEvent("Contact", "SendVideoCall"))
        else
            EventBus.getDefault().post(AnalyticsEvent("Contact", "SendAudioCall"))

        val request = CallRequest(
            meetingId = meetingId,
            privateMeeting = false,
            isVideoCall = isVideoCall,
            calleeIds = listOf(profileId)
        )

        apiHandler.handle(
            apiDelegate.accountService.call(request),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                // The response body is not read. Success needs no further work here.
                override fun onSuccess(data: ResponseBody) {
                }
            }
        )
    }

    fun groupCall(meetingId: String, isVideoCall: Boolean, groupId: String) {
        if (isVideoCall)
            EventBus.getDefault().post(AnalyticsEvent("Group", "SendVideoCall"))
        else
            EventBus.getDefault().post(AnalyticsEvent("Group", "SendAudioCall"))

        val request = GroupCallRequest(
            privateMeeting = false,
            isVideoCall = isVideoCall,
        )

        apiHandler.handle(
            apiDelegate.accountService.groupCall(groupId, meetingId, request),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                }
            }
        )
    }

    fun cancelCall(meetingId: String, calleeId: String) {
        val request = CancelCallRequest(
            meetingId = meetingId,
            calleeIds = listOf(calleeId)
        )

        apiHandler.handle(
            apiDelegate.accountService.cancelCall(request),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                }
            }
        )
    }

    fun cancelGroupCall(conversationId: String, meetingId: String) {
        apiHandler.handle(
            apiDelegate.accountService.cancelGroupCall(conversationId, meetingId),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    // The stored group call ids are cleared only on success. If the cancel fails,
                    // they stay in the preferences.
                    conferenceSharedPrefs.groupCallMeetingId = null
                    conferenceSharedPrefs.groupCallConversationId = null
                }
            }
        )
    }

    /**
     * Sound cue to play. NONE means no sound.
     */
    enum class Sound {
        NONE, JOIN, LEFT
    }

    /**
     * Screen states set through updateViewState. CONNECTING is set on join and DISCONNECTING on
     * leave.
     */
    enum class ViewState {
        NONE, CONNECTING, RECONNECTING, WAITING_ROOM, MEETING_ROOM_AUTO_VIEW, MEETING_ROOM_GRID_VIEW, DISCONNECTING, ERROR, WEBINAR, SHARING_PIC
    }
}
