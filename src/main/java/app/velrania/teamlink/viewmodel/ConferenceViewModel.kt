/*
 * Keeps the state of one conference screen and turns conference and device activity into values
 * the screen observes. EventBus handlers and user actions update fields, call the conference
 * component or the account API, and usually end in requestLayout. After a 200 ms debounce,
 * requestLayout rebuilds the grid order and the auto-view speaker lists, caps the local camera
 * output to the largest size it is shown at, and posts requestLayout. Share and transfer requests
 * between devices are held in deviceEventRequest with a 35 second timeout on a main-looper
 * Handler. Some state is shared beyond this instance: ConfStatus, the mutable SendVideoSize object
 * and conferenceSharedPrefs.
 */
package app.velrania.teamlink.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.infrastructure.DesktopAnnotationComponent
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CallRequest
import app.velrania.teamlink.middleware.api.request.CancelCallRequest
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.request.GroupCallRequest
import app.velrania.teamlink.middleware.api.response.Device
import app.velrania.teamlink.middleware.api.response.DeviceListResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.eventbus.event.AllowParticipantUnMuteEvent
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeRoomJoinedEvent
import app.velrania.teamlink.middleware.eventbus.event.AttendeeSpeakingEvent
import app.velrania.teamlink.middleware.eventbus.event.AudioOnlyEvent
import app.velrania.teamlink.middleware.eventbus.event.AudioRouteUpdateEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomHostBusyEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomInProgressEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomNotStartEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomStartEvent
import app.velrania.teamlink.middleware.eventbus.event.BroadcastingEvent
import app.velrania.teamlink.middleware.eventbus.event.ChangeLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.ChangeMeetingEvent
import app.velrania.teamlink.middleware.eventbus.event.ClearShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceFailed
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceMuteOnEntry
import app.velrania.teamlink.middleware.eventbus.event.ConnectionEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.eventbus.event.FirstConfInfoEvent
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntry
import app.velrania.teamlink.middleware.eventbus.event.FreeUserEntryOwnRoom
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LeaveMeetingEvent
import app.velrania.teamlink.middleware.eventbus.event.LiveTranscriptStateChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalMediaMutedInSharingEvent
import app.velrania.teamlink.middleware.eventbus.event.MakeAttendeeEvent
import app.velrania.teamlink.middleware.eventbus.event.MakePanelistEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingError
import app.velrania.teamlink.middleware.eventbus.event.MeetingInfoReady
import app.velrania.teamlink.middleware.eventbus.event.MeetingReconnecting
import app.velrania.teamlink.middleware.eventbus.event.MeetingRoomChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.MuteAllEvent
import app.velrania.teamlink.middleware.eventbus.event.MuteOnEntry
import app.velrania.teamlink.middleware.eventbus.event.NewChatMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.NewReactionMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.NewShapeEvent
import app.velrania.teamlink.middleware.eventbus.event.NewTranscriptEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdEvent
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdUpdateEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordErrorEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordSuccessEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardActiveEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardAddedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardEditableEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardRemovedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardSizeChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.RequestLayoutEvent
import app.velrania.teamlink.middleware.eventbus.event.RtpStatusChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceDisconnectEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceInEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareDeviceLeftEvent
import app.velrania.teamlink.middleware.eventbus.event.ShareViewEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightOnlyEvent
import app.velrania.teamlink.middleware.eventbus.event.StopPostFrameEvent
import app.velrania.teamlink.middleware.eventbus.event.StopRecordingEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingEvent
import app.velrania.teamlink.middleware.eventbus.event.StopSharingViewEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.TransferDeviceInEvent
import app.velrania.teamlink.middleware.eventbus.event.TransferMainDeviceLeftEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteAllEvent
import app.velrania.teamlink.middleware.eventbus.event.UnMuteConfirmEvent
import app.velrania.teamlink.middleware.eventbus.event.VideoMuteByBackgroundBackEvent
import app.velrania.teamlink.middleware.eventbus.event.ViewModeChanged
import app.velrania.teamlink.middleware.eventbus.event.VirtualBackgroundUpdateEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotJoin
import app.velrania.teamlink.middleware.eventbus.event.WebinarAttendeeBotTrackChange
import app.velrania.teamlink.middleware.eventbus.event.WebinarMqttConnectEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarRoomNumEvent
import app.velrania.teamlink.middleware.eventbus.event.WhiteboardStopSharingEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.BroadcastType
import app.velrania.teamlink.middleware.model.ChatFile
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.InternalRoomType
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.SpotlightAction
import app.velrania.teamlink.middleware.model.Status
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.model.VideoSize
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import app.velrania.teamlink.view.adapter.GridViewAdapter

import dagger.hilt.android.lifecycle.HiltViewModel

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the conference screen state: view mode, pinned participant, sharing flags and the grid
 * order built by measureGridView. It turns EventBus conference events into LiveData for the
 * screen. Handlers without a threadMode run on the posting thread (EventBus default POSTING), so
 * they only use postValue. Those marked MAIN may also assign value directly.
 */
@HiltViewModel
class ConferenceViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs,
    val devSharedPrefs: DevSharedPrefs,
    val sharedPrefs: SharedPrefs,
    val authenticator: Authenticator,
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val desktopAnnotationComponent: DesktopAnnotationComponent,
) : AbstractConferenceViewModel(
    conferenceComponent = conferenceComponent,
    adsComponent = adsComponent
) {
    /**
     * Values set by updateViewState. The two MEETING_ROOM values follow the local participant's
     * viewMode, "0" for auto and "1" for grid. SHARING_PIC replaces both while
     * ConfStatus.isSharingView is set.
     */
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
        SHARING_PIC
    }

    /**
     * Values for playSound. onParticipantEvent posts JOIN or LEFT, and NONE is only the starting
     * value.
     */
    enum class Sound {
        NONE,
        JOIN,
        LEFT
    }

    /**
     * updateViewState writes this with value, not postValue, so every caller of updateViewState
     * has to be on the main thread.
     */
    val viewState = MutableLiveData(ViewState.NONE)
    /**
     * doRequestLayout posts true at the end of every layout pass and nothing sets it back to
     * false, so observers react to each post rather than to a change of value.
     */
    val requestLayout = MutableLiveData(false)
    val updatedParticipant = MutableLiveData<Participant?>(null)
    /**
     * Flipped by toggleCallControlVisible. Its starting value is true, so the toggle's non-null
     * read holds.
     */
    val callControlVisible = MutableLiveData(true)

    /**
     * Stays null until call() sets it to true. onParticipantEvent sets it to false once the
     * meeting room holds more than one participant.
     */
    val isCalling = MutableLiveData<Boolean?>(null)
    val meetingInfoReady = MutableLiveData(false)
    val participantCount = MutableLiveData(0)

    /**
     * Output of measureAutoView: the large tiles, capped at four in the speaking and spotlight
     * paths. It is rebuilt with clear and addAll, possibly on the layout Timer thread, and
     * maybeSendingVideoSize reads it afterwards.
     */
    val autoViewActiveSpeakers = arrayListOf<Participant>()
    /**
     * Output of measureAutoView: the small tiles of the auto view. The local participant is added
     * here when it is not already among the active speakers.
     */
    val autoViewSpeakers = arrayListOf<Participant>()
    /**
     * Flipped by toggleOneOneSwapped. onSpotlightChangeEvent resets it to false.
     */
    val oneOneSwapped = MutableLiveData(false)

    /**
     * Output of measureGridView in display order. sendSubSettings cuts it into pages to choose
     * which video streams to subscribe to.
     */
    val gridViewSpeakers = arrayListOf<Participant>()
    /**
     * Set only when toggleFullScreen pins someone while the grid view is showing, so the page that
     * was visible can be found again.
     */
    var gridViewPageIndex = 0

    /**
     * Only setPinnedParticipant writes this, so the pin and unpin calls on the conference
     * component always match what is stored here.
     */
    val pinnedParticipant = MutableLiveData<Participant?>(null)

    /**
     * Single-shot event carrying the entry check failure type. The matching requestID is kept in
     * requestID.
     */
    val conferenceFailed = SingleLiveEvent<EntryCheckFailed>()

    /**
     * onParticipantEvent leaves this alone while the participant screen is open, and
     * setInParticipant empties it when that screen opens.
     */
    val waitingRoomParticipants = MutableLiveData<List<Participant>>(arrayListOf())
    val webinarRoomParticipants = MutableLiveData<List<Participant>>(arrayListOf())
    /**
     * Attendee plus panelist count. onWebinarRoomNumEvent posts it only when the sum changes.
     */
    val webinarRoomParticipantsNum = MutableLiveData(0)

    /**
     * Participants with raised hands in both the meeting and the webinar room, refreshed from
     * getRaiseHandParticipants.
     */
    val raiseHandParticipants = MutableLiveData<List<Participant>>(arrayListOf())
    /**
     * Chat and reaction overlay. addMsg keeps at most three entries and removes each one 5 seconds
     * after adding it.
     */
    val chatMessages = MutableLiveData(arrayListOf<IChatMessage>())
    /**
     * Files received while the chat screen is closed. The list only grows until setInChat replaces
     * it with an empty one.
     */
    val chatFileMessages = MutableLiveData(arrayListOf<IChatMessage>())
    /**
     * The transcript line on screen. It is cleared 5 seconds after it arrives unless a newer line
     * has replaced it.
     */
    val lastTranscript = MutableLiveData<TranscriptModel?>(null)
    /**
     * The output size last sent to the local camera track. maybeSendingVideoSize compares by
     * reference against it so that the same command is not sent twice.
     */
    var currentViewSize: VideoSize = SendVideoSize.NONE

    // HD video needs both the saved setting and an Enterprise Plus plan
    var enableHDVideo: Boolean = conferenceSharedPrefs.enableHDVideo
            && PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode)
    /**
     * Single-shot event forwarding the value of each virtual background update.
     */
    val virtualBackgroundUpdate = SingleLiveEvent<Int>()
    /**
     * This and the next three shape streams pair a whiteboard id with the change, so one observer
     * can route updates to the right board.
     */
    val newShape = MutableLiveData<Pair<String, IShape>>()
    val clearShapes = MutableLiveData<Pair<String, Boolean>>()
    val deletedShapes = MutableLiveData<Pair<String, ArrayList<String>>>()
    val syncedShapes = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Starts from the conference component and is replaced by onConferenceInfoChangedEvent.
     */
    val waterMark = MutableLiveData(conferenceComponent.waterMark)
    /**
     * Starts from the conference component. onConferenceInfoChangedEvent replaces it, and
     * onLocalHostReleasedEvent posts it again unchanged to notify observers.
     */
    val onlyHostShareScreen = MutableLiveData(conferenceComponent.onlyHostShareScreen)
    val remoteNewWhiteboard = MutableLiveData<String>()
    val remoteWhiteboardEditableChanged = MutableLiveData<Pair<String, Boolean>>()
    val remoteWhiteboardSizeChanged = MutableLiveData<Pair<String, Pair<Int, Int>>>()
    val remoteWhiteboardActiveChanged = MutableLiveData<Pair<String, Boolean>>()
    val remoteWhiteboardRemoved = MutableLiveData<String>()
    /**
     * Posted true when a breakout room starts or ends.
     */
    val breakoutRoomStateChanged = MutableLiveData(false)
    /**
     * Posted true when this client is told that breakout rooms are in progress or not started.
     */
    val breakoutRoomStateChangedBySelf = MutableLiveData(false)
    val breakoutRoomHostBusy = MutableLiveData(false)
    /**
     * Latest RTP statistics forwarded from RtpStatusChangedEvent.
     */
    val rtpStats = MutableLiveData<RTPStats>()
    val meetingRoomChanged = SingleLiveEvent<Boolean>()
    /**
     * Set by setRecordStarted and cleared by the stop, error and success handlers. leave stops the
     * recorder when this is true.
     */
    val isRecording = MutableLiveData(false)
    /**
     * -1 until setRecordStarted stores the wall-clock time at which recording began.
     */
    var recordingStartTime: Long = -1
    val recordPath = MutableLiveData<String>()
    val updatedLastSpeaker = MutableLiveData<Participant?>(null)
    val hostChanged = SingleLiveEvent<Boolean>()
    val liveTranscriptStateChanged = SingleLiveEvent<Boolean>()
    val makeToPanelist = SingleLiveEvent<Boolean>()
    val makeToAttendee = SingleLiveEvent<Boolean>()
    val broadcastTypeChanged = SingleLiveEvent<Boolean>()
    val spotlightOnlyChanged = SingleLiveEvent<Boolean>()
    /**
     * Raised when a stop-sharing event arrives during a desktop share. The observer ends the
     * share, because the sharing track is handed in from outside.
     */
    val stopSharing = MutableLiveData(false)
    val hostStopSharing = MutableLiveData(false)
    /**
     * Posted by stopSharingView when a view share ends.
     */
    val destoryControl = MutableLiveData(false)
    val videoUnMuteConfirm = MutableLiveData(false)
    val audioUnMuteConfirm = MutableLiveData(false)
    /**
     * Posted once the local participant's own JOINED event arrives for the meeting room.
     */
    val onJoinSuccess = MutableLiveData(false)
    val muteOnEntry = SingleLiveEvent<Boolean>()
    val onAttendeeBotJoin = MutableLiveData(false)
    val onAttendeeBotTrackChange = MutableLiveData(false)
    val onAttendeeRoomJoin = MutableLiveData(false)
    val onWebinarNetError = MutableLiveData(false)
    val onFreeUserEntryOwnRoom = MutableLiveData(false)
    val freeUserEntry = MutableLiveData(false)
    val shareStateChanged = MutableLiveData(false)
    /**
     * Posted when the owner joins, leaves or becomes owner on a business-or-higher creator plan
     * while this account is on a free plan.
     */
    val adsShouldShowChanged = MutableLiveData(false)
    val refreshWebControl = MutableLiveData(false)
    /**
     * Devices returned by getDeviceList. An empty list is posted when the response has none.
     */
    val deviceList = MutableLiveData<List<Device>>(mutableListOf())
    /**
     * The pending share or transfer request of this client, or null. deviceEventDispatch sets it,
     * and the accept, reject, timeout, cancel and room-change paths clear it.
     */
    var deviceEventRequest = MutableLiveData<DeviceEventRequest>()
    /**
     * Participant id of the device that accepted a share request, set by onShareDeviceInEvent and
     * cleared when that device leaves or the room changes.
     */
    var sharingDeviceParticipantId = MutableLiveData<String>()
    /**
     * Name carried by the latest AttendeeSpeakingEvent.
     */
    var attendeeSpeaking = MutableLiveData<String>()
    /**
     * Copy of the conference component's share-view settings. When it is sharing, it overrides
     * both layout calculations.
     */
    var shareViewInfo = MutableLiveData<ShareViewInfo>()

    /**
     * The pending Runnable that clears the transcript. It is replaced on each new transcript line.
     */
    private var runnable: Runnable? = null
    /**
     * Pending check, 5 seconds after joining as a share device, that the main device is still in
     * the meeting.
     */
    private var checkMainDeviceRunnable: Runnable? = null
    /**
     * Pending delayed decision on whether to add the audio track after joining. See
     * addAudioTrackDelayWhenJoin.
     */
    private var checkAudioTrackCreateRunnable: Runnable? = null

    var calleeName: String? = null

    /** The meeting and callee of the 1:1 call placed from here, to cancel it while it rings. */
    private var ringingCall: Pair<String, String>? = null
    var calleeAvatar: String? = null
    var groupTitle: String? = null

    /**
     * True while the chat screen is open. New chat and reaction messages then skip the overlay
     * list.
     */
    var inChat = false
        private set
    /**
     * True while the participant screen is open. Waiting-room, webinar and raise-hand lists are
     * then left alone here.
     */
    var inParticipant = false
        private set
    /**
     * False while chat or the participant screen is in front. A host then still gets the
     * raise-hand toast.
     */
    private var fragmentActive: Boolean = true
    var groupBg: String? = null
    var conversationId: String? = null
    /**
     * Destination device id copied from the pending request when a share is accepted.
     */
    var sharingDeviceId: Long? = null
    /**
     * True when the accepted share request was for a camera.
     */
    var sharingDeviceCamera = false
    /**
     * Request id carried by the last ConferenceFailed event.
     */
    var requestID: String? = null
    /**
     * Client id of the other device in a share or transfer. It is matched against cancel events
     * and against the participant list after joining.
     */
    var deviceEventClientID: String? = null

    // The conference component is kept in sync with the current device event type
    var deviceEventType: String? = null
        set(value) {
            conferenceComponent.deviceEventType = value
            field = value
        }
    /**
     * Holds null until something assigns a value.
     */
    var alreadyCreateTrack: Boolean? = null

    // Hosts never see the spotlight-only view; others see it only while someone is spotlighted
    var onlyShowSpotlight: Boolean = false
        get() {
            // Reading this property has a side effect: for an owner, host or co-host it resets the
            // receive settings on every read. measureAutoView reads it several times per pass.
            val inMeetingLocalParticipant = conferenceComponent.inMeetingLocalParticipant
            if (inMeetingLocalParticipant != null && inMeetingLocalParticipant.isOwnerOrHostOrCoHost()) {
                resetReceiveSettings()
                return false
            }
            // Spotlight-only mode applies only when at least one speaker is spotlighted. Otherwise
            // the saved preference is ignored and false is returned.
            val meetingRoomParticipants = getMeetingRoomParticipants()
            if (!meetingRoomParticipants.isNullOrEmpty()) {
                if (getSortedSpeakers(meetingRoomParticipants).filter { it.spotlight }.isEmpty()) {
                    return false
                }
                return conferenceSharedPrefs.spotlightOnly
            }
            return false
        }
    var webViewCanGoForward = false
    var webViewCanGoback = false
    /**
     * The 35 second timeout that cancels a pending share or transfer request. It is cleared as
     * soon as the request is answered.
     */
    private var deviceEventRunnable: Runnable? = null
    /**
     * Not read or written by any code in this class.
     */
    var waitingForShareCamera = false
    var waitingForShareScreen = false
    /**
     * Set when a view share ends.
     */
    var readdNotificationHolder = false
    var fakeWhiteboardParticipant : Participant? = null
    /**
     * The view mode asked for while a view share was showing, or "-1" when none. stopSharingView
     * applies it and then resets it.
     */
    var oldViewMode: String = "-1"
    /**
     * Cleared when a view share ends.
     */
    var webViewUrl: String = ""
    /**
     * Timer of the pending deferred layout pass. Each new request cancels it, so a burst of events
     * leads to a single pass.
     */
    private var timer: Timer? = null;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the main thread.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper());

    val playSound = MutableLiveData(Sound.NONE)
    val videoMuteByBackgroundBack = MutableLiveData(false)
    val addAudioTrackWhenJoin = MutableLiveData(false)
    val audioRouteUpdate = MutableLiveData(false)
    val audioOnlyChange = MutableLiveData(false)


    /**
     * When the screen is created during a conference that is already running, it picks up the
     * current state at once. The layout pass is deferred, while the counts are written directly.
     */
    init {
        updateViewState()
        if (viewState.value != ViewState.NONE) {
            requestLayout(true)
            participantCount.value = getMeetingRoomParticipants().size
            webinarRoomParticipants.value = conferenceComponent.inWebinarParticipants
        }
    }

    fun getFragmentActive() = fragmentActive

    /**
     * Reads the conference component on every access, so these sharing flags are never stale.
     */
    val remoteDesktopSharing: Boolean get() {
        return conferenceComponent.isRemoteSharingDesktop
    }

    val remoteWhiteboardSharing: Boolean get() {
        return conferenceComponent.isRemoteSharingWhiteboard
    }

    val desktopSharing: Boolean get() {
        return conferenceComponent.isLocalSharingDesktop
    }

    val whiteboardSharing: Boolean get() {
        return conferenceComponent.isLocalSharingWhiteboard
    }

    fun getInMeetingRoomType(): InternalRoomType? {
        return this.conferenceComponent.inMeetingRoomType
    }

    /**
     * After the new track is attached, the output size is set again. For a desktop track
     * maybeSendingVideoSize returns at once.
     */
    fun addTrack(track: CbLocalTrack) {
        conferenceComponent.addTrack(track)
        maybeSendingVideoSize()
    }

    /**
     * Shows the connecting state and fetches the device list before the base class starts the
     * join.
     */
    override fun join(
        id: String, password: String?, displayName: String, avatarUrl: String?,
        roleKey: String?, successHandler: (() -> Unit)?,
    ) {
        updateViewState(ViewState.CONNECTING)
        getDeviceList()
        super.join(id, password, displayName, avatarUrl, roleKey, successHandler)
    }

    /**
     * The steps run in this order: the recorder is stopped, any outstanding share or call is
     * cancelled, and sharing is torn down, all before the base class leaves.
     */
    override fun leave(endAll: Boolean) {
        if (isRecording.value == true) {
            conferenceComponent.stopRecord()
            isRecording.postValue(false)
        }
        // A pending share request is sent in its cancel form so the other device stops waiting. A
        // pending transfer is only dropped.
        if (deviceEventRequest.value != null) {
            if ((deviceEventRequest.value?.eventType == "share/screen" || deviceEventRequest.value?.eventType == "share/camera")) {
                deviceEventRequest.value!!.eventType = "share/cancel"
                deviceEventDispatch(deviceEventRequest.value!!)
            }
            deviceEventRequest.postValue(null)
        }
        // Cancels the 1:1 call only while it is still ringing.
        if (conferenceComponent.isCalling == true) ringingCall?.let { cancelCall(it.first, it.second) }
        // The stored group call is cancelled on every leave. The stored ids are cleared only when
        // the cancel succeeds.
        conferenceSharedPrefs.run { if (!groupCallMeetingId.isNullOrEmpty()) cancelGroupCall(groupCallConversationId!!, groupCallMeetingId!!) }
        updateViewState(ViewState.DISCONNECTING)
        stopSharingAnnotationWhiteboard()
        super.leave(endAll)
    }

    /**
     * Sends the analytics event, then the call request for one callee. The call is marked as
     * ringing at once, without waiting for the response.
     */
    fun call(meetingId: String, isVideoCall: Boolean, profileId: String) {
        if (isVideoCall)
            EventBus.getDefault().post(AnalyticsEvent("Contact", "SendVideoCall"))
        else
            EventBus.getDefault().post(AnalyticsEvent("Contact", "SendAudioCall"))

        val request = CallRequest(
            meetingId = meetingId,
            inMeeting = false,
            isVideoCall = isVideoCall,
            profileIds = listOf(profileId)
        )

        apiHandler.handle(
            apiDelegate.accountService.call(request),
            CallCallback()
        )
        // Ringing until someone else joins; leaving before that cancels the call.
        ringingCall = meetingId to profileId
        // Both the LiveData and the component flag are set. leave reads the component flag, and
        // onParticipantEvent clears both.
        isCalling.postValue(true)
        conferenceComponent.isCalling = true
    }

    /**
     * Like call, but for a group, and nothing is marked as ringing. The meeting and group ids are
     * saved to preferences instead.
     */
    fun groupCall(meetingId: String, isVideoCall: Boolean, groupId: String) {
        if (isVideoCall)
            EventBus.getDefault().post(AnalyticsEvent("Group", "SendVideoCall"))
        else
            EventBus.getDefault().post(AnalyticsEvent("Group", "SendAudioCall"))

        val request = GroupCallRequest(
            inMeeting = false,
            isVideoCall = isVideoCall,
        )

        apiHandler.handle(
            apiDelegate.accountService.groupCall(groupId, meetingId, request),
            GroupCallCallback()
        )
        // Kept until the call is cancelled: leaving cancels it, and a start after a crash ends it.
        conferenceSharedPrefs.groupCallMeetingId = meetingId
        conferenceSharedPrefs.groupCallConversationId = groupId
    }

    /**
     * Fire-and-forget cancel for one callee. The response goes to CancelCallCallback.
     */
    fun cancelCall(meetingId: String, calleeId: String) {
        val request = CancelCallRequest(
            meetingId = meetingId,
            profileIds = listOf(calleeId)
        )

        apiHandler.handle(
            apiDelegate.accountService.cancelCall(request),
            CancelCallCallback()
        )
    }

    /**
     * The stored group call ids are cleared only inside the success callback. If the cancel fails,
     * they stay for a later attempt.
     */
    fun cancelGroupCall(conversationId: String, meetingId: String) {
        apiHandler.handle(
            apiDelegate.accountService.cancelGroupCall(conversationId, meetingId),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                override fun onSuccess(data: ResponseBody) {
                    conferenceSharedPrefs.groupCallMeetingId = null
                    conferenceSharedPrefs.groupCallConversationId = null
                }
            }
        )
    }

    /**
     * A participant has video while its camera track exists and is not muted, the same test the
     * grid ranking uses for isCameraOn.
     */
    private fun Participant.hasVideo(): Boolean =
        conferenceComponent.getTrackByParticipantIdAndMediaType(id, MediaType.VIDEO)?.isMuted == false

    /**
     * The track is disposed right after it is removed, so callers must not use it afterwards.
     */
    fun removeTrack(track: CbLocalTrack) {
        conferenceComponent.removeTrack(track)
        track.dispose()
    }

    /**
     * Swaps the camera for the screen track. The camera track is disposed, and its facing is saved
     * in ConfStatus so the same camera can be restored when sharing stops.
     */
    fun startSharingDesktop(sharingTrack: CbLocalTrack, showAudioTip: Boolean = true) {
        conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)?.let {
            ConfStatus.isFrontFacingWhenStartSharing = it.isFrontFacing() // 暂存屏幕共享之前的摄像头方向
            removeTrack(it)
        }

        // Marks video as muted while sharing. The second argument is passed as it stands.
        conferenceComponent.setVideoMuted(true, 1)

        addTrack(sharingTrack)

        // Desktop annotation is turned on only outside webinars and only when no view share is
        // active.
        if (!conferenceComponent.isWebinarConference) {
            if (!ConfStatus.isSharingView) {
                desktopAnnotationComponent.isSharing = true
            }
        }

        EventBus.getDefault().post(RequestLayoutEvent())

        EventBus.getDefault().post(AnalyticsEvent("meeting", "ScreenSharing", "Start"))

        // Limits the conference component to a single stream (setLastN(1)) while sharing.
        // stopSharingDesktop sets it back to -1.
        conferenceComponent.setLastN(1)

        var item = conferenceComponent.getLocalTrackByMediaType(MediaType.AUDIO)

        // On devices where SystemUtils.has10 holds, it warns when there is no unmuted microphone
        // track, unless the caller turns the tip off.
        if (SystemUtils.has10() && (item == null || item.isMuted) && showAudioTip) {
            EventBus.getDefault().post(ToastEvent(R.string.shareSystemAudioTip))
        }

        // Switches the video mode to "quality" when the share includes system audio.
        // stopSharingDesktop sets "smooth" back whenever has10 holds.
        if (SystemUtils.has10() && sharingTrack.shareSystemAudio) {
            conferenceComponent.setVideoMode("quality")
        }

        shareStateChanged.postValue(true)

        // Logs the share start in the conference event list under the local participant. Its id
        // and name may be null.
        val p = conferenceComponent.localParticipant
        conferenceComponent.addMeetingEvent(
            MeetingEvent(
                System.currentTimeMillis(),
                p?.id,
                p?.displayName,
                "share_screen_start"
            )
        )
    }

    /**
     * Undoes startSharingDesktop. ensureTrackAction is handed to setVideoMuted when the camera is
     * unmuted again.
     */
    fun stopSharingDesktop(
        sharingTrack: CbLocalTrack,
        ensureTrackAction: () -> Unit = {}
    ) {
        // Annotation and any view share end before the screen track is removed.
        stopSharingAnnotationWhiteboard()

        // The sharing track is muted before it is removed and disposed.
        sharingTrack.mute()

        removeTrack(sharingTrack)

        conferenceComponent.setVideoMuted(false, 1, ensureTrackAction)

        EventBus.getDefault().post(RequestLayoutEvent())

        EventBus.getDefault().post(AnalyticsEvent("meeting", "ScreenSharing", "Stop"))

        // -1 is the value that undoes the single-stream limit set at share start.
        conferenceComponent.setLastN(-1)

        if (SystemUtils.has10()) {
            conferenceComponent.setVideoMode("smooth")
        }

        shareStateChanged.postValue(true)

        val p = conferenceComponent.localParticipant
        conferenceComponent.addMeetingEvent(
            MeetingEvent(
                System.currentTimeMillis(),
                p?.id,
                p?.displayName,
                "share_screen_stop"
            )
        )
    }

    /**
     * The layout pass after starting is deferred, while the pass after stopping runs at once. Both
     * notify shareStateChanged and send analytics.
     */
    fun startSharingWhiteboard() {
        conferenceComponent.startSharingWhiteboard()
        requestLayout()
        shareStateChanged.postValue(true)

        EventBus.getDefault().post(AnalyticsEvent("meeting", "WhiteboardSharing", "Start"))
    }

    /**
     * WhiteboardStopSharingEvent is posted after the immediate layout pass, so subscribers see the
     * layout without the board.
     */
    fun stopSharingWhiteboard() {
        conferenceComponent.stopSharingWhiteboard()
        requestLayout(false)
        EventBus.getDefault().post(WhiteboardStopSharingEvent())
        shareStateChanged.postValue(true)

        EventBus.getDefault().post(AnalyticsEvent("meeting", "WhiteboardSharing", "stop"))
    }

    /**
     * Only forwards the canvas size to the conference component. Nothing here changes sharing
     * flags or layout.
     */
    fun startSharingAnnotationWhiteboard(width: Int, height: Int) {
        conferenceComponent.sendAnnotateCommand(width, height)
    }

    fun sendClearShapes(whiteboardId: String) {
        conferenceComponent.sendClearShapes(whiteboardId)
    }

    /**
     * Ends any view share first, then clears the shapes on the local annotation board by its id,
     * stops the board, and turns off desktop annotation.
     */
    fun stopSharingAnnotationWhiteboard() {
        stopSharingView()

        conferenceComponent.localAnnotationWhiteboard?.apply {
            sendClearShapes(id)
        }
        conferenceComponent.stopSharingAnnotationWhiteboard()

        desktopAnnotationComponent.isSharing = false
        desktopAnnotationComponent.stopAnnotation()
    }

    /**
     * Does nothing unless a view share is active. When one is, it ends it, resets the web view
     * state and applies the view mode asked for during the share.
     */
    fun stopSharingView() {
        if (ConfStatus.isSharingView) {
            ConfStatus.isSharingView = false
            destoryControl.postValue(true)
            refreshWebControl.postValue(true)
            webViewUrl = ""

            //readd widget!
            readdNotificationHolder = true

            EventBus.getDefault().post(StopPostFrameEvent())

            // Only "0" and "1" are applied. The "-1" marker means no mode was saved, so the mode
            // stays as it is.
            when (oldViewMode) {
                "0" -> changeViewMode("0")
                "1" -> changeViewMode("1")
            }
            oldViewMode = "-1"
        }
    }

    /**
     * 0 -> auto view
     * 1 -> grid view
     */
    fun changeViewMode(viewMode: String) {
        // During a view share the chosen mode is only saved and the picture view stays. The
        // conference component is not told.
        if (ConfStatus.isSharingView) {
            oldViewMode = viewMode
            updateViewState(ViewState.SHARING_PIC)
        } else {
            conferenceComponent.changeViewMode(viewMode)

            if (viewMode == "1") {
                updateViewState(ViewState.MEETING_ROOM_GRID_VIEW)
            } else {
                updateViewState(ViewState.MEETING_ROOM_AUTO_VIEW)
            }
        }

        // The synchronous layout pass runs before sendSubSettings(0), so the subscription pages
        // the list that pass has just rebuilt.
        requestLayout(false)

        sendSubSettings(0)

        // A webinar host who has a saved layout has it replaced with the new mode. An empty or
        // null layout is left alone.
        if (conferenceComponent.isWebinarConference
            && conferenceComponent.inMeetingLocalParticipant?.isHost == true
            && ! conferenceComponent.useMyLayout.isNullOrEmpty()
        ) {
            conferenceComponent.useMyLayout = if (viewMode == "0")
                "0" else "1"
        }
    }

    /**
     * Assigns the flag directly, without the plan check used by the initializer. It then rebuilds
     * the SendVideoSize tiers and lays out at once.
     */
    fun changeHDVideo(enable: Boolean) {
        enableHDVideo = enable
        onMeetingInfoChange()

        requestLayout(false)
    }

    /**
     * Passes two empty lists to the conference component. The spotlight handlers use this when
     * spotlight-only mode is not in effect.
     */
    fun resetReceiveSettings() {
        conferenceComponent.setReceiveSettings(ArrayList(), ArrayList())
    }

    /**
     * Toggles the pin: passing null or the participant already pinned unpins, and anyone else
     * becomes pinned. For example, pinning A and then calling this with A again leaves nobody
     * pinned.
     */
    fun toggleFullScreen(participant: Participant?, pageIndex: Int = 0) {
        var newPs = participant
        if (participant == null || pinnedParticipant.value == participant) {
            newPs = null
        }

        setPinnedParticipant(newPs)

        // The grid page is recorded only when pinning in grid view. Unpinning keeps the last page
        // index.
        if (newPs != null && viewState.value == ViewState.MEETING_ROOM_GRID_VIEW) {
            gridViewPageIndex = pageIndex
        }

        requestLayout(false)
    }

    /**
     * Posts the opposite of the current value.
     */
    fun toggleCallControlVisible() {
        callControlVisible.postValue(callControlVisible.value!!.not())
    }

    /**
     * Assigns with value, so it has to be called on the main thread. It is followed by an
     * immediate layout.
     */
    fun toggleOneOneSwapped() {
        oneOneSwapped.value = oneOneSwapped.value!!.not()

        requestLayout(false)
    }

    /**
     * With delay true the pass runs on a Timer thread 200 ms after the last request. With delay
     * false it runs now on the caller's thread. Both entry points are synchronized on this
     * instance.
     */
    @Synchronized
    fun requestLayout(delay: Boolean = true) {
        if (delay) {
            restartDeferredUpdateLayoutTask(object : TimerTask() {
                override fun run() {
                    doRequestLayout()
                }
            })
        } else {
            doRequestLayout()
        }
    }

    /**
     * Cancels the previous Timer before scheduling, so only the last of several rapid requests
     * runs. A new non-daemon Timer thread is created for each request.
     */
    private fun restartDeferredUpdateLayoutTask(timerTask: TimerTask) {
        timer?.cancel()

        val timer = Timer(false)
        timer.schedule(timerTask, 200L)
        this.timer = timer
    }

    /**
     * The grid order is rebuilt only when the local participant is in grid mode and in the
     * meeting. The auto view is always rebuilt, then the output size is checked, then observers
     * are notified.
     */
    @Synchronized
    private fun doRequestLayout() {
        conferenceComponent.inMeetingLocalParticipant?.run {
            if (viewMode == "1") {
                measureGridView()
            }
        }

        measureAutoView()

        maybeSendingVideoSize()

        requestLayout.postValue(true)
    }

    /**
     * True while deviceEventType is "share/camera" or "share/screen". The layouts then show only
     * the local participant.
     */
    fun isSharingDevice(): Boolean {
        return deviceEventType == "share/camera" || deviceEventType == "share/screen"
    }

    private fun measureGridView() {
        val allParticipants = ArrayList(getMeetingRoomParticipants())
        if (allParticipants.isEmpty()) {
            CLog.i("ConferenceViewModel measureAutoView: No participant in meeting room - IGNORE")
            return
        }

        val participantList = ArrayList<Participant>()

        // A view share in grid mode fixes the list: the large ids, or the small ids when there are
        // no large ones, in that order. Ids not found in the meeting are skipped.
        if (shareViewInfo.value != null && shareViewInfo.value!!.isGridView()) {
            val ids =
                if (shareViewInfo.value!!.largeIds.isNotEmpty()) shareViewInfo.value!!.largeIds
                else shareViewInfo.value!!.smallIds
            for (id in ids) {
                allParticipants.firstOrNull { p -> p.id == id }
                    ?.run {
                        participantList.add(this)
                    }
            }
            gridViewSpeakers.clear()
            gridViewSpeakers.addAll(participantList)
            return
        }


        //先添加自己
        if (desktopSharing || isSharingDevice()) {
            allParticipants.firstOrNull { p -> p.local }
                ?.run {
                    participantList.add(this)
                }

            gridViewSpeakers.clear()
            gridViewSpeakers.addAll(participantList)
            return
        }


        //查找是否有人共享桌面
        conferenceComponent.desktopTrack?.let { track ->
            val sharer = conferenceComponent.getInMeetingParticipantById(track.participantId)
            // A desktop track whose participant is missing from the meeting is only logged. The
            // layout then continues as though nobody were sharing a desktop.
            if (sharer == null) {
                CLog.i("ConferenceViewModel Got desktop track but no matched participant - IGNORED")
            }
            // The sharer goes first. Its main-stream participant is pulled in right after it,
            // matched by mainStreamId or by share-stream client id, but only when that participant
            // is a speaker.
            sharer?.let {
                CLog.i("ConferenceViewModel Found sharing track, participantId: ${track.participantId} ")
                allParticipants.remove(it)
                participantList.add(it)

                // Also place the sharer's main-stream participant next to the share, if it is a speaker
                allParticipants.firstOrNull { p -> (p.id == it.mainStreamId || (it.shareStream && p.clientId == it.shareStreamMainClientId)) && p.isSpeaker }
                    ?.run {
                        allParticipants.remove(this)
                        participantList.add(this)
                    }
            }
        }
        conferenceComponent.activeWhiteboard?.let { wb ->
            if (wb.type == "whiteboard") {
                CLog.i("ConferenceViewModel Found sharing whiteboard, participantId: ${wb.creatorId} ")
                allParticipants.firstOrNull { p -> p.id == wb.creatorId }
                    ?.run {
                        allParticipants.remove(this)
                        participantList.add(createOrUpdateFakeWhiteboardParticipant(this))
                        participantList.add(this)

                        addSharedParticipant(this, allParticipants, participantList)
                    }
            }
        }


        //presenter
        allParticipants.firstOrNull { p -> p.host && p.isSpeaker }
            ?.run {
                // The first host who is a speaker is taken out of the pool. Its linked stream
                // follows it, so the pair stays together.
                allParticipants.remove(this)
                participantList.add(this)

                addSharedParticipant(this, allParticipants, participantList)
            }

        //添加自己
        allParticipants.firstOrNull { p -> p.local }
            ?.run {
                allParticipants.remove(this)
                participantList.add(this)

                addSharedParticipant(this, allParticipants, participantList)
            }


        // When everyone fits within GridViewAdapter.MAX_NUM, the rest are just sorted by status,
        // with each share stream placed after its main participant.
        if (allParticipants.size + participantList.size <= GridViewAdapter.MAX_NUM) {
            participantList.addAll(sortParticipants(allParticipants))
        } else {
            val speakerList = ArrayList<Participant>()
            val sharedVideoList = ArrayList<Participant>()
            val sharedNoneList = ArrayList<Participant>()
            val pickedList = ArrayList<Participant>()

            // Order within the over-limit path: speakers first, then raised hands, then hosts,
            // then others. Share streams are left out here and pulled in only next to their main
            // participant.
            val mustTransmitNonLocalList = allParticipants.filter { !it.shareStream }.sortedBy {
                if (it.isSpeaker) 0 else if (it.raisedHand) 1 else if (it.isHost) 2 else 3
            }
            val filterShareStreamList = ArrayList(allParticipants.filter { it.shareStream }) //发支流的
            // Each participant goes to exactly one bucket: speakers, then camera on, then the
            // rest. Its linked share stream goes into the same bucket right after it.
            for (p in mustTransmitNonLocalList) {
                val videoTrack = conferenceComponent.getTrackByParticipantIdAndMediaType(p.id, MediaType.VIDEO)
                val isCameraOn = videoTrack?.let {
                    !it.isMuted
                } ?: false

                if (p.isSpeaker) {
                    speakerList.add(p)
                    addSharedParticipant(p, filterShareStreamList, speakerList)

                    continue
                }

                if (isCameraOn) {
                    sharedVideoList.add(p)
                    addSharedParticipant(p, filterShareStreamList, sharedVideoList)

                    continue
                }

                sharedNoneList.add(p)
                addSharedParticipant(p, filterShareStreamList, sharedNoneList)
            }

            // The buckets are joined in priority order before being cut, so speakers are kept
            // first when the grid is full.
            val temp = ArrayList<Participant>()
            temp.addAll(speakerList)
            temp.addAll(sharedVideoList)
            temp.addAll(sharedNoneList)

            // The cut keeps only the free slots. For example, with three entries already placed,
            // MAX_NUM - 3 entries of temp are kept, then sorted with speakers first, camera-on
            // next and others last. sortedBy is stable, so ties keep bucket order.
            if (temp.size + participantList.size > GridViewAdapter.MAX_NUM) {
                pickedList.addAll(temp.subList(0, GridViewAdapter.MAX_NUM - participantList.size).sortedBy {
                    if (it.isSpeaker) 0 else if (it.hasVideo()) 2 else 4
                })
            } else {
                // No cut is needed. The sort ranks speakers with video, speakers, video only, and
                // others, in that order, keeping bucket order within each rank.
                pickedList.addAll(temp.sortedBy {
                    if (it.isSpeaker && it.hasVideo()) 0 else if (it.isSpeaker) 2 else if (it.hasVideo()) 4 else 6
                })
            }
            participantList.addAll(pickedList)
        }

        // Replaces the published list in one step at the end, after all picks are made.
        gridViewSpeakers.clear()
        gridViewSpeakers.addAll(participantList)
    }

    /**
     * Moves the stream linked to participant from source to target. A share stream brings its main
     * participant, matched by shareStreamMainClientId. A main participant brings its share stream.
     * Only the first match moves, and nothing happens when there is none.
     */
    private fun addSharedParticipant(
        participant: Participant,
        sourceParticipants: ArrayList<Participant>,
        targetParticipants: ArrayList<Participant>
    ) {
        if (participant.shareStream) {
            val mainParticipant = sourceParticipants.firstOrNull {
                it.clientId == participant.shareStreamMainClientId
            }
            mainParticipant?.let {
                sourceParticipants.remove(it)
                targetParticipants.add(it)
            }
        } else {
            val shareParticipant = sourceParticipants.firstOrNull {
                it.shareStream && it.shareStreamMainClientId == participant.clientId
            }
            shareParticipant?.let {
                sourceParticipants.remove(it)
                targetParticipants.add(it)
            }
        }
    }

    /**
     * Sorts by status, then puts each share stream right after its main participant. For example,
     * [B, A] with share S of A becomes [A, S, B] when A sorts first. A later share of the same
     * main lands before an earlier one.
     */
    private fun sortParticipants(participants: List<Participant>): List<Participant> {
        val shareParticipants = participants.filter { participant -> participant.shareStream }
        if (shareParticipants.isEmpty()) {
            return participants.sortedBy { it.status }
        } else {
            val noneShareParticipants = participants.filterNot { participant ->
                participant.shareStream
            }.sortedBy { it.status }.toMutableList()

            // Each share stream goes right after its main participant
            for (shareParticipant in shareParticipants) {
                val insertIndex = noneShareParticipants.indexOfFirst { participant ->
                    val hitShareParticipant = participant.clientId == shareParticipant.shareStreamMainClientId
                    if (hitShareParticipant) {
                        return@indexOfFirst true
                    }
                    return@indexOfFirst false
                }
                // A share stream whose main participant is not in the list is left out of the
                // result.
                if (insertIndex >= 0) {
                    noneShareParticipants.add(insertIndex + 1, shareParticipant)
                }
            }
            return noneShareParticipants.toList()
        }
    }

    // Chooses which participants fill the active speaker and speaker lists of the auto view.
    private fun measureAutoView() {
        val participants = getMeetingRoomParticipants()
        if (participants.isEmpty()) {
            CLog.i("ConferenceViewModel measureAutoView: No participant in meeting room - IGNORE")
            return
        }
        val localParticipant = participants.firstOrNull { (it.local) }

        val containerSpeakers: ArrayList<Participant> = ArrayList()
        val containerActiveSpeakers: ArrayList<Participant> = ArrayList()
        // An auto view share that is active fixes both lists from the large and small ids. It
        // applies only when the local participant is not a share stream and is not sharing its
        // screen.
        shareViewInfo.value?.let {
            if (it.isSharing && it.isAutoView() && localParticipant?.shareStream != true && !desktopSharing) {
                shareViewInfo.value!!.largeIds.forEach {
                    val activeSpeaker = participants.firstOrNull { p -> p.id == it }
                    if (activeSpeaker != null) {
                        containerActiveSpeakers.add(activeSpeaker)
                    }
                }
                shareViewInfo.value!!.smallIds.forEach {
                    val speaker = participants.firstOrNull { p -> p.id == it }
                    speaker?.let { s ->
                        containerSpeakers.add(s)
                    }
                }

                autoViewActiveSpeakers.clear()
                autoViewActiveSpeakers.addAll(containerActiveSpeakers)
                autoViewSpeakers.clear()
                autoViewSpeakers.addAll(containerSpeakers)
                return
            }
        }

        // The desktop track and the whiteboard are looked up once for this pass. The whiteboard
        // creator is searched among meeting participants without side streams.
        val avDesktopTrack = conferenceComponent.getDesktopTrack()
        val avDesktopParticipant = avDesktopTrack?.run {
            conferenceComponent.getInMeetingParticipantById(participantId)
        }

        if (avDesktopTrack != null && avDesktopParticipant == null) {
            CLog.i("ConferenceViewModel Got desktop track but no matched participant - IGNORED")
        }
        val whiteboard = conferenceComponent.getActiveWhiteboard()
        val whiteboardParticipant = participants.firstOrNull { p -> p.id == whiteboard?.creatorId }

        // Only a board of type "whiteboard" counts for layout. Other types leave isWhiteboard
        // false.
        val isWhiteboard = whiteboard != null && whiteboard.type == "whiteboard"
        val spotLights = HashSet<String>()
        // A copy of the global spotlight set, so removing owners below does not change ConfStatus.
        spotLights.addAll(ConfStatus.spotlightSet)

        var desktopOwnerId: String? = null
        var whiteboardOwnerId: String? = null

        // Branch order: own screen share, then spotlights, then a remote desktop, then whiteboard
        // and head-count rules. The first branch that matches decides the layout.
        if (desktopSharing || isSharingDevice()) {
            participants.firstOrNull { it.local }?.let {
                containerActiveSpeakers.add(it)
            }
        } else if (spotLights.isNotEmpty()) {
            // A shared desktop takes a large tile only when its owner's main stream is
            // spotlighted. Its owner then follows it and is not counted again as a spotlight.
            if (avDesktopTrack != null && avDesktopParticipant != null) {
                CLog.i("ConferenceViewModel Found sharing track, participantId: ${avDesktopTrack.participantId} ")
                if (spotLights.contains(avDesktopParticipant.mainStreamId)) {
                    containerActiveSpeakers.add(avDesktopParticipant)
                    desktopOwnerId = avDesktopParticipant.mainStreamId
                }
            }
            if (isWhiteboard && whiteboardParticipant == null) {
                CLog.i("ConferenceViewModel Got whiteboard but no matched participant - IGNORED")
            }

            if (isWhiteboard && whiteboardParticipant != null) {
                CLog.i("ConferenceViewModel Found sharing whiteboard, participantId: ${whiteboard!!.creatorId} ")
                if (spotLights.contains(whiteboardParticipant.id)) {
                    containerActiveSpeakers.add(createOrUpdateFakeWhiteboardParticipant(whiteboardParticipant))
                    whiteboardOwnerId = whiteboard.creatorId
                }
            } else {
                pinnedParticipant.value?.let {
                    if (it.id == fakeWhiteboardParticipant?.id) {
                        setPinnedParticipant(null)
                    }
                }
            }

            val speakers = getSortedSpeakers(participants)
            val desktopOwner = desktopOwnerId
            val whiteBoardOwner = whiteboardOwnerId
            if (!desktopOwner.isNullOrEmpty()) {
                val owner = speakers.firstOrNull { it.id == desktopOwner }
                if (owner != null) {
                    containerActiveSpeakers.add(owner)
                    spotLights.remove(desktopOwner)
                }
            } else if (avDesktopTrack != null && avDesktopParticipant != null && avDesktopParticipant.sideStream && !onlyShowSpotlight) {
                // A non-spotlighted desktop share sent as a side stream gets a small tile, unless
                // only spotlights are to be shown.
                containerSpeakers.add(avDesktopParticipant)
            }
            if (!whiteBoardOwner.isNullOrEmpty()) {
                val owner = speakers.firstOrNull { it.id == whiteBoardOwner }
                if (owner != null) {
                    containerActiveSpeakers.add(owner)
                    spotLights.remove(whiteBoardOwner)
                }
            } else if (isWhiteboard && whiteboardParticipant != null && !onlyShowSpotlight) {
                containerSpeakers.add(createOrUpdateFakeWhiteboardParticipant(whiteboardParticipant))
            }

            // Spotlights fill the large tiles up to four in total, counting the desktop and
            // whiteboard entries. With two shares already placed, at most two spotlights fit.
            // HashSet order decides which spotlights come first.
            var isSpotlightMoveOut = false
            val normalActiveSpeakers = ArrayList<Participant>()
            normalActiveSpeakers.addAll(containerActiveSpeakers)
            val candidateSpotlights = ArrayList<Participant>()
            for (id in spotLights) {
                if (containerActiveSpeakers.size >= 4) {
                    isSpotlightMoveOut = true
                    break
                }
                val speaker = speakers.firstOrNull { item -> item.id == id }
                speaker?.let {
                    containerActiveSpeakers.add(it)
                    candidateSpotlights.add(it)
                }
            }
            // Spotlighted participants are re-sorted and placed after the desktop and whiteboard entries
            val normalSpeakers = getSortedParticipants(candidateSpotlights)
            containerActiveSpeakers.clear()
            containerActiveSpeakers.addAll(normalActiveSpeakers)
            containerActiveSpeakers.addAll(normalSpeakers)

            // When some spotlights did not fit, an owner or host removes their spotlight. This
            // keeps the set within what the view can show.
            if (isSpotlightMoveOut && localParticipant?.isOwnerOrHost() == true) {
                val activeSpeakerIds = containerActiveSpeakers.map { it.id }
                for (id in spotLights) {
                    if (!activeSpeakerIds.contains(id)) {
                        conferenceComponent.updateSpotlight(id, SpotlightAction.REMOVE)
                    }
                }
            }

            // In spotlight-only mode the small row holds just the local participant, and only when
            // it is not already large. Otherwise every remaining speaker is added, sorted by
            // status.
            if (onlyShowSpotlight) {
                if (localParticipant != null && containerActiveSpeakers.firstOrNull { it.id == localParticipant.id } == null) {
                    containerSpeakers.add(localParticipant)
                }
            } else {
                for (speaker in speakers) {
                    if (containerActiveSpeakers.none { it.id == speaker.id }) {
                        containerSpeakers.add(speaker)
                    }
                }
                val sortedSpeakers = getSortedParticipants(containerSpeakers)
                containerSpeakers.clear()
                containerSpeakers.addAll(sortedSpeakers)
            }
        } else if (avDesktopTrack != null && avDesktopParticipant != null) {
            // With no spotlights, a remote desktop share is the only large tile. All other
            // speakers go in the small row.
            CLog.i("ConferenceViewModel Found sharing track, participantId: ${avDesktopTrack.participantId} ")
            containerActiveSpeakers.add(avDesktopParticipant)
            val speakers = getSortedSpeakers(participants)
            containerSpeakers.addAll(speakers.filter { it.id != avDesktopParticipant.id })
        } else {
            if (isWhiteboard && whiteboardParticipant == null) {
                CLog.i("ConferenceViewModel Got whiteboard but no matched participant - IGNORED")
            }
            if (isWhiteboard && whiteboardParticipant != null) {
                CLog.i("ConferenceViewModel Found sharing whiteboard, participantId: ${whiteboard!!.creatorId} ")
                containerActiveSpeakers.add(createOrUpdateFakeWhiteboardParticipant(whiteboardParticipant))
                containerSpeakers.addAll(getSortedSpeakers(participants))
            } else {

                pinnedParticipant.value?.let {
                    if (it.id == fakeWhiteboardParticipant?.id) {
                        setPinnedParticipant(null)
                    }
                }

                // Without any share, the count decides the layout: one participant shows large,
                // and with two the remote one is large and the local one small.
                when (participants.size) {
                    0 -> {
                        CLog.w("ConferenceViewModel No participant in meeting room")
                    }

                    1 -> {
                        CLog.d("ConferenceViewModel There was only one participant in meeting room")
                        containerActiveSpeakers.addAll(participants)
                    }

                    2 -> {
                        CLog.d("ConferenceViewModel There were two participants in meeting room")
                        participants.forEach {
                            if (it.local) {
                                containerSpeakers.add(it)
                            } else {
                                containerActiveSpeakers.add(it)
                            }
                        }
                    }

                    else -> {
                        CLog.d("ConferenceViewModel There were more than two participants in meeting room")
                        // With three or more, a speaker becomes large only while its audio track
                        // exists, is unmuted and its status is ACTIVE_SPEAKER, up to four. Linked
                        // share streams follow their main participant into whichever list it
                        // joined.
                        val speakers = ArrayList<Participant>()
                        speakers.addAll(getSortedSpeakers(participants))

                        speakers.filter { it.shareStream.not() }.forEach { speaker ->
                            if (containerActiveSpeakers.size >= 4) {
                                containerSpeakers.add(speaker)
                                addSharedParticipant(speaker, speakers, containerSpeakers)
                            } else {
                                val track = conferenceComponent.getTrackByParticipantIdAndMediaType(
                                    speaker.id,
                                    MediaType.AUDIO
                                )
                                // A speaker without an audio track, with a muted one, or with a
                                // status other than ACTIVE_SPEAKER stays in the small row even
                                // when large tiles are free.
                                if (track != null && !track.isMuted && speaker.status == Status.ACTIVE_SPEAKER) {
                                    containerActiveSpeakers.add(speaker)
                                    if (containerActiveSpeakers.size >= 4) {
                                        addSharedParticipant(speaker, speakers, containerSpeakers)
                                    } else {
                                        addSharedParticipant(speaker, speakers, containerActiveSpeakers)
                                    }
                                } else {
                                    containerSpeakers.add(speaker)
                                    addSharedParticipant(speaker, speakers, containerSpeakers)
                                }
                            }
                        }

                        // Makes sure the local participant appears somewhere. If it is in neither
                        // list, it is placed first in the small row.
                        val containFeedbackSpeaker = containerActiveSpeakers.firstOrNull { it.local }
                        if (containFeedbackSpeaker == null) {
                            val containFeedbackSpeaker2 = containerSpeakers.firstOrNull { it.local }
                            if (containFeedbackSpeaker2 == null) {
                                val localParticipant = conferenceComponent.getInMeetingLocalParticipant()
                                if (localParticipant != null) {
                                    containerSpeakers.add(0, localParticipant)
                                } else {
                                    CLog.w("ConferenceViewModel No local participantwhen assigning local as first speaker")
                                }
                            }
                        }

                        // When nobody qualifies as large, the local participant moves from the
                        // small row to the large area, so the view always has a main tile when
                        // local exists.
                        if (containerActiveSpeakers.size == 0) {
                            val feedbackSpeaker = containerSpeakers.firstOrNull { it.local }
                            if (feedbackSpeaker != null) {
                                containerActiveSpeakers.add(feedbackSpeaker)
                                containerSpeakers.remove(feedbackSpeaker)
                            } else {
                                CLog.w("ConferenceViewModel No local participantwhen assigning local as only active speaker")
                            }
                        }
                    }
                }
            }
        }

        // Both lists are replaced only after the whole selection is made. Early returns above
        // leave the previous lists in place.
        autoViewActiveSpeakers.clear()
        autoViewActiveSpeakers.addAll(containerActiveSpeakers)
        autoViewSpeakers.clear()
        autoViewSpeakers.addAll(containerSpeakers)
    }

    // Picks the largest size the local video is shown at and caps the camera output to it
    @Synchronized
    private fun maybeSendingVideoSize() {
        // Returns without sending a size when there is no local camera track or when the track is
        // a screen share.
        val track = conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO) ?: return
        if (track.videoType == VideoType.DESKTOP) {
            return
        }
        val participants = getMeetingRoomParticipants()
        var

                newVideoSize = SendVideoSize.LGV_EX_SMALL
        // Grid tiers apply only when a remote participant uses the large grid view, and they step
        // down as the head count grows. For example, 20 participants give LGV_MIDDLE, and 40 give
        // LGV_EX_SMALL.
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
        // Returns the largest size at which the local tile is shown. The checks go in order, and
        // the first match wins: LARGE, then MIDDLE, then SMALL, and PREVIEW last.
        fun getLargeSize(): VideoSize {
            // LARGE when anyone has pinned this participant, or when a remote participant is in
            // grid mode while local is in either auto-view list.
            if (participants.any { it.pinme } ||
                (participants.any { it.viewMode == "1" && !it.local }) &&
                (autoViewSpeakers.any { it.local } || autoViewActiveSpeakers.any { it.local })
            ) {
                return SendVideoSize.LARGE
            }
            // LARGE in a two-tile auto view, or when local is the only large tile.
            if (autoViewActiveSpeakers.size + autoViewSpeakers.size == 2 ||
                autoViewActiveSpeakers.size == 1 && autoViewActiveSpeakers[0].local
            ) {
                return SendVideoSize.LARGE
            }

            // LARGE when a view share makes local its only large tile.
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

            // SMALL when a view share lists local only among its small tiles.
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
        // Keeps the larger of the grid tier and the auto-view size, compared by pixel area. For
        // example, a 640×360 tier loses to a 1280×720 LARGE.
        if (newVideoSize.width * newVideoSize.height < largeSize.width * largeSize.height) {
            newVideoSize = largeSize
        }

        // Reference equality works because every size comes from the SendVideoSize fields. A tier
        // swap in onMeetingInfoChange therefore counts as a change.
        if (newVideoSize === currentViewSize) {
            CLog.i("ConferenceViewModel Video size has no change, current: $currentViewSize, width ${currentViewSize!!.width}")
            return
        }
        CLog.i(
            "ConferenceViewModel Apply new view size, current: $currentViewSize" +
                    " new: $newVideoSize, width ${newVideoSize.width} ",
        )
        currentViewSize = newVideoSize
        // Caps the camera output at the chosen width and height, with the fixed 15 the command
        // carries.
        track.sendCommand("set-output-max;${newVideoSize.width};${newVideoSize.height};15")
        // The virtual background is sized to match, so it has the same dimensions as the new
        // output.
        VirtualBackgroundUtils.setBackgroundSizeForTrack(conferenceComponent.videoTrack, newVideoSize.width, newVideoSize.height)
        return
    }

    /**
     * Copies the creator's display name onto a participant marked as local, whose
     * whiteboardOwnerId points at the creator. A new object is made on each call, but its id is
     * created only once and reused afterwards.
     */
    private fun createOrUpdateFakeWhiteboardParticipant(fakeParticipant: Participant): Participant {
        fakeWhiteboardParticipant = if (fakeWhiteboardParticipant == null) {
            Participant(
                id = UUID.randomUUID().toString(),
                local = true,
                displayName = fakeParticipant.displayName,
                whiteboardOwnerId = fakeParticipant.id,
            )
        } else {
            Participant(
                id = fakeWhiteboardParticipant!!.id,
                local = true,
                displayName = fakeParticipant.displayName,
                whiteboardOwnerId = fakeParticipant.id,
            )
        }
        return fakeWhiteboardParticipant!!
    }

    /**
     * Opening chat empties the file list and marks the screen as not in front. Chat messages then
     * skip the overlay.
     */
    fun setInChat() {
        inChat = true
        chatFileMessages.value = arrayListOf()
        inParticipant = false
        fragmentActive = false
    }

    /**
     * Opening the participant screen empties the waiting and raise-hand lists with value, so it
     * has to be called on the main thread.
     */
    fun setInParticipant() {
        inChat = false
        waitingRoomParticipants.value = arrayListOf()
        raiseHandParticipants.value = arrayListOf()
        inParticipant = true
        fragmentActive = false
    }

    /**
     * Returning to the conference clears both screen flags, so the overlay lists update again.
     */
    fun setActive() {
        inChat = false
        inParticipant = false
        fragmentActive = true
    }

    /**
     * Any recording is stopped before switching rooms.
     */
    fun switchToMeetingRoom() {
        conferenceComponent.stopRecord()
        conferenceComponent.switchToMeetingRoom()
    }

    /**
     * The start time is stored right away. The running flag is posted and reaches observers later
     * on the main thread.
     */
    fun setRecordStarted() {
        isRecording.postValue(true)
        recordingStartTime = System.currentTimeMillis()
        EventBus.getDefault().post(ToastEvent(app.velrania.teamlink.R.string.recordingStarted))
    }

    /**
     * Skipped when the user is not authenticated. On success it posts the devices, or an empty
     * list when the response holds none.
     */
    fun getDeviceList() {
        if (authenticator.isAuthenticated) {
            apiHandler.handle(
                apiDelegate.getAccountService().getDeviceList(),
                object : ApiHandler.SuccessCallback<DeviceListResponse> {
                    override fun onSuccess(data: DeviceListResponse) {
                        if (data.data?.deviceList?.isNotEmpty() == true) {
                            deviceList.postValue(data.data?.deviceList)
                        } else {
                            deviceList.postValue(arrayListOf())
                        }
                    }
                })
        }
    }

    /**
     * A share or transfer request is stored, and a 35 second timeout is set. A transfer first ends
     * breakout rooms that are in progress. A cancel clears the stored request and its timeout. Any
     * other event type only reaches the API call.
     */
    fun deviceEventDispatch(request: DeviceEventRequest) {
        when (request.eventType) {
            "share/camera", "share/screen", "transfer" -> {
                if (request.eventType == "transfer") {
                    if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                        conferenceComponent.endAllBreakOutRoom(true)
                    }
                }
                deviceEventRequest.postValue(request)
                // Only one timeout is live at a time. A new request removes the previous one
                // before scheduling.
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
                // When the timeout fires, the request is sent again in its cancel form. That call
                // goes through the cancel branch and the API, and then the stored request is
                // cleared.
                mHandler.postDelayed(deviceEventRunnable!!, 35 * 1000)
            }

            "share/cancel", "transfer/cancel" -> {
                deviceEventRequest.postValue(null)
                if (deviceEventRunnable != null) {
                    mHandler.removeCallbacks(deviceEventRunnable!!)
                }
            }
        }
        // The request is sent to the server whatever its type, including the cancel forms created
        // by the timeout and by leave.
        apiHandler.handle(
            apiDelegate.getAccountService().deviceEventDispatch(request),
            DeviceEventDispatchCallback()
        )
    }

    /**
     * A null id sends nothing.
     */
    fun removeDevice(id: Long?) {
        id?.let {
            apiHandler.handle(
                apiDelegate.getAccountService().removeDevice(it),
                RemoveDeviceCallback()
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceFailed(event: ConferenceFailed) {
        // The request id is stored first, so an observer of conferenceFailed can read it.
        this.requestID = event.requestID
        conferenceFailed.postValue(event.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onConnectionEvent(event: ConnectionEvent) {
        // The base class handles the event before the view state is derived here.
        super.onConnectionEvent(event)
        when (event.roomType) {
            // Waiting room events derive the whole state again instead of setting one value.
            RoomType.WAITING -> updateViewState()
            RoomType.MEETING, RoomType.WEBINAR -> {
                when (event.connectionEventType) {
                    ConnectionState.CONNECTING -> updateViewState(ViewState.CONNECTING)
                    ConnectionState.CONNECTED -> {
                        if (event.roomType == RoomType.MEETING) {
                            if (ConfStatus.isSharingView) {
                                updateViewState(ViewState.SHARING_PIC)
                            } else {
                                // On connecting to a meeting that has a grid view share, the local
                                // participant is switched to grid mode to match it. Otherwise auto
                                // view is shown.
                                val shareViewInfo = conferenceComponent.shareViewInfo
                                if (shareViewInfo.isSharing && (shareViewInfo.mode == "gridView" || shareViewInfo.isGridView())) {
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
                        // A reconnect drops all pending device share and transfer state and
                        // timers.
                        cleaDeviceEvent()
                    }

                    ConnectionState.NETWORK_ERROR -> {
                        EventBus.getDefault().post(MeetingError())
                        updateViewState(ViewState.ERROR)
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

    /**
     * An explicit state is used as given. Otherwise the state is derived in order: checking,
     * webinar attendee room, meeting room by local viewMode, waiting room, and NONE. It writes
     * value directly.
     */
    private fun updateViewState(state: ViewState? = null) {
        if (state != null) {
            viewState.value = state
            return
        }
        // While the component is checking entry, the state is CONNECTING whatever the rooms
        // report.
        if (conferenceComponent.isChecking()) {
            viewState.value = ViewState.CONNECTING
            return
        }
        // A webinar attendee whose webinar room is neither connected nor connecting falls through
        // to the meeting and waiting room checks.
        if (conferenceComponent.isWebinarAttendees()) {
            val wState = conferenceComponent.webinarRoomState()
            if (wState == AbstractRoom.RoomState.CONNECTED) {
                viewState.value = ViewState.WEBINAR
                return
            } else if (wState == AbstractRoom.RoomState.CONNECTING) {
                viewState.value = ViewState.CONNECTING
                return
            }
        }
        val mState = conferenceComponent.meetingRoomState()
        viewState.value =
        if (mState == AbstractRoom.RoomState.CONNECTED) {
            val participant = conferenceComponent.getInMeetingLocalParticipant()
            if (participant == null) {
                ViewState.MEETING_ROOM_AUTO_VIEW
            } else if (participant.viewMode == "0") {
                ViewState.MEETING_ROOM_AUTO_VIEW
            } else {
                ViewState.MEETING_ROOM_GRID_VIEW
            }
        } else if (mState == AbstractRoom.RoomState.CONNECTING) {
            ViewState.CONNECTING
        } else {
            val waitingState = conferenceComponent.waitingRoomState()
            if (waitingState == AbstractRoom.RoomState.CONNECTED) {
                ViewState.WAITING_ROOM
            } else if (waitingState == AbstractRoom.RoomState.CONNECTING) {
                ViewState.CONNECTING
            } else {
                ViewState.NONE
            }
        }
    }

    /**
     * In grid view it subscribes to one page of gridViewSpeakers plus the pinned participant.
     * Lists of up to one page subscribe only the pin. With a page size of 9 and 20 participants,
     * page 1 covers indices 9 to 17 and page 2 covers 18 and 19.
     */
    @Synchronized
    fun sendSubSettings(position: Int) {
        if (viewState.value == ViewState.MEETING_ROOM_GRID_VIEW) {
            val participants = gridViewSpeakers
            val clients = ArrayList<String>()
            if (participants.size > GridViewAdapter.PER_PAGE_NUM) {
                val size = if (participants.size > GridViewAdapter.MAX_NUM) {
                    GridViewAdapter.MAX_NUM
                } else {
                    participants.size
                }
                val startIndex = position * GridViewAdapter.PER_PAGE_NUM
                val left = size - startIndex
                val endIndex = if (left > GridViewAdapter.PER_PAGE_NUM) {
                    startIndex + GridViewAdapter.PER_PAGE_NUM
                } else {
                    startIndex + left
                }
                // A page past the end, after participants left, subscribes no page ids.
                val turnParticipant = if (left > 0) participants.subList(startIndex, endIndex) else emptyList()
                turnParticipant.forEach {
                    clients.add(it.id)
                }
            }
            // The pinned participant is always subscribed, even when it is on another page.
            if (pinnedParticipant.value != null && !clients.contains(pinnedParticipant.value!!.id)) {
                clients.add(pinnedParticipant.value!!.id)
            }
            conferenceComponent.sendSubSettings(clients)
        } else {
            // Outside grid view an empty list is sent.
            conferenceComponent.sendSubSettings(arrayListOf())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onViewModeChanged(event: ViewModeChanged) {
        changeViewMode(event.mode)
    }

    /**
     * 参与者事件：进出会议、状态变化、举手等
     */
    @Subscribe
    fun onParticipantEvent(event: ParticipantEvent) {
        // Waiting room changes refresh the waiting list unless the participant screen is open, and
        // then the method returns. Webinar join, leave and role events refresh the webinar lists
        // and also return.
        if (event.roomType == RoomType.WAITING) {
            if (!inParticipant) {
                when (event.type) {
                    ParticipantAction.JOINED,
                    ParticipantAction.ROLE_CHANGED,
                    ParticipantAction.LEFT -> {
                        waitingRoomParticipants.postValue(getWaitingParticipants())
                    }
                    else -> {}
                }
            }
            return
        }
        if (event.roomType == RoomType.WEBINAR) {
            when (event.type) {
                ParticipantAction.JOINED,
                ParticipantAction.ROLE_CHANGED,
                ParticipantAction.LEFT,
                ParticipantAction.ATTENDEE_TO_PANELIST -> {
                    val oldList = raiseHandParticipants.value
                    val newList = getWebinarRoomParticipants()
                    if (!inParticipant) {
                        webinarRoomParticipants.postValue(newList)
                    }
                    // The raise-hand list is rebuilt only when the participant of the event was in
                    // it, matched by id or by client id.
                    if (!oldList.isNullOrEmpty()) {
                        oldList.forEach { oldP ->
                            if (oldP.id == event.participant.id || oldP.clientId == event.participant.clientId) {
                                raiseHandParticipants.postValue(getRaiseHandParticipants())
                            }
                        }
                    }
                    return
                }
                else -> {}
            }
        }
        // Branches are keyed by the ParticipantAction
        when (event.type) {
            ParticipantAction.JOINED, ParticipantAction.LEFT, ParticipantAction.DESKTOP_GRANTED,
            ParticipantAction.DESKTOP_RELEASED, ParticipantAction.SIDE_STREAM_MARKED,
            ParticipantAction.SHARE_STREAM_MARKED -> {
                // Joins, leaves and share changes lay out again after the delay and recount
                // participants, side streams excluded.
                requestLayout()
                val meetingParticipants = getMeetingRoomParticipants()
                val count = meetingParticipants.size
                participantCount.postValue(count)
                if (event.roomType == RoomType.MEETING) {
                    // Sounds play only in the meeting room, for fewer than 45 participants, when
                    // the account enables them, and never for side streams. The local
                    // participant's own leave is silent.
                    if (count < 45 && authenticator.getAccountData()?.playSound == true) {
                        if (!event.participant.sideStream) {
                            if (event.type == ParticipantAction.LEFT) {
                                if (!event.participant.local) {
                                    playSound.postValue(Sound.LEFT)
                                }
                            }
                            if (event.type == ParticipantAction.JOINED) {
                                playSound.postValue(Sound.JOIN)
                            }
                        }
                    }
                }
                // A second person in the room ends the ringing state of a 1:1 call.
                if (this.isCalling.value == true && count > 1) {
                    isCalling.postValue(false)
                    conferenceComponent.isCalling = false
                }
                // A view share is cleared once its sharer is no longer in the meeting.
                val shareInfo = shareViewInfo.value
                if (shareInfo != null && shareInfo.isSharing) {
                    val pc = meetingParticipants.find { it.id == shareInfo.fromId }
                    if (pc == null) {
                        conferenceComponent.clearShareViewInfo()
                        shareViewInfo.postValue(conferenceComponent.getShareViewInfo())
                    }
                }
                // A participant who leaves is unpinned, and if it was in the raise-hand list, that
                // list is rebuilt.
                if (event.type == ParticipantAction.LEFT) {
                    if (event.participant == pinnedParticipant.value) {
                        setPinnedParticipant(null)
                    }
                    val oldList = raiseHandParticipants.value
                    if (!oldList.isNullOrEmpty()) {
                        oldList.forEach { oldP ->
                            if (oldP.id == event.participant.id || oldP.clientId == event.participant.clientId) {
                                raiseHandParticipants.postValue(getRaiseHandParticipants())
                            }
                        }
                    }
                }
                // The local JOINED event completes the join. On a share or transfer device it
                // links to the other device's client id. A share device also asks to receive all
                // streams and checks after 5 seconds that the main device is present.
                if (event.type == ParticipantAction.JOINED && event.participant.local &&
                    event.roomType == RoomType.MEETING) {
                    onJoinSuccess.postValue(true)
                    if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
                        addAudioTrackDelayWhenJoin(shouldCreate = true, join = true)
                    }
                    when (deviceEventType) {
                        "transfer" -> {
                            if (!deviceEventClientID.isNullOrEmpty()) {
                                conferenceComponent.setTransferClient(deviceEventClientID ?: "")
                            }

                        }
                        "share/screen",
                        "share/camera" -> {
                            if (!deviceEventClientID.isNullOrEmpty()) {
                                conferenceComponent.setShareStream(deviceEventClientID ?: "")
                            }
                            conferenceComponent.setReceiveSettings(listOf("*"), listOf("*"))
                            checkMainDeviceIsIn()
                        }
                    }
                }
                // A pin from before joining is dropped when the local participant joins.
                if (event.type == ParticipantAction.JOINED && event.participant.local &&
                    pinnedParticipant.value != null) {
                    setPinnedParticipant(null)
                }
                // The owner joining or leaving matters only when the creator's plan is business or
                // higher.
                if (event.participant.owner &&
                    PlanUtils.isBusinessPlanOrPlus(conferenceComponent.getCreatorPlanCode())
                ) {
                    when (event.type) {
                        ParticipantAction.JOINED,
                        ParticipantAction.LEFT -> {
                            onOwnerStateChanged()
                        }
                        else -> {}
                    }
                }
            }
            ParticipantAction.TRACK_ADDED, ParticipantAction.TRACK_REMOVED,
            ParticipantAction.TRACK_MUTE_CHANGED -> {
                // Track changes trigger a deferred layout. Only the local participant's track
                // changes are posted as an update.
                requestLayout()
                if (event.participant.local) {
                    updatedParticipant.postValue(event.participant)
                }
            }
            ParticipantAction.AVATAR_CHANGED, ParticipantAction.DISPLAY_NAME_CHANGED,
            ParticipantAction.LAST_SPEAKER_RELEASED -> {
                updatedParticipant.postValue(event.participant)
            }
            ParticipantAction.HAND_RAISED, ParticipantAction.HAND_LOWERED -> {
                // For a remote raise outside attendee mode, a toast names the participant when the
                // list holds one, otherwise it shows the count. Hosts on the main screen get no
                // toast.
                val raiseHand = getRaiseHandParticipants()
                if (event.type == ParticipantAction.HAND_RAISED &&
                    !event.participant.local && !conferenceComponent.isWebinarAttendees()) {
                    val isPanelList =
                        conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true
                    if (!isPanelList || !fragmentActive) {
                        val size = raiseHand.size
                        if (raiseHand.size == 1) {
                            val participant = raiseHand[0]
                            EventBus.getDefault().post(ToastEvent(R.string.raiseHandName, participant.displayName))

                        } else {
                            EventBus.getDefault().post(ToastEvent(R.string.raiseHandTip, size.toString()))
                        }
                    }
                }
                if (!inParticipant) {
                    raiseHandParticipants.postValue(raiseHand)
                }
                updatedParticipant.postValue(event.participant)
            }
            ParticipantAction.LAST_SPEAKER_GRANTED -> {
                updatedParticipant.postValue(event.participant)
                updatedLastSpeaker.postValue(event.participant)
            }
            ParticipantAction.PIN_ME_CHANGED -> {
                // A change to pin-me affects the output size, so the layout runs at once.
                requestLayout(false)
            }
            ParticipantAction.ROLE_BE_OWNER -> {
                if (event.participant.owner &&
                    PlanUtils.isBusinessPlanOrPlus(conferenceComponent.getCreatorPlanCode())
                ) {
                    onOwnerStateChanged()
                }
            }
            else -> {}
        }
    }

    /**
     * Shows ads for a free account and then reapplies the plan-based size tiers, so the output
     * size is checked again.
     */
    private fun onOwnerStateChanged() {
        val account = authenticator.account
        if (PlanUtils.isFreePlan(account?.planCode)) {
            adsShouldShowChanged.postValue(true)
        }
        onMeetingInfoChange()
        maybeSendingVideoSize()
    }

    @Subscribe
    fun onMuteAllEvent(event: MuteAllEvent) {
        // Hosts and co-hosts get a confirmation, everyone else gets a notice. Since this handler
        // has no threadMode, it only posts events.
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true) {
            EventBus.getDefault().post(ToastEvent(R.string.tipMuted2))
        } else {
            EventBus.getDefault().post(ToastEvent(R.string.tipHostMutedAll))
        }
    }

    @Subscribe
    fun onUnMuteAllEvent(event: UnMuteAllEvent) {
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == true) {
            EventBus.getDefault().post(ToastEvent(R.string.tipMuteRestrictionRemoved))
        } else {
            // Non-hosts are told only when audio unmuting is switched "on".
            if (event.allowAudioUnMutedTransition == "on") {
                EventBus.getDefault().post(ToastEvent(R.string.tipHostAllowUnmute))
            }
        }
    }

    @Subscribe
    fun onAllowParticipantUnMuteEvent(event: AllowParticipantUnMuteEvent) {
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() != true) {
            EventBus.getDefault().post(ToastEvent(R.string.tipHostForbidUnmute))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewChatMessageEvent(event: NewChatMessageEvent) {
        // Attendees never see messages sent to panelists.
        if (conferenceComponent.isWebinarAttendees() && event.chatMessage.isToPanelists) {
            return
        }
        if (!inChat) {
            addMsg(event.chatMessage)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewReactionMessageEvent(event: NewReactionMessageEvent) {
        if (!inChat) {
            addMsg(event.reactionMessage)
        }
    }

    /**
     * Posted by the sharing methods. It goes through the 200 ms debounce like the others.
     */
    @Subscribe
    fun onRequestLayoutEvent(event: RequestLayoutEvent) {
        requestLayout()
    }

    @Subscribe
    fun onMeetingInfoReady(event: MeetingInfoReady) {
        // The size tiers are set before meetingInfoReady is posted to observers.
        onMeetingInfoChange()
        meetingInfoReady.postValue(true)
    }

    @Subscribe
    fun onMuteOnEntry(event: MuteOnEntry) {
        // The check uses == false, so when the local participant is not yet in the meeting nothing
        // is muted.
        if (conferenceComponent.getInMeetingLocalParticipant()?.isOwnerOrHostOrCoHost() == false) {
            // 入会静音只作用于非主持人
            conferenceComponent.setAudioMuted(true)
        }
    }

    @Subscribe
    fun onFirstConfInfo(event: FirstConfInfoEvent) {
        CLog.d("ConferenceViewModel onFirstConfInfo: ${event.isAudience}, ${conferenceComponent.audioTrackShouldCreateWhenJoin}")
        // If the join is still waiting to add its audio track, an audience role cancels the add,
        // and a speaker role adds it at once.
        if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
            addAudioTrackDelayWhenJoin(!event.isAudience, false)
        }
        val localParticipant = conferenceComponent.getLocalParticipant() ?: return
        val videoTrack = conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO) ?: return
        // A non-speaker with the camera on is muted when the whole conference has more than 9
        // participants.
        if (!localParticipant.isSpeaker && !videoTrack.isMuted &&
            conferenceComponent.allParticipant.size > 9) {
            conferenceComponent.setVideoMuted(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceMuteOnEntry(event: ConferenceMuteOnEntry) {
        muteOnEntry.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualBackgroundUpdate(event: VirtualBackgroundUpdateEvent) {
        virtualBackgroundUpdate.postValue(event.value)
    }

    @Subscribe
    fun onNewWhiteboardEvent(event: RemoteWhiteboardAddedEvent) {
        // A new or re-activated remote board changes which tile is shown, so the layout runs again
        // after the delay.
        remoteNewWhiteboard.postValue(event.id)
        requestLayout()
    }

    @Subscribe
    fun onWhiteboardActiveEvent(event: RemoteWhiteboardActiveEvent) {
        remoteWhiteboardActiveChanged.postValue(Pair(event.id, event.active))
        requestLayout()
    }

    @Subscribe
    fun onWhiteboardEditableEvent(event: RemoteWhiteboardEditableEvent) {
        remoteWhiteboardEditableChanged.postValue(Pair(event.id, event.editable))
    }

    @Subscribe
    fun onWhiteboardSizeChangedEvent(event: RemoteWhiteboardSizeChangedEvent) {

        remoteWhiteboardSizeChanged.postValue(Pair(event.id, Pair<Int, Int>(event.width, event.height)))

        if (event.creatorId == fakeWhiteboardParticipant?.whiteboardOwnerId) {
            updatedParticipant.postValue (fakeWhiteboardParticipant)
        }
    }

    @Subscribe
    fun onWhiteboardRemovedEvent(event: RemoteWhiteboardRemovedEvent) {
        remoteWhiteboardRemoved.postValue(event.id)
        requestLayout()
    }

    @Subscribe
    fun onNewShapeEvent(event: NewShapeEvent) {
        newShape.postValue(Pair(event.wid, event.shape))
    }

    @Subscribe
    fun onClearShapesEvent(event: ClearShapesEvent) {
        clearShapes.postValue(Pair(event.wid, true))
    }

    @Subscribe
    fun onDeleteShapesEvent(event: DeleteShapesEvent) {
        deletedShapes.postValue(Pair(event.wid, event.shapeIds))
    }

    @Subscribe
    fun onSyncShapesEvent(event: SyncShapesEvent) {
        syncedShapes.postValue(Pair(event.wid, true))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceInfoChangedEvent(event: ConferenceInfoChangedEvent) {
        // Both values are written with value, which this main-thread handler allows.
        waterMark.value = event.waterMark
        onlyHostShareScreen.value = event.onlyHostShareScreen
    }

    @Subscribe
    fun onProfileId(event: ProfileIdEvent) {
        // A profile id is stored only when the participant has none yet, and the update is posted
        // again for other subscribers.
        conferenceComponent.getInMeetingParticipantById(event.participantId)?.let {
            if (it.profileId.isNullOrEmpty()) {
                it.profileId = event.profileId
                EventBus.getDefault().post(ProfileIdUpdateEvent(event.participantId, event.profileId))
            }
        }
    }

    @Subscribe
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        // Posts the current value again unchanged, so observers re-check host-only sharing now
        // that the local host role was released.
        onlyHostShareScreen.postValue(onlyHostShareScreen.value)
        hostChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveTranscriptStateChangedEvent(event: LiveTranscriptStateChangedEvent) {
        liveTranscriptStateChanged.postValue(true)
    }

    @Subscribe
    fun onBreakoutRoomStarted(event: BreakoutRoomStartEvent) {
        breakoutRoomStateChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomInProgressEvent(event: BreakoutRoomInProgressEvent) {
        breakoutRoomStateChangedBySelf.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomNotStartEvent(event: BreakoutRoomNotStartEvent) {
        breakoutRoomStateChangedBySelf.postValue(true)
    }

    @Subscribe
    fun onBreakoutRoomEnded(event: BreakoutRoomEndEvent) {
        breakoutRoomStateChanged.postValue(true)
    }

    @Subscribe
    fun onBreakoutRoomHostBusyEvent(event: BreakoutRoomHostBusyEvent) {
        breakoutRoomHostBusy.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingRoomChangedEvent(event: MeetingRoomChangedEvent) {
        // Entering another room resets the room-scoped state: spotlight status, the waiting list,
        // the pin and any pending device share or transfer.
        meetingRoomChanged.postValue(true)
        ConfStatus.onMeetingRoomChanged()

        waitingRoomParticipants.postValue(getWaitingParticipants())

        setPinnedParticipant(null)

        cleaDeviceEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRtpstatusChanged(event: RtpStatusChangedEvent) {
        rtpStats.postValue(event.rtpStats)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordError(event: RecordErrorEvent) {
        // Recording is marked as stopped with a failed result, and a message is chosen by code:
        // the no-data and muxer errors share one message, and a stop failure gets another.
        isRecording.postValue(false)
        conferenceComponent.onRecordEnd(false)
        var resId = 0
        when (event.code) {
            VideoAudioFileRender.ERROR_RECORD_NO_DATA_WRITE -> {
                resId = app.velrania.teamlink.R.string.recordingFailed
            }
            VideoAudioFileRender.ERROR_RECORD_ON_CREATE_MEDIAMUXER -> {
                resId = app.velrania.teamlink.R.string.recordingFailed
            }
            VideoAudioFileRender.ERROR_RECORD_ON_STOP -> {
                resId = app.velrania.teamlink.R.string.recordingSavedFailed
            }
        }
        EventBus.getDefault().post(ToastEvent(resId))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordSuccess(event: RecordSuccessEvent) {
        // Recording is marked as stopped, the saved file name is posted, and the component is told
        // the recording ended well.
        isRecording.postValue(false)
        recordPath.postValue(event.fileName)
        conferenceComponent.onRecordEnd(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewChatMessageEvent(event: NewTranscriptEvent) {
        val localParticipant = conferenceComponent.getInMeetingLocalParticipant()

        // A transcript is shown only when the local participant has live transcription on. Each
        // line cancels the previous clear timer.
        if (localParticipant?.showLiveTranscription == true && event.message.isTranscript) {
            lastTranscript.value = event.message
            runnable?.let { mHandler.removeCallbacks(it) }

            // Clear the transcript after a delay unless a newer one replaced it
            val newRunnable = Runnable {
                // The equality check keeps a newer line from being cleared by an older timer.
                if (lastTranscript.value == event.message) {
                    lastTranscript.postValue(null)
                }
            }

            runnable = newRunnable
            mHandler.postDelayed(newRunnable, 5000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalMediaMutedEvent(event: LocalMediaMutedInSharingEvent) {
        // When local media is muted during a screen share, the share is stopped.
        conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)?.let {
            if (it.videoType == VideoType.DESKTOP) {
                stopSharingDesktop(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeToAttendeeEvent(event: MakeAttendeeEvent) {
        makeToAttendee.postValue(true)

        // Demotion to attendee stops any screen share before the role changes.
        conferenceComponent.getLocalTrackByMediaType(MediaType.VIDEO)?.let {
            if (it.videoType == VideoType.DESKTOP) {
                stopSharingDesktop(it) {}
            }
        }

        conferenceComponent.setToAttendee(event.attendeeEntercheckPassword)

        EventBus.getDefault().post(ToastEvent(R.string.joiningAsAttendee))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeToPanelistEvent(event: MakePanelistEvent) {
        // Written with value, unlike the other single-shot events, which this main-thread handler
        // allows.
        makeToPanelist.value = true
        EventBus.getDefault().post(ToastEvent(R.string.joiningAsPanelist))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcastingEvent(event: BroadcastingEvent) {
        broadcastTypeChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpotlightChangeEvent(event: SpotlightChangeEvent) {
        // In spotlight-only mode the ids of non-spotlighted speakers go in the second list of the
        // receive settings and any pin is dropped. Otherwise the settings are reset.
        if (onlyShowSpotlight) {
            val publisherParticipants = getSortedSpeakers(getMeetingRoomParticipants())

            conferenceComponent.setReceiveSettings(
                arrayListOf(),
                publisherParticipants
                    .filter { !it.spotlight }
                    .map { it.id }
            )

            setPinnedParticipant(null)
        } else {
            resetReceiveSettings()
        }

        // The swap is undone and the layout runs at once, so spotlight tiles appear immediately.
        oneOneSwapped.value = false
        requestLayout(false)

        spotlightOnlyChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpotlightOnlyEvent(event: SpotlightOnlyEvent) {
        // Returns without doing anything when the saved preference already matches, so repeated
        // events do not unpin or lay out again.
        if (conferenceSharedPrefs.spotlightOnly == event.on) {
            return
        }

        conferenceSharedPrefs.spotlightOnly = event.on

        if (onlyShowSpotlight) {
            setPinnedParticipant(null)

            val publisherParticipants = getSortedSpeakers(getMeetingRoomParticipants())
            conferenceComponent.setReceiveSettings(
                arrayListOf(),
                publisherParticipants
                    .filter { !it.spotlight }
                    .map { it.id }
            )
        } else {
            resetReceiveSettings()
        }

        requestLayout(false)

        spotlightOnlyChanged.postValue(true)
    }

    // the event handling part
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeLayoutEvent(event: ChangeLayoutEvent) {
        // Only layouts "0" and "1" are accepted, and a layout equal to the current viewMode is
        // skipped.
        val layout = event.layout.toString()
        if (layout != "0" && layout != "1") {
            CLog.i("ConferenceViewModel onChangeLayoutEvent: layout_${event.layout} not support - IGNORE")
        } else {
            val localParticipant = conferenceComponent.inMeetingLocalParticipant
            if (localParticipant?.viewMode == event.layout.toString()) {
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
        // The local participant is told only when someone else stopped a recording that was
        // running here.
        if (!event.local && isRecording.value == true) {
            EventBus.getDefault().post(ToastEvent(R.string.hostStoppedYourRecording))
        }
        isRecording.postValue(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopSharingEvent(event: StopSharingEvent) {
        CLog.d("ConferenceViewModel onStopSharingEvent")
        if (!event.local) {
            EventBus.getDefault().post(ToastEvent(R.string.hostStoppedYourSharing))
        }
        // A desktop share is stopped by its observer, which holds the track. A whiteboard share is
        // stopped directly.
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
        // The total is attendees plus panelists. For example, 30 attendees and 4 panelists post
        // 34, and a later event with the same sum posts nothing.
        val num = event.attendeesNum + event.panelistsNum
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
        // A good connection clears the error flag. The owner then starts broadcasting when
        // practice mode is explicitly off, and ConfStatus.hasBroadCastOnPractice makes sure this
        // happens once.
        if (!event.isError) {
            onWebinarNetError.postValue(false)
            val inMeetingLocalParticipant = this.conferenceComponent.inMeetingLocalParticipant
            if (inMeetingLocalParticipant != null && inMeetingLocalParticipant.owner) {
                val enterRoomResponse = conferenceComponent.enterRoomResponse
                val practiceModeOff = enterRoomResponse?.webinarPracticeMode == false
                // the owner starts the broadcast once, when the webinar is not in practice mode
                if (practiceModeOff) {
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
        // Runs only when this client's transfer request is pending. The host role, or the co-host
        // role, is handed to the incoming device before this client leaves.
        if (deviceEventRequest.value?.eventType == "transfer") {
            // cancel own request and send event
            deviceEventRequest.postValue(null)
            deviceEventRunnable?.let { mHandler.removeCallbacks(it) }
            val localParticipant = conferenceComponent.inMeetingLocalParticipant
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
        // When the main device leaves, this share device leaves too. A different device leaving
        // only clears the sharing device state.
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
        // Losing the share device connection makes this client leave at once.
        leave(false)
        leaveMeeting.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferMainDeviceLeftEvent(event: TransferMainDeviceLeftEvent) {
        CLog.d("ConferenceViewModel TransferMainDeviceLeftEvent")
        // Tells the conference component to drop the pending transfer.
        conferenceComponent.removeTransferCommand()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareDeviceInEvent(event: ShareDeviceInEvent) {
        CLog.d("ConferenceViewModel ShareDeviceInEvent")
        // The destination and camera flag are read from the pending request before it is cleared.
        sharingDeviceParticipantId.postValue(event.id)
        sharingDeviceId = deviceEventRequest.value?.dstDeviceId
        sharingDeviceCamera = deviceEventRequest.value?.eventType == "share/camera"
        deviceEventRequest.postValue(null)
        deviceEventRunnable?.let { mHandler.removeCallbacks(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: DeviceEvent) {
        CLog.d("ConferenceViewModel DeviceEvent: ${event.eventType}")
        // A reject matching this client's pending request clears it, with its timeout, and shows a
        // toast.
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
        // Changing meeting leaves the current one without ending it for others.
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
        // A toast appears only when sharing has just turned on. The latest settings are posted in
        // every case.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioOnlyEvent(event: StopSharingViewEvent) {
        // Despite the shared name, this overload handles StopSharingViewEvent and only ends the
        // view share.
        stopSharingView()
    }

    /**
     * Side streams are left out of the webinar room list.
     */
    private fun getWebinarRoomParticipants(): List<Participant> {
        val participants = conferenceComponent.inWebinarParticipants
        if (participants.isEmpty()) return listOf()
        return participants.filter { p -> !p.sideStream }
    }

    /**
     * Side streams are left out of every meeting room count and layout that uses this list.
     */
    private fun getMeetingRoomParticipants(): List<Participant> {
        val participants: List<Participant> = conferenceComponent.inMeetingParticipants
        return if (participants.isEmpty()) {
            listOf()
        } else participants.filter { p -> !p.sideStream }
    }

    /**
     * Combines raised hands from the meeting room and the webinar room. Side streams are not
     * filtered out here.
     */
    private fun getRaiseHandParticipants(): List<Participant> {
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

    /**
     * Hosts, co-hosts, owners and the local participant are left out of the waiting room list.
     */
    private fun getWaitingParticipants(): List<Participant> {
        val participants = conferenceComponent.waitingParticipants
        if (participants.isEmpty()) return listOf()
        return participants.filter { p -> !p.isOwnerOrHostOrCoHost && !p.local }
    }

    /**
     * Keeps only ACTIVE_SPEAKER and SPEAKER, sorts them by status, and places each share stream
     * after its main participant.
     */
    private fun getSortedSpeakers(participants: Collection<Participant>): Collection<Participant> {
        val speakers = participants
            .filter { p -> p.status == Status.ACTIVE_SPEAKER || p.status == Status.SPEAKER }
        return sortParticipants(speakers.sortedBy { p -> p.status })
    }

    /**
     * Status order only. Share streams are not regrouped.
     */
    private fun getSortedParticipants(participants: Collection<Participant>): Collection<Participant> {
        return participants.sortedBy { p -> p.status }
    }

    // Business and enterprise-plus plans (own or the creator's) send larger video sizes
    private fun onMeetingInfoChange() {
        // Own plan and creator plan each count. Business or enterprise-plus chooses the enterprise
        // tiers when HD is on and the business tiers when it is off. Any other plan gets the
        // standard tiers.
        if (PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode)
            || PlanUtils.isEnterPrisePlusPlan(conferenceComponent.realTimeCreatorPlanCode)
            || PlanUtils.isBusinessPlan(authenticator.account?.planCode)
            || PlanUtils.isBusinessPlan(conferenceComponent.realTimeCreatorPlanCode)) {
            if (enableHDVideo) {
                SendVideoSize.LARGE = VideoSize.LARGE_ENTERPRISE
                SendVideoSize.MIDDLE = VideoSize.MIDDLE_ENTERPRISE
                SendVideoSize.SMALL = VideoSize.SMALL_ENTERPRISE
                SendVideoSize.LGV_LARGE = VideoSize.LGV_HD_LARGE
                SendVideoSize.LGV_MIDDLE = VideoSize.LGV_HD_MIDDLE
                SendVideoSize.LGV_SMALL = VideoSize.LGV_HD_SMALL
                SendVideoSize.LGV_EX_SMALL = VideoSize.LGV_HD_EX_SMALL
            } else {
                SendVideoSize.LARGE = VideoSize.LARGE_BUSINESS
                SendVideoSize.MIDDLE = VideoSize.MIDDLE_BUSINESS
                SendVideoSize.SMALL = VideoSize.SMALL
                SendVideoSize.LGV_LARGE = VideoSize.LGV_LARGE
                SendVideoSize.LGV_MIDDLE = VideoSize.LGV_MIDDLE
                SendVideoSize.LGV_SMALL = VideoSize.LGV_SMALL
                SendVideoSize.LGV_EX_SMALL = VideoSize.LGV_EX_SMALL
            }
        } else {
            SendVideoSize.LARGE = VideoSize.LARGE
            SendVideoSize.MIDDLE = VideoSize.MIDDLE
            SendVideoSize.SMALL = VideoSize.SMALL
            SendVideoSize.LGV_LARGE = VideoSize.LGV_LARGE
            SendVideoSize.LGV_MIDDLE = VideoSize.LGV_MIDDLE
            SendVideoSize.LGV_SMALL = VideoSize.LGV_SMALL
            SendVideoSize.LGV_EX_SMALL = VideoSize.LGV_EX_SMALL
        }
    }

    /**
     * Adds a chat or reaction message to the overlay. Exceptions are caught and printed, so one
     * bad message cannot stop the bus handler.
     */
    private fun addMsg(it: IChatMessage) {
        try{
            // The user's own notes and polls never go to the overlay.
            if(it.fromSelf && (it.messageType == IChatMessage.NOTE || it.messageType == IChatMessage.POLL)){
                return
            }
            // Attendees see no overlay messages until the broadcast has started.
            if(conferenceComponent.isWebinarAttendees && conferenceComponent.broadcastType != BroadcastType.START){
                return
            }
            // Files are collected for the chat badge and are not shown in the overlay.
            if(it is ChatFile) {
                chatFileMessages.value!!.add(it)
                chatFileMessages.postValue(chatFileMessages.value)
                return
            }
            // The oldest message is removed before adding once three are shown. For example, [a,
            // b, c] plus d becomes [b, c, d].
            if(chatMessages.value!!.size > 2){
                chatMessages.value!!.removeAt(0)
                chatMessages.postValue(chatMessages.value)
            }
            chatMessages.value!!.add(it)
            chatMessages.postValue(chatMessages.value)
            // Each message is removed 5 seconds after being added, unless it was already pushed
            // out.
            mHandler.postDelayed({
                deleteMsg(it)
            }, 5000)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * A message already removed by the three-message limit is skipped.
     */
    private fun deleteMsg(it: IChatMessage) {
        if(chatMessages.value!!.contains(it)){
            chatMessages.value!!.remove(it)
            chatMessages.postValue(chatMessages.value)
        }
    }

    /**
     * Unpins the old participant before pinning the new one. Either id may be null, and the new
     * value reaches observers later through postValue.
     */
    private fun setPinnedParticipant(participant: Participant?) {
        val oldParticipant = pinnedParticipant.value
        conferenceComponent.unpin(oldParticipant?.id)
        conferenceComponent.pin(participant?.id)
        pinnedParticipant.postValue(participant)
    }

    /**
     * Sends the conference id and the start flag to the account API.
     */
    fun broadcastStream(need2StartLive: Boolean) {
        apiHandler.handle(apiDelegate.accountService.broadcastStream(conferenceComponent.id, need2StartLive), BroadcastStreamCallback())
    }

    /**
     * Five seconds after joining, the device leaves if no participant has the main device's client
     * id. A new check replaces one that is still pending.
     */
    private fun checkMainDeviceIsIn(){
        if (checkMainDeviceRunnable != null) {
            mHandler.removeCallbacks(checkMainDeviceRunnable!!)
        }

        val runnable = Runnable {
            val participant = conferenceComponent.allParticipant.find {
                it.clientId == deviceEventClientID
            }
            if (null == participant) {
                leave(false)
                leaveMeeting.postValue(true)
            }
        }
        checkMainDeviceRunnable = runnable
        mHandler.postDelayed(runnable, 5000)
    }

    /**
     * Drops the pending request and sharing device state and cancels both timers. It is used on
     * reconnect and room change.
     */
    private fun cleaDeviceEvent() {
        deviceEventRequest.postValue(null)
        sharingDeviceParticipantId.postValue(null)
        sharingDeviceId = null
        sharingDeviceCamera = false
        if (deviceEventRunnable != null) {
            mHandler.removeCallbacks(deviceEventRunnable!!)
        }
        if (checkMainDeviceRunnable != null) {
            mHandler.removeCallbacks(checkMainDeviceRunnable!!)
        }
    }

    /**
     * With shouldCreate false, the component flag is cleared and the mute toast shown. When it is
     * true after the first conference info, the track is added now. When it is true on join, the
     * decision is deferred.
     */
    private fun addAudioTrackDelayWhenJoin(shouldCreate: Boolean, join: Boolean) {
        CLog.d("ConferenceViewModel addAudioTrackDelayWhenJoin: $shouldCreate, $join")
        if (shouldCreate) {
            if (!join) {
                if (checkAudioTrackCreateRunnable != null) {
                    mHandler.removeCallbacks(checkAudioTrackCreateRunnable!!)
                }
                addAudioTrackWhenJoin.postValue(true)
            } else {
                if (checkAudioTrackCreateRunnable != null) {
                    mHandler.removeCallbacks(checkAudioTrackCreateRunnable!!)
                }
                // After waitBeforeAddTrackMs, if the flag is still set, it is cleared. With more
                // than 9 participants the user stays muted, otherwise the track is added.
                if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
                    // In large meetings the track is not added; the user stays muted
                    val runnable = Runnable {
                        if (conferenceComponent.audioTrackShouldCreateWhenJoin) {
                            conferenceComponent.audioTrackShouldCreateWhenJoin = false
                            if (getMeetingRoomParticipants().size > 9) {
                                EventBus.getDefault().post(ToastEvent(R.string.conferenceMuteToast))
                                EventBus.getDefault().post(AnalyticsEvent("meeting", "AudienceAutoMuteAudioFromTimer"))
                            } else {
                                addAudioTrackWhenJoin.postValue(true)
                            }
                        }
                    }
                    checkAudioTrackCreateRunnable = runnable
                    mHandler.postDelayed(runnable, conferenceSharedPrefs.waitBeforeAddTrackMs)
                }
            }
        } else {
            conferenceComponent.audioTrackShouldCreateWhenJoin = false
            if (checkAudioTrackCreateRunnable != null) {
                mHandler.removeCallbacks(checkAudioTrackCreateRunnable!!)
            }
            EventBus.getDefault().post(ToastEvent(R.string.conferenceMuteToast))
            EventBus.getDefault().post(AnalyticsEvent("meeting", "AudienceAutoMuteAudioFromConfInfo"))
        }
    }

    /**
     * Mutable size tiers shared by every instance. onMeetingInfoChange swaps them by plan and
     * leaves NONE and PREVIEW as they are.
     */
    object SendVideoSize {
        var NONE = VideoSize.NONE
        var LARGE = VideoSize.LARGE
        var MIDDLE = VideoSize.MIDDLE
        var SMALL = VideoSize.SMALL
        var PREVIEW = VideoSize.PREVIEW
        var LGV_LARGE = VideoSize.LGV_LARGE
        var LGV_MIDDLE = VideoSize.LGV_MIDDLE
        var LGV_SMALL = VideoSize.LGV_SMALL
        var LGV_EX_SMALL = VideoSize.LGV_EX_SMALL
    }



    companion object {
        private const val PROCESS_LAYOUT_UPDATE_DELAY = 200L

        private const val TAG = "ConferenceViewModel"
    }
}
