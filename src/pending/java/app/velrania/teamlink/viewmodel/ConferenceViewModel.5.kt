package app.velrania.teamlink.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.response.Device
import app.velrania.teamlink.middleware.api.response.DeviceListResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceFailed
import app.velrania.teamlink.middleware.eventbus.event.ConnectionEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingError
import app.velrania.teamlink.middleware.eventbus.event.MeetingReconnecting
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.middleware.model.VideoSize
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ConferenceViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    application: Application,
    private val apiHandler: ApiHandler,
    private val apiDelegate: ApiDelegate,
    private val authenticator: Authenticator,
) : AbstractConferenceViewModel(
    conferenceComponent, application
) {

    enum class ViewState {
        NONE,
        CONNECTING,
        RECONNECTING,
        WAITING_ROOM,
        MEETING_ROOM_AUTO_VIEW,
        MEETING_ROOM_GRID_VIEW,
        DISCONNECTING,
        ERROR,
        WEBINAR,
        SHARING_PIC,
    }

    private val autoViewActiveSpeakers = ArrayList<Participant>()
    private val autoViewSpeakers = ArrayList<Participant>()

    private var fragmentActive = false

    /**
     * The handler uses the main looper, so the delayed device-event runnables run on the main
     * thread.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    private var currentViewSize: VideoSize? = null

    // Picks the largest size the local video is shown at and caps the camera output to it
    private fun maybeSendingVideoSize() {
        // Nothing happens without a local video track. Desktop-share tracks are never capped here.
        val track = conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO) ?: return
        if (track.videoType == VideoType.DESKTOP) {
            return
        }
        val participants = getMeetingRoomParticipants()
        var

                newVideoSize = SendVideoSize.LGV_EX_SMALL
        // The grid sizes apply only when some remote participant is in grid view mode "1" with a
        // large grid. For example, 9 or fewer participants get LGV_LARGE, 12 get LGV_MIDDLE, 30
        // get LGV_SMALL, and 40 get LGV_EX_SMALL.
        if (participants.any { it.viewMode == "1" && it.largeGridView && !it.local }) {
            val participantCount = participants.size
            newVideoSize = when {
                participantCount <= 9 -> SendVideoSize.LGV_LARGE
                participantCount <= 25 -> SendVideoSize.LGV_MIDDLE
                participantCount <= 36 -> SendVideoSize.LGV_SMALL
                else -> SendVideoSize.LGV_EX_SMALL
            }
        }

        val shareViewInfo = conferenceComponent.shareViewInfo
        val localParticipant = conferenceComponent.inMeetingLocalParticipant
        val localParticipantId = localParticipant?.id
        // Checks run in order and the first match wins. Without conference info, the share-layout
        // checks below are never reached.
        fun getLargeSize(): VideoSize {
            // Kotlin's && binds tighter than ||, so this is true when anyone pins, or when a
            // remote participant uses view mode "1" and the local user is among the speakers.
            if (participants.any { it.pinme } ||
                (participants.any { it.viewMode == "1" && !it.local }) &&
                (autoViewSpeakers.any { it.local } || autoViewActiveSpeakers.any { it.local })
            ) {
                return SendVideoSize.LARGE
            }
            if (autoViewActiveSpeakers.size + autoViewSpeakers.size == 2 ||
                autoViewActiveSpeakers.size == 1 && autoViewActiveSpeakers[0].local
            ) {
                return SendVideoSize.LARGE
            }

            // The local participant is the only large tile in the shared layout.
            if (shareViewInfo.largeIds.size == 1 && shareViewInfo.largeIds.any { it == localParticipantId }) {
                return SendVideoSize.LARGE
            }

            if (autoViewActiveSpeakers.size > 1 && autoViewActiveSpeakers.any { it.local }) {
                return SendVideoSize.MIDDLE
            }

            // Without conference info, fall back to the middle size
            conferenceComponent.lastConfInfo ?: return SendVideoSize.MIDDLE

            if (shareViewInfo.largeIds.size > 1 && shareViewInfo.largeIds.any { it == localParticipantId }) {
                return SendVideoSize.MIDDLE
            }

            // The local participant is shown only as a small tile.
            if (!shareViewInfo.largeIds.any { it == localParticipantId } &&
                shareViewInfo.smallIds.any { it == localParticipantId }
            ) {
                return SendVideoSize.SMALL
            }

            // A local speaker that is not speaking only needs the preview size
            val localSpeaker = autoViewSpeakers.firstOrNull { it.local }
            if (localSpeaker != null) {
                if (localSpeaker.status == Status.SPEAKER || localSpeaker.status == Status.ACTIVE_SPEAKER) {
                    return SendVideoSize.SMALL
                }
                return SendVideoSize.PREVIEW
            }

            return SendVideoSize.SMALL

        }
        val largeSize = getLargeSize()
        // Compares pixel areas, so the larger of the grid size and the layout size wins. For
        // example, a 320x180 grid size gives way to a 640x360 large size because 57,600 < 230,400.
        if (newVideoSize.width * newVideoSize.height < largeSize.width * largeSize.height) {
            newVideoSize = largeSize
        }

        // This is a reference comparison, so only the same size object counts as unchanged. It
        // skips resending the same command to the track.
        if (newVideoSize === currentViewSize) {
            CLog.i("ConferenceViewModel Video size has no change, current: $currentViewSize, width ${currentViewSize!!.width}")
            return
        }
        CLog.i(
            "ConferenceViewModel Apply new view size, current: $currentViewSize" +
                    " new: $newVideoSize, width ${newVideoSize.width} ",
        )
        currentViewSize = newVideoSize
        // Fields are separated by semicolons. The virtual background is resized to the same
        // dimensions so it matches the capped output.
        track.sendCommand("set-output-max;${newVideoSize.width};${newVideoSize.height};15")
        VirtualBackgroundUtils.setBackgroundSizeForTrack(conferenceComponent.videoTrack, newVideoSize.width, newVideoSize.height)
        return
    }

    // Fake participant standing in for the whiteboard; only one is kept and its id is reused
    private var fakeWhiteboardParticipant: Participant? = null
    private fun createOrUpdateFakeWhiteboardParticipant(fakeParticipant: Participant): Participant {
        // The first call creates a random id. Later calls keep that id but take the name and owner
        // from the argument. A new object is returned each time, so callers holding the old one
        // don't see the update.
        fakeWhiteboardParticipant = if (fakeWhiteboardParticipant == null) {
            Participant(
                id = UUID.randomUUID().toString(),
                local = true,
                displayName = fakeParticipant.displayName,
                wbOwner = fakeParticipant.id,
            )
        } else {
            Participant(
                id = fakeWhiteboardParticipant!!.id,
                local = true,
                displayName = fakeParticipant.displayName,
                wbOwner = fakeParticipant.id,
            )
        }
        return fakeWhiteboardParticipant!!
    }

    // Currently in chat room
    private var inChat = false

    // Currently in participants room
    private var inParticipant = false

    // Request id of the last failed conference
    private var requestID: String? = null

    private val conferenceFailed = SingleLiveEvent<EntryCheckFailed>()

    // Waiting room participants
    private val waitingRoomParticipants = MutableLiveData<List<Participant>>()

    // Raise hand participants
    private val raiseHandParticipants = MutableLiveData<List<Participant>>()

    /**
     * The chat, participant and active flags are kept mutually exclusive. Entering chat clears the
     * file message list. setValue must run on the main thread.
     */
    fun setInChat() {
        inChat = true
        chatFileMessages.value = arrayListOf()
        inParticipant = false
        fragmentActive = false
    }

    fun setInParticipant() {
        inChat = false
        // Entering the participant view clears the waiting and raised-hand lists.
        waitingRoomParticipants.value = arrayListOf()
        raiseHandParticipants.value = arrayListOf()
        inParticipant = true
        fragmentActive = false
    }

    fun setActive() {
        inChat = false
        inParticipant = false
        fragmentActive = true
    }

    // Chat file messages
    private val chatFileMessages = MutableLiveData<ArrayList<IChatMessage>>()

    private val isRecording = MutableLiveData(false)

    private var recordingStartTime = 0L


    fun switchToMeetingRoom() {
        // Recording is stopped before the room switch.
        conferenceComponent.stopRecord()
        conferenceComponent.switchToMeetingRoom()
    }

    fun setRecordStarted() {
        // postValue allows this to be called from any thread. The start time is wall-clock
        // milliseconds.
        isRecording.postValue(true)
        recordingStartTime = System.currentTimeMillis()
        EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.R.string.recordingStarted))
    }

    val deviceList = MutableLiveData<List<Device>>()

    private var deviceEventRequest = MutableLiveData<DeviceEventRequest>()
    fun getDeviceList() {
        // Nothing is requested or posted when not authenticated.
        if (authenticator.isAuthenticated()) {
            apiHandler.handle(
                apiDelegate.getAccountService().getDeviceList(),
                object : ApiHandler.SuccessCallback<DeviceListResponse> {
                    override fun onSuccess(data: DeviceListResponse) {
                        // A null or empty list is posted as an empty list, so observers never
                        // receive null from this path.
                        if (data.data?.deviceList?.isNotEmpty() == true) {
                            deviceList.postValue(data.data?.deviceList)
                        } else {
                            deviceList.postValue(arrayListOf())
                        }
                    }
                })
        }
    }


    private var shareViewInfo = MutableLiveData<ShareViewInfo>()

    private var runnable: Runnable? = null
    private var deviceEventRunnable: Runnable? = null
    fun deviceEventDispatch(request: DeviceEventRequest) {
        when (request.eventType) {
            "share/camera", "share/screen", "transfer" -> {
                if (request.eventType == "transfer") {
                    // Starting a transfer while breakout rooms are running ends all of them first.
                    if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                        conferenceComponent.endAllBreakOutRoom(true)
                    }
                }
                deviceEventRequest.postValue(request)
                // Only one timer is pending at a time. A new share or transfer restarts the 35,000
                // ms window.
                if (deviceEventRunnable != null) {
                    mHandler.removeCallbacks(deviceEventRunnable!!)
                }
                // Turns the pending event into its cancel form after 35 seconds
                deviceEventRunnable = Runnable {
                    deviceEventRequest.value?.let {
                        when (it.eventType) {
                            "share/screen" -> it.eventType = "share/cancel"

                            "share/camera" -> it.eventType = "share/cancel"

                            "transfer" -> it.eventType = "transfer/cancel"
                        }
                        deviceEventDispatch(it)
                    }
                    deviceEventRequest.postValue(null)
                }
                mHandler.postDelayed(deviceEventRunnable!!, 35 * 1000)
            }

            "share/cancel", "transfer/cancel" -> {
                deviceEventRequest.postValue(null)
                if (deviceEventRunnable != null) {
                    mHandler.removeCallbacks(deviceEventRunnable!!)
                }
            }
        }
        // Every request is sent to the server, including cancels and unknown types. The success
        // result is ignored.
        apiHandler.handle(
            apiDelegate.getAccountService().deviceEventDispatch(request),
            object : ApiHandler.SuccessCallback<Any> {
                override fun onSuccess(data: Any) {
                }
            }
        )
    }


    fun removeDevice(id: Long?) {
        // A null id does nothing.
        id?.let {
            apiHandler.handle(
                apiDelegate.getAccountService().removeDevice(it),
                object : ApiHandler.SuccessCallback<Any> {
                    override fun onSuccess(data: Any) {
                    }
                }
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceFailed(event: ConferenceFailed) {
        // The request id is stored before the failure type is posted.
        this.requestID = event.requestID
        conferenceFailed.postValue(event.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onConnectionEvent(event: ConnectionEvent) {
        // The parent handles the event first. The view state is then derived from the room type.
        super.onConnectionEvent(event)
        when (event.roomType) {
            RoomType.WAITING -> updateViewState()
            RoomType.MEETING, RoomType.WEBINAR -> {
                when (event.connectionEventType) {
                    ConnectionState.CONNECTING -> updateViewState(ViewState.CONNECTING)
                    ConnectionState.CONNECTED -> {
                        if (event.roomType == RoomType.MEETING) {
                            // A sharing view takes precedence over the grid and auto layouts.
                            if (ConfStatus.isSharingView()) {
                                updateViewState(ViewState.SHARING_PIC)
                            } else {
                                val shareViewInfo = conferenceComponent.shareViewInfo
                                if (shareViewInfo.isSharing && (shareViewInfo.mode == "gridView" || shareViewInfo.isGridView)) {
                                    // Grid-view sharing forces the local participant into view
                                    // mode "1" before the state changes.
                                    conferenceComponent.inMeetingLocalParticipant?.viewMode = "1"
                                    updateViewState(ViewState.MEETING_ROOM_GRID_VIEW)
                                } else {
                                    updateViewState(ViewState.MEETING_ROOM_AUTO_VIEW)
                                }
                            }
                        } else if (event.roomType == RoomType.WEBINAR) {
                            updateViewState(ViewState.WEBINAR)
                        }
                    }

                    ConnectionState.RECONNECTING -> {
                        EventBus.getDefault().post(MeetingReconnecting())
                        updateViewState(ViewState.RECONNECTING)
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                category = "meeting",
                                action = "reconnecting",
                                label = "Start"
                            )
                        )
                        // Any pending device event is cleared while reconnecting.
                        cleaDeviceEvent()
                    }

                    ConnectionState.NETWORK_ERROR -> {
                        EventBus.getDefault().post(MeetingError())
                        updateViewState(ViewState.ERROR)
                        // This is logged as the failing end of the reconnect attempt started
                        // above.
                        EventBus.getDefault().post(
                            AnalyticsEvent(
                                category = "meeting",
                                action = "reconnecting",
                                label = "Failure"
                            )
                        )
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

}
