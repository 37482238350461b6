package app.velrania.teamlink.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomJoinedEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeSpeakingEvent
import app.velrania.teamlink.middleware.eventbus.event.AudioOnlyEvent
import app.velrania.teamlink.middleware.eventbus.event.AudioRouteUpdateEvent
import app.velrania.teamlink.middleware.eventbus.event.ChangeLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.ChangeMeetingEvent
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntry
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntryOwnRoom
import app.velrania.teamlink.middleware.eventbus.event.LeaveMeetingEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceDisconnectEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceInEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceLeftEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareViewEvent
import app.velrania.teamlink.middleware.eventbus.event.StopRecordingEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingViewEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.TransferDeviceInEvent
import app.velrania.teamlink.middleware.eventbus.event.TransferMainDeviceLeftEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteConfirmEvent
import app.velrania.teamlink.middleware.eventbus.event.VideoMuteByBackgroundBackEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotJoin
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotTrackChange
import app.velrania.teamlink.middleware.eventbus.event.WebinarMqttConnectEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarRoomNumEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.Status
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every handler below runs on the main thread via EventBus and reports changes through LiveData
 * posts, so observers see updates only after the current handler returns.
 */
class ConferenceViewModel : AbstractConferenceViewModel() {

    private var deviceEventClientID: String? = null
    private var deviceEventRunnable: Runnable? = null
    private var sharingDeviceCamera: Boolean = false
    private var sharingDeviceId: Long? = null

    /**
     * These lateinit fields must be assigned before any handler touches them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webinarRoomParticipantsNum: MutableLiveData<Int>

    private lateinit var isRecording: MutableLiveData<Boolean>
    private lateinit var stopSharing: MutableLiveData<Boolean>
    private lateinit var hostStopSharing: MutableLiveData<Boolean>
    private lateinit var videoUnMuteConfirm: MutableLiveData<Boolean>
    private lateinit var audioUnMuteConfirm: MutableLiveData<Boolean>
    private lateinit var onAttendeeBotJoin: MutableLiveData<Boolean>
    private lateinit var onAttendeeBotTrackChange: MutableLiveData<Boolean>
    private lateinit var onAttendeeRoomJoin: MutableLiveData<Boolean>
    private lateinit var onWebinarNetError: MutableLiveData<Boolean>
    private lateinit var onFreeUserEntryOwnRoom: MutableLiveData<Boolean>
    private lateinit var freeUserEntry: MutableLiveData<Boolean>
    private lateinit var deviceEventRequest: MutableLiveData<DeviceEventRequest?>
    private lateinit var sharingDeviceParticipantId: MutableLiveData<String?>
    private lateinit var attendeeSpeaking: MutableLiveData<String>
    private lateinit var shareViewInfo: MutableLiveData<ShareViewInfo>

    private lateinit var mHandler: Handler
    private lateinit var videoMuteByBackgroundBack: MutableLiveData<Boolean>
    private lateinit var audioRouteUpdate: MutableLiveData<Boolean>
    private lateinit var audioOnlyChange: MutableLiveData<Boolean>

    // the event handling part
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeLayoutEvent(event: ChangeLayoutEvent) {
        // The layout is compared as text, so only layouts whose string form is exactly "0" or "1"
        // are applied.
        val layout = event.layout.toString()
        if (layout != "0" && layout != "1") {
            CLog.i("ConferenceViewModel onChangeLayoutEvent: layout_${event.layout} not support - IGNORE")
        } else {
            val fs = conferenceComponent.inMeetingLocalParticipant
            // With no local participant the left side is null, never equal to the layout string,
            // so the change is still applied.
            if (fs?.viewMode == event.layout.toString()) {
                CLog.d("ConferenceViewModel onChangeLayoutEvent: layout_${event.layout} has been - IGNORE")
            } else {
                changeViewMode(event.layout.toString())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnMuteConfirmEvent(event: UnMuteConfirmEvent) {
        if (event.video) {
            videoUnMuteConfirm.postValue(true)
        } else {
            audioUnMuteConfirm.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopRecordingEvent(event: StopRecordingEvent) {
        CLog.d("ConferenceViewModel onStopRecordingEvent")
        // The recording flag is read before it is reset; the toast shows only when the stop came
        // from elsewhere and recording was on.
        if (!event.local && isRecording.value == true) {
            EventBus.getDefault().post(ToastEvent(R.string.hostStoppedYourRecording))
        }
        isRecording.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopSharingEvent(event: StopSharingEvent) {
        CLog.d("ConferenceViewModel onStopSharingEvent")
        // The toast is posted even when neither desktop nor whiteboard sharing is active; in that
        // case nothing else happens.
        if (!event.local) {
            EventBus.getDefault().post(ToastEvent(R.string.hostStoppedYourSharing))
        }
        if (desktopSharing) {
            stopSharing.postValue(true)
            hostStopSharing.postValue(true)
        } else if (whiteboardSharing) {
            stopSharingWhiteboard()
            hostStopSharing.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarRoomNumEvent(event: WebinarRoomNumEvent) {
        val num = event.attendeesNum + event.panelistsNum
        // Posts only the first count or a changed total, e.g. 40 attendees plus 3 panelists posts
        // 43 once, and repeats of 43 are dropped.
        if (webinarRoomParticipantsNum.value == null || num != webinarRoomParticipantsNum.value) {
            webinarRoomParticipantsNum.postValue(num)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarAttendeeBotJoinEvent(event: WebinarAttendeeBotJoin) {
        onAttendeeBotJoin.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarAttendeeBotTrackChange(event: WebinarAttendeeBotTrackChange) {
        onAttendeeBotTrackChange.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarMqttConnectChange(event: WebinarMqttConnectEvent) {
        if (!event.isError) {
            onWebinarNetError.postValue(false)
            val inMeetingLocalParticipant = this.conferenceComponent.inMeetingLocalParticipant
            if (inMeetingLocalParticipant != null && inMeetingLocalParticipant.owner) {
                val enterRoomResponse = conferenceComponent.enterRoomResponse
                // A missing enter-room response counts as practice mode on, so no broadcast
                // starts.
                val practiceModeOff = enterRoomResponse?.webinarPracticeMode == false
                // the owner starts the broadcast once, when the webinar is not in practice mode
                if (practiceModeOff) {
                    // The global flag is set before the call, so later reconnect events never
                    // start a second broadcast.
                    if (!ConfStatus.hasBroadCastOnPractice) {
                        ConfStatus.hasBroadCastOnPractice = true
                        this.conferenceComponent.broadcastStream(BroadcastType.START)
                    }
                }
            }

        } else {
            onWebinarNetError.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferDeviceInEvent(event: TransferDeviceInEvent) {
        CLog.d("ConferenceViewModel TransferDeviceInEvent")
        // Only a pending request of type "transfer" from this device is answered; any other
        // incoming transfer is ignored.
        if (deviceEventRequest.value?.eventType == "transfer") {
            // cancel own request and send event
            deviceEventRequest.postValue(null)
            // Removing the pending runnable keeps it from firing after the request is already
            // answered.
            deviceEventRunnable?.let { mHandler.removeCallbacks(it) }
            val localParticipant = conferenceComponent.inMeetingLocalParticipant
            // Host passes host to the new device, co-host grants co-host, anyone else just leaves.
            if (localParticipant != null && localParticipant.host) {
                conferenceComponent.changeHost(localParticipant.id, event.id)
            } else if (localParticipant != null && localParticipant.coHost) {
                conferenceComponent.makeCoHost(event.id, true)
            }
            leave(false)
            leaveMeeting.postValue(true)
            EventBus.getDefault().post(LeaveMeetingEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareMainDeviceLeftEvent(event: ShareDeviceLeftEvent) {
        CLog.d("ConferenceViewModel ShareDeviceLeftEvent isMain: ${event.isMain}")
        // Losing the main device ends the meeting here; losing a secondary device only clears the
        // sharing state.
        if (event.isMain) {
            leave(false)
            leaveMeeting.postValue(true)
        } else {
            sharingDeviceParticipantId.postValue(null)
            sharingDeviceId = null
            sharingDeviceCamera = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareDeviceDisconnectEvent(event: ShareDeviceDisconnectEvent) {
        CLog.d("ConferenceViewModel ShareDeviceDisconnectEvent")
        leave(false)
        leaveMeeting.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferMainDeviceLeftEvent(event: TransferMainDeviceLeftEvent) {
        CLog.d("ConferenceViewModel TransferMainDeviceLeftEvent")
        conferenceComponent.removeTransferCommand()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareDeviceInEvent(event: ShareDeviceInEvent) {
        CLog.d("ConferenceViewModel ShareDeviceInEvent")
        sharingDeviceParticipantId.postValue(event.id)
        // Both values come from the pending request before it is cleared; with no request the id
        // is null and camera is false.
        sharingDeviceId = deviceEventRequest.value?.dstDeviceId
        sharingDeviceCamera = deviceEventRequest.value?.eventType == "share/camera"
        // postValue is deferred, so value still returns the old request until the main loop
        // dispatches it.
        deviceEventRequest.postValue(null)
        deviceEventRunnable?.let { mHandler.removeCallbacks(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: DeviceEvent) {
        CLog.d("ConferenceViewModel DeviceEvent: ${event.eventType}")
        // Rejects are matched against the pending request's client id, cancels against
        // deviceEventClientID.
        if (deviceEventRequest.value?.clientId == event.clientId &&
            (event.eventType == "transfer/reject" || event.eventType == "share/reject")
        ) {
            // remove my request
            deviceEventRequest.postValue(null)
            deviceEventRunnable?.let { mHandler.removeCallbacks(it) }
            EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.R.string.requestRejected))
        } else if (event.clientId == deviceEventClientID &&
            (event.eventType == "transfer/cancel" || event.eventType == "share/cancel")
        ) {
            // a cancel from deviceEventClientID makes this device leave the meeting
            leave(false)
            leaveMeeting.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttendeeRoomJoined(event: AttendeeRoomJoinedEvent) {
        onAttendeeRoomJoin.postValue(event.isJoined)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMeetingEvent(event: ChangeMeetingEvent) {
        CLog.d("ConferenceViewModel ChangeMeetingEvent")
        // Unlike the other leave paths, this one does not post to leaveMeeting.
        this.leave(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoMuteByBackgroundBackEvent(event: VideoMuteByBackgroundBackEvent) {
        CLog.d("ConferenceViewModel VideoMuteByBackgroundBackEvent")
        videoMuteByBackgroundBack.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFreeUserEntryOwnRoom(event: FreeUserEntryOwnRoom) {
        onFreeUserEntryOwnRoom.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFreeUserEntry(event: FreeUserEntry) {
        freeUserEntry.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttendeeSpeakingEvent(event: AttendeeSpeakingEvent) {
        attendeeSpeaking.postValue(event.name)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareViewEvent(event: ShareViewEvent) {
        // The toast appears only when sharing just changed and is now on; the info itself is
        // posted on every event.
        if (event.sharingChanged && conferenceComponent.shareViewInfo.isSharing) {
            EventBus.getDefault().post(ToastEvent(R.string.hostTurnOnViewSharing))
        }
        shareViewInfo.postValue(conferenceComponent.shareViewInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioRouteUpdateEvent(event: AudioRouteUpdateEvent) {
        CLog.d("ConferenceViewModel AudioRouteUpdateEvent")
        audioRouteUpdate.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioOnlyEvent(event: AudioOnlyEvent) {
        CLog.d("ConferenceViewModel AudioOnlyEvent")
        audioOnlyChange.postValue(true)
    }

    /**
     * Shares the name of the handler above; EventBus routes by parameter type, so this runs only
     * for StopSharingViewEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioOnlyEvent(event: StopSharingViewEvent) {
        stopSharingView()
    }


    /**
     * Side-stream entries are left out of the webinar count.
     */
    private val webinarRoomParticipants: List<Participant>
        get() {
            val participants = conferenceComponent.inWebinarParticipants
            if (participants.isEmpty()) return listOf()
            return participants.filter { p -> !p.sideStream }
        }

    private val meetingRoomParticipants: List<Participant>
        get() {
            val participants: List<Participant> = conferenceComponent.inMeetingParticipants
            return if (participants.isEmpty()) {
                listOf()
            } else participants.filter { p -> !p.sideStream }
        }

    /**
     * Meeting hands come before webinar hands, and nothing removes a participant found in both
     * lists.
     */
    private val raiseHandParticipants: List<Participant>
        get() {
            val list: MutableList<Participant> = ArrayList()

            conferenceComponent.inMeetingParticipants.apply {
                if (isNotEmpty()) {
                    val raiseHand = filter { p -> p.raisedHand }
                    list.addAll(raiseHand)
                }
            }

            conferenceComponent.inWebinarParticipants.apply {
                if (isNotEmpty()) {
                    val raiseHand = filter { p -> p.raisedHand }
                    list.addAll(raiseHand)
                }
            }

            return list
        }

    private val waitingParticipants: List<Participant>
        get() {
            val participants = conferenceComponent.waitingParticipants
            if (participants.isEmpty()) return listOf()
            // Owners, hosts, co-hosts and the local user are never listed as waiting.
            return participants.filter { p -> !p.isOwnerOrHostOrCoHost && !p.local }
        }


    private fun getSortedSpeakers(participants: Collection<Participant>): Collection<Participant> {
        val speakers = participants
            .filter { p -> p.status == Status.ACTIVE_SPEAKER || p.status == Status.SPEAKER }
        return sortParticipants(speakers.sortedBy { p -> p.status })
    }

    private fun getSortedParticipants(participants: Collection<Participant>): Collection<Participant> {
        // sortedBy is stable, so participants with equal status keep their input order.
        return participants.sortedBy { p -> p.status }
    }
}
