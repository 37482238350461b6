package app.velrania.teamlink.viewmodel

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.infrastructure.DesktopAnnotationComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.DeviceEventRequest
import app.velrania.teamlink.middleware.api.response.Device
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ShareViewInfo
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.model.VideoSize
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.PlanUtils
import app.velrania.teamlink.sdk.entity.RTPStats

import java.util.Timer

import javax.inject.Inject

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
     * NONE is the initial value and the one init checks against.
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
     * NONE is the resting value of playSound.
     */
    enum class Sound {
        NONE,
        JOIN,
        LEFT
    }

    val viewState = MutableLiveData(ViewState.NONE)
    val requestLayout = MutableLiveData(false)
    val updatedParticipant = MutableLiveData<Participant?>(null)
    val callControlVisible = MutableLiveData(true)

    /**
     * Nullable so that null, meaning not yet set, stays distinct from false.
     */
    val isCalling = MutableLiveData<Boolean?>(null)
    val meetingInfoReady = MutableLiveData(false)
    val participantCount = MutableLiveData(0)

    /**
     * Plain lists rather than LiveData, so editing them notifies no observer.
     */
    val autoViewActiveSpeakers = arrayListOf<Participant>()
    val autoViewSpeakers = arrayListOf<Participant>()
    val oneOneSwapped = MutableLiveData(false)

    /**
     * A plain list like the auto-view lists, so edits are not observed.
     */
    val gridViewSpeakers = arrayListOf<Participant>()
    /**
     * Starts at 0, the first page.
     */
    private var gridViewPageIndex = 0

    val pinnedParticipant = MutableLiveData<Participant?>(null)

    /**
     * SingleLiveEvent delivers each value once and does not replay it to a new observer.
     */
    val conferenceFailed = SingleLiveEvent<EntryCheckFailed>()

    /**
     * Starts as an empty list rather than null, so observers always receive a list.
     */
    val waitingRoomParticipants = MutableLiveData<List<Participant>>(arrayListOf())
    val webinarRoomParticipants = MutableLiveData<List<Participant>>(arrayListOf())
    val webinarRoomParticipantsNum = MutableLiveData(0)

    val raiseHandParticipants = MutableLiveData<List<Participant>>(arrayListOf())
    /**
     * Holds a mutable ArrayList. Adding to it in place does not notify observers; only assigning
     * value does.
     */
    val chatMessages = MutableLiveData(arrayListOf<IChatMessage>())
    /**
     * Same rule as chatMessages: assign value after editing the list.
     */
    val chatFileMessages = MutableLiveData(arrayListOf<IChatMessage>())
    val lastTranscript = MutableLiveData<TranscriptModel?>(null)
    var currentViewSize: VideoSize = SendVideoSize.NONE

    // HD video needs both the saved setting and an Enterprise Plus plan
    var enableHDVideo: Boolean = conferenceSharedPrefs.enableHDVideo
            && PlanUtils.isEnterPrisePlusPlan(authenticator.account?.planCode)
    val virtualBackgroundUpdate = SingleLiveEvent<Int>()
    val newShape = MutableLiveData<Pair<String, IShape>>()
    val clearShapes = MutableLiveData<Pair<String, Boolean>>()
    val deletedShapes = MutableLiveData<Pair<String, ArrayList<String>>>()
    val syncedShapes = MutableLiveData<Pair<String, Boolean>>()
    /**
     * Reads conferenceComponent once at construction. Later changes reach observers only if this
     * value is set again.
     */
    val waterMark = MutableLiveData(conferenceComponent.waterMark)
    /**
     * Like waterMark, this is a snapshot taken at construction.
     */
    val onlyHostShareScreen = MutableLiveData(conferenceComponent.onlyHostShareScreen)
    val remoteNewWhiteboard = MutableLiveData<String>()
    val remoteWhiteboardEditableChanged = MutableLiveData<Pair<String, Boolean>>()
    val remoteWhiteboardSizeChanged = MutableLiveData<Pair<String, Pair<Int, Int>>>()
    private val remoteWhiteboardActiveChanged = MutableLiveData<Pair<String, Boolean>>()
    private val remoteWhiteboardRemoved = MutableLiveData<String>()
    private val breakoutRoomStateChanged = MutableLiveData(false)
    private val breakoutRoomStateChangedBySelf = MutableLiveData(false)
    private val breakoutRoomHostBusy = MutableLiveData(false)
    private val rtpStats = MutableLiveData<RTPStats>()
    private val meetingRoomChanged = SingleLiveEvent<Boolean>()
    private val isRecording = MutableLiveData(false)
    /**
     * Starts at -1 while isRecording is false.
     */
    private var recordingStartTime: Long = -1
    private val recordPath = MutableLiveData<String>()
    private val updatedLastSpeaker = MutableLiveData<Participant?>(null)
    private val hostChanged = SingleLiveEvent<Boolean>()
    private val liveTranscriptStateChanged = SingleLiveEvent<Boolean>()
    private val makeToPanelist = SingleLiveEvent<Boolean>()
    private val makeToAttendee = SingleLiveEvent<Boolean>()
    private val broadcastTypeChanged = SingleLiveEvent<Boolean>()
    private val spotlightOnlyChanged = SingleLiveEvent<Boolean>()
    private val stopSharing = MutableLiveData(false)
    private val hostStopSharing = MutableLiveData(false)
    private val destoryControl = MutableLiveData(false)
    private val videoUnMuteConfirm = MutableLiveData(false)
    private val audioUnMuteConfirm = MutableLiveData(false)
    private val onJoinSuccess = MutableLiveData(false)
    private val muteOnEntry = SingleLiveEvent<Boolean>()
    private val onAttendeeBotJoin = MutableLiveData(false)
    private val onAttendeeBotTrackChange = MutableLiveData(false)
    private val onAttendeeRoomJoin = MutableLiveData(false)
    private val onWebinarNetError = MutableLiveData(false)
    private val onFreeUserEntryOwnRoom = MutableLiveData(false)
    private val freeUserEntry = MutableLiveData(false)
    private val shareStateChanged = MutableLiveData(false)
    private val adsShouldShowChanged = MutableLiveData(false)
    private val refreshWebControl = MutableLiveData(false)
    private val deviceList = MutableLiveData<List<Device>>(mutableListOf())
    private var deviceEventRequest = MutableLiveData<DeviceEventRequest>()
    private var sharingDeviceParticipantId = MutableLiveData<String>()
    private var attendeeSpeaking = MutableLiveData<String>()
    private var shareViewInfo = MutableLiveData<ShareViewInfo>()

    private var runnable: Runnable? = null
    private var checkMainDeviceRunnable: Runnable? = null
    private var checkAudioTrackCreateRunnable: Runnable? = null

    var calleeName: String? = null
    var calleeAvatar: String? = null
    var groupTitle: String? = null
    private var inChat: Boolean = false
    private var inParticipant: Boolean = false
    private var fragmentActive: Boolean = true
    var groupBg: String? = null
    var conversationId: String? = null
    private var sharingDeviceId: Long? = null
    private var sharingDeviceCamera = false
    private var requestID: String? = null
    private var deviceEventClientID: String? = null
    private var deviceEventType: String? = null
    /**
     * null means not yet set and is kept distinct from false.
     */
    private var alreadyCreateTrack: Boolean? = null
    private var onlyShowSpotlight = false
    private var webViewCanGoForward = false
    private var webViewCanGoback = false
    private var deviceEventRunnable: Runnable? = null
    private var waitingForShareCamera = false
    private var waitingForShareScreen = false
    private var readdNotificationHolder = false
    private var fakeWhiteboardParticipant : Participant? = null
    /**
     * Holds the view mode as a String and starts at "-1", so it is never null.
     */
    private var oldViewMode: String = "-1"
    private var webViewUrl: String = ""
    private var timer: Timer? = null;
    /**
     * Bound to the main looper, so posted work runs on the main thread, where
     * MutableLiveData.value may be assigned directly.
     */
    private var mHandler: Handler = Handler(Looper.getMainLooper());

    private val playSound = MutableLiveData(Sound.NONE)
    val videoMuteByBackgroundBack = MutableLiveData(false)
    val addAudioTrackWhenJoin = MutableLiveData(false)
    val audioRouteUpdate = MutableLiveData(false)
    val audioOnlyChange = MutableLiveData(false)


    /**
     * updateViewState() runs first because the check below reads the state it sets. When the state
     * is still NONE, the layout request, participant count and webinar list keep their defaults of
     * false, 0 and an empty list.
     */
    init {
        updateViewState()
        // Only a state other than NONE seeds these fields from conferenceComponent at
        // construction.
        if (viewState.value != ViewState.NONE) {
            requestLayout(true)
            participantCount.value = getMeetingRoomParticipants().size
            webinarRoomParticipants.value = conferenceComponent.inWebinarParticipants
        }
    }


    companion object {
        private const val PROCESS_LAYOUT_UPDATE_DELAY = 200L

        private const val TAG = "ConferenceViewModel"
    }
}
