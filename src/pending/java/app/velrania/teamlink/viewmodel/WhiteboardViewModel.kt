package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ClearShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.NewShapeEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardActiveEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardEditableEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardRemovedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardSizeChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.StopPostFrameEvent
import app.velrania.teamlink.middleware.eventbus.event.SyncShapesEvent
import app.velrania.teamlink.middleware.eventbus.event.WhiteboardStopSharingEvent
import app.velrania.teamlink.middleware.model.IShape
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.model.Whiteboard
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class WhiteboardViewModel
@Inject
constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val authenticator: Authenticator,
    val devSharedPrefs: DevSharedPrefs,
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {
    // Reads always return the conference's active whiteboard; the assigned value is only stored.
    var whiteboard: Whiteboard? = null
        get() = conferenceComponent.activeWhiteboard
    var inParticipant: Boolean = false
        private set

    val waitingRoomParticipants = MutableLiveData<List<Participant>>(mutableListOf())
    val waterMark = MutableLiveData<Boolean>(conferenceComponent.waterMark)

    val newShape = MutableLiveData<IShape?>()
    val clearShapes = MutableLiveData<Boolean>(false)
    val deletedShapes = MutableLiveData<ArrayList<String>>()
    val syncedShapes = MutableLiveData<Boolean?>()
    val remoteWhiteboardSizeChanged = MutableLiveData<Pair<Int, Int>>()
    val remoteWhiteboardEditableChanged = MutableLiveData<Boolean>(true)
    val remoteWhiteboardActiveChanged = MutableLiveData<Boolean>(true)
    val stopSharing = MutableLiveData<Boolean>(false)
    val screenShot = MutableLiveData<Boolean?>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingLockedEvent(event: ConferenceInfoChangedEvent) {
        waterMark.value = event.waterMark
    }

    @Subscribe
    fun onParticipantEvent(event: ParticipantEvent) {
        // Once setInParticipant has run, waiting-room changes are ignored until setActive clears
        // the flag.
        if (event.roomType == RoomType.WAITING && !inParticipant) {
            when (event.type) {
                ParticipantAction.LEFT,
                ParticipantAction.JOINED,
                ParticipantAction.ROLE_CHANGED,
                    -> {
                    val waitingParticipants = getWaitingParticipants()
                    // Handlers without a thread mode run on the posting thread, so they use
                    // postValue instead of assigning value.
                    waitingRoomParticipants.postValue(waitingParticipants)
                }

                else -> {}
            }
        }
    }

    @Subscribe
    fun onNewShapeEvent(event: NewShapeEvent) {
        if (event.wid == whiteboard?.id) {
            newShape.postValue(event.shape)
        }
    }

    @Subscribe
    fun onClearShapesEvent(event: ClearShapesEvent) {
        if (event.wid == whiteboard?.id) {
            clearShapes.postValue(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStopPostFrameEvent(event: StopPostFrameEvent) {
        // Not filtered by whiteboard id; every stop clears the shapes.
        clearShapes.postValue(true)
    }

    @Subscribe
    fun onDeleteShapesEvent(event: DeleteShapesEvent) {
        if (event.wid == whiteboard?.id) {
            deletedShapes.postValue(event.shapeIds)
        }
    }

    @Subscribe
    fun onSyncShapesEvent(event: SyncShapesEvent) {
        if (event.wid == whiteboard?.id) {
            syncedShapes.postValue(true)
        }
    }

    @Subscribe
    fun onWhiteboardSizeChangedEvent(event: RemoteWhiteboardSizeChangedEvent) {
        if (event.id == whiteboard?.id) {
            remoteWhiteboardSizeChanged.postValue(Pair(event.width, event.height))
        }
    }

    @Subscribe
    fun onWhiteboardActiveChangedEvent(event: RemoteWhiteboardActiveEvent) {
        // Also fires when there is no active whiteboard, whatever the event id. This handler only
        // ever posts false, never true.
        if ((event.id == whiteboard?.id && !event.active) || whiteboard == null) {
            remoteWhiteboardActiveChanged.postValue(false)
        }
    }

    @Subscribe
    fun onWhiteboardEditableChangedEvent(event: RemoteWhiteboardEditableEvent) {
        if (event.id == whiteboard?.id && !event.editable) {
            remoteWhiteboardEditableChanged.postValue(false)
        }
    }

    @Subscribe
    fun onWhiteboardRemovedEvent(event: RemoteWhiteboardRemovedEvent) {
        // A removed board counts as inactive, and so does the case where no whiteboard is active
        // at all.
        if (event.id == whiteboard?.id || whiteboard == null) {
            remoteWhiteboardActiveChanged.postValue(false)
        }
    }

    @Subscribe
    fun onWhiteboardStopSharingEvent(event: WhiteboardStopSharingEvent) {
        // Not filtered by whiteboard id; any stop-sharing event is forwarded.
        stopSharing.postValue(true)
    }

    // With no local participant this returns false.
    fun localIsOwnerOrHostOrCoHost() =
        conferenceComponent.inMeetingLocalParticipant?.isOwnerOrHostOrCoHost() == true

    fun setInParticipant() {
        // Assigning value directly, so this must be called on the main thread.
        waitingRoomParticipants.value = mutableListOf()
        inParticipant = true
    }

    fun setActive() {
        inParticipant = false
    }

    private fun getWaitingParticipants(): List<Participant> {
        // Participants who are owner, host or co-host, and the local participant, are left out. An
        // empty list is returned as it is.
        var waitingParticipants = conferenceComponent.waitingParticipants
        if (waitingParticipants.isNotEmpty()) {
            waitingParticipants =
                waitingParticipants.filter { !it.isOwnerOrHostOrCoHost() && !it.local }
        }
        return waitingParticipants
    }

    fun sendShape(
        whiteboardId: String,
        shape: IShape,
    ) {
        // Sending works only while the editable flag is exactly true, which is its starting value.
        // A false queued by postValue is not seen here until the main thread has applied it.
        if (remoteWhiteboardEditableChanged.value == true) {
            conferenceComponent.sendShape(whiteboardId, shape)
        }
    }

    fun sendClearShapes(whiteboardId: String) {
        conferenceComponent.sendClearShapes(whiteboardId)
    }

    fun deleteShapes(
        whiteboardId: String,
        shapeIds: ArrayList<String>,
    ) {
        conferenceComponent.deleteShapes(whiteboardId, shapeIds)
    }

    fun setEditable(value: Boolean) {
        // Does nothing when there is no active whiteboard or it is not local.
        whiteboard?.run {
            if (this.local) {
                this.editable = value
                conferenceComponent.updateWhiteboard(this)
            }
        }
    }

    fun setLocalAnnotationActive(value: Boolean) {
        // Works on the local annotation whiteboard, not on the active one returned by the
        // whiteboard property.
        val whiteboard = conferenceComponent.localAnnotationWhiteboard
        whiteboard?.run {
            if (this.local) {
                this.active = value
                conferenceComponent.updateWhiteboard(this)
            }
        }
    }
}
