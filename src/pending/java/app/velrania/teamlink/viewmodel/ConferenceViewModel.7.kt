package app.velrania.teamlink.viewmodel

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomEndEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomHostBusyEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomInProgressEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomNotStartEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomStartEvent
import app.velrania.teamlink.middleware.eventbus.event.BroadcastingEvent
import app.velrania.teamlink.middleware.eventbus.event.ClearShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceMuteOnEntry
import app.velrania.teamlink.middleware.eventbus.event.DeleteShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LiveTranscriptStateChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalMediaMutedInSharingEvent
import app.velrania.teamlink.middleware.eventbus.event.MakeAttendeeEvent
import app.velrania.teamlink.middleware.eventbus.event.MakePanelistEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingRoomChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.NewShapeEvent
import app.velrania.teamlink.middleware.eventbus.event.NewTranscriptEvent
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdEvent
import app.velrania.teamlink.middleware.eventbus.event.ProfileIdUpdateEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordErrorEvent
import app.velrania.teamlink.middleware.eventbus.event.RecordSuccessEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardActiveEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardAddedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardEditableEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardRemovedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardSizeChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.RtpStatusChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightOnlyEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.eventbus.event.VirtualBackgroundUpdateEvent
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.TranscriptModel
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.sdk.entity.RTPStats
import app.velrania.teamlink.sdk.track.VideoAudioFileRender
import app.velrania.teamlink.sdk.type.MediaType
import app.velrania.teamlink.sdk.type.VideoType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Turns EventBus conference events into LiveData for the screen. Handlers without a threadMode run
 * on the posting thread (EventBus default POSTING), so they only use postValue. Those marked MAIN
 * may also assign value directly.
 */
class ConferenceViewModel : AbstractConferenceViewModel() {

    private var fakeWhiteboardParticipant: Participant? = null
    private var runnable: Runnable? = null
    private lateinit var conferenceSharedPrefs: ConferenceSharedPrefs

    // Event LiveData
    private lateinit var requestLayout: MutableLiveData<Boolean>
    private lateinit var updatedParticipant: MutableLiveData<Participant>
    private lateinit var oneOneSwapped: MutableLiveData<Boolean>
    private lateinit var waitingRoomParticipants: MutableLiveData<List<Participant>>
    private lateinit var lastTranscript: MutableLiveData<TranscriptModel>
    private lateinit var virtualBackgroundUpdate: SingleLiveEvent<Int>
    private lateinit var newShape: MutableLiveData<Pair<String, IShape>>
    private lateinit var clearShapes: MutableLiveData<Pair<String, Boolean>>
    private lateinit var deletedShapes: MutableLiveData<Pair<String, ArrayList<String>>>
    private lateinit var syncedShapes: MutableLiveData<Pair<String, Boolean>>
    private lateinit var waterMark: MutableLiveData<Boolean>
    private lateinit var onlyHostShareScreen: MutableLiveData<Boolean>
    private lateinit var remoteNewWhiteboard: MutableLiveData<String>
    private lateinit var remoteWhiteboardEditableChanged: MutableLiveData<Pair<String, Boolean>>
    private lateinit var remoteWhiteboardSizeChanged: MutableLiveData<Pair<String, Pair<Int, Int>>>
    private lateinit var remoteWhiteboardActiveChanged: MutableLiveData<Pair<String, Boolean>>
    private lateinit var remoteWhiteboardRemoved: MutableLiveData<String>
    private lateinit var breakoutRoomStateChanged: MutableLiveData<Boolean>
    private lateinit var breakoutRoomStateChangedBySelf: MutableLiveData<Boolean>
    private lateinit var breakoutRoomHostBusy: MutableLiveData<Boolean>
    private lateinit var rtpStats: MutableLiveData<RTPStats>
    private lateinit var meetingRoomChanged: SingleLiveEvent<Boolean>
    private lateinit var isRecording: MutableLiveData<Boolean>
    private lateinit var recordPath: MutableLiveData<String>
    private lateinit var hostChanged: SingleLiveEvent<Boolean>
    private lateinit var liveTranscriptStateChanged: SingleLiveEvent<Boolean>
    private lateinit var makeToPanelist: SingleLiveEvent<Boolean>
    private lateinit var makeToAttendee: SingleLiveEvent<Boolean>

    private lateinit var broadcastTypeChanged: SingleLiveEvent<Boolean>
    private lateinit var spotlightOnlyChanged: SingleLiveEvent<Boolean>
    private lateinit var muteOnEntry: SingleLiveEvent<Boolean>
    /**
     * Runs the delayed transcript clear. The pending task is kept in runnable so it can be
     * cancelled.
     */
    private lateinit var mHandler: Handler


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
        remoteNewWhiteboard.postValue(event.id)
        // Adding, activating or removing a whiteboard changes the tile set, so the layout is
        // requested again. Edit and size changes do not do this.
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

        // Re-post fakeWhiteboardParticipant only when the resized whiteboard belongs to its owner,
        // so observers of updatedParticipant refresh that tile.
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
        // Direct assignment is allowed only because this handler runs on the main thread.
        // Observers see both values before any queued postValue lands.
        waterMark.value = event.waterMark
        onlyHostShareScreen.value = event.onlyHostShareScreen
    }

    @Subscribe
    fun onProfileId(event: ProfileIdEvent) {
        // Unknown participant ids are ignored. The first non-empty profileId wins, and
        // ProfileIdUpdateEvent is posted only when it is first filled in.
        getConferenceComponent().getInMeetingParticipantById(event.participantId)?.let {
            if (it.profileId.isNullOrEmpty()) {
                it.profileId = event.profileId
                EventBus.getDefault().post(ProfileIdUpdateEvent(event.participantId, event.profileId))
            }
        }
    }

    @Subscribe
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        // Re-posts the current value unchanged so observers re-evaluate screen-share permission
        // now that the local host role is gone. If no value was ever set, this posts null.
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
        // A room switch invalidates per-room state. The waiting list is re-published, the pin is
        // cleared, and device events are cleared.
        meetingRoomChanged.postValue(true)
        ConfStatus.onMeetingRoomChanged()

        waitingRoomParticipants.postValue(waitingParticipants)

        // A pin does not carry over into the new room.
        setPinnedParticipant(null)

        cleaDeviceEvent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRtpstatusChanged(event: RtpStatusChangedEvent) {
        rtpStats.postValue(event.rtpStats)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordError(event: RecordErrorEvent) {
        // Recording is marked stopped before the component is told the recording ended
        // unsuccessfully.
        isRecording.postValue(false)
        getConferenceComponent().onRecordEnd(false)
        // Codes not listed below leave resId at 0, and the ToastEvent is still posted with it.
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
        isRecording.postValue(false)
        recordPath.postValue(event.fileName)
        getConferenceComponent().onRecordEnd(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewChatMessageEvent(event: NewTranscriptEvent) {
        val localParticipant = getConferenceComponent().getInMeetingLocalParticipant()

        // Skipped when there is no local participant or live transcription is off for it. Messages
        // that are not transcripts are ignored too.
        if (localParticipant?.showLiveTranscription == true && event.message.isTranscript) {
            lastTranscript.value = event.message
            // Cancel the pending clear for the previous transcript so only the newest transcript's
            // timer is live.
            runnable?.let { mHandler.removeCallbacks(it) }

            // Clear the transcript after a delay unless a newer one replaced it
            val newRunnable = Runnable {
                // Compared when the timer fires, not when it was scheduled. A transcript that
                // arrived in between is left on screen.
                if (lastTranscript.value == event.message) {
                    lastTranscript.postValue(null)
                }
            }

            runnable = newRunnable
            // 5000 ms, so each transcript stays visible for 5 seconds unless a newer one replaces
            // it.
            mHandler.postDelayed(newRunnable, 5000)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalMediaMutedEvent(event: LocalMediaMutedInSharingEvent) {
        getConferenceComponent().getLocalTrackByMediaType(MediaType.VIDEO)?.let {
            if (it.videoType == VideoType.DESKTOP) {
                stopSharingDesktop(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeToAttendeeEvent(event: MakeAttendeeEvent) {
        makeToAttendee.postValue(true)

        // Attendees do not keep a desktop share, so any local desktop track is stopped before the
        // role switch. An empty callback is passed here, unlike the muted-in-sharing handler.
        getConferenceComponent().getLocalTrackByMediaType(MediaType.VIDEO)?.let {
            if (it.videoType == VideoType.DESKTOP) {
                stopSharingDesktop(it) {}
            }
        }

        // Called after the desktop share is stopped, so the role change happens with no local
        // share running.
        getConferenceComponent().setToAttendee(event.attendeeEntercheckPassword)

        EventBus.getDefault().post(ToastEvent(R.string.joiningAsAttendee))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakeToPanelistEvent(event: MakePanelistEvent) {
        // Assigned synchronously, so the flag is already set when the toast event below is
        // delivered.
        makeToPanelist.value = true
        EventBus.getDefault().post(ToastEvent(R.string.joiningAsPanelist))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcastingEvent(event: BroadcastingEvent) {
        broadcastTypeChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpotlightChangeEvent(event: SpotlightChangeEvent) {
        // In spotlight-only mode, the receive settings get an empty first list. The second list
        // holds the ids of every sorted speaker who is not spotlighted.
        if (onlyShowSpotlight) {
            val publisherParticipants = getSortedSpeakers(meetingRoomParticipants)

            getConferenceComponent().setReceiveSettings(
                arrayListOf(),
                publisherParticipants
                    .filter { !it.spotlight }
                    .map { it.id }
            )

            setPinnedParticipant(null)
        } else {
            resetReceiveSettings()
        }

        // Reset synchronously so the layout request below sees the one-on-one view unswapped.
        oneOneSwapped.value = false
        requestLayout(false)

        spotlightOnlyChanged.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpotlightOnlyEvent(event: SpotlightOnlyEvent) {
        // Repeated events with the stored setting are dropped, so they don't clear the pin or
        // re-send receive settings.
        if (conferenceSharedPrefs.spotlightOnly == event.on) {
            return
        }

        // The setting is stored before the branch below, so the change is persisted even if later
        // steps fail.
        conferenceSharedPrefs.spotlightOnly = event.on

        // The pin is cleared before the receive settings are sent, the reverse of the
        // spotlight-change handler.
        if (onlyShowSpotlight) {
            setPinnedParticipant(null)

            val publisherParticipants = getSortedSpeakers(meetingRoomParticipants)
            getConferenceComponent().setReceiveSettings(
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

}
