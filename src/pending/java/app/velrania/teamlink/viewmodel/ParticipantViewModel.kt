package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.BroadcastingEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.eventbus.event.MutedAllUpdatedEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardActiveEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardAddedEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoteWhiteboardRemovedEvent
import app.velrania.teamlink.middleware.eventbus.event.SpotlightChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.WebinarRoomNumEvent
import app.velrania.teamlink.middleware.eventbus.event.WhiteboardStopSharingEvent
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ParticipantViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    val hostChanged = MutableLiveData(false)

    val mutedAllUpdated = MutableLiveData(false)

    val participantsSetChanged = MutableLiveData(false)

    val attendeeNum = MutableLiveData(0)

    val panelistsNum = MutableLiveData(0)

    // used when participants info changed (eg. avatar/displayName/isScreenSharing/hasVideo/micStatus)
    // as well as when participants are added or removed
    val dataSetChanged = MutableLiveData(false)

    val meetingLocked = MutableLiveData(conferenceComponent.meetingLocked)

    val waterMark = MutableLiveData(conferenceComponent.waterMark)

    val onlyHostShareScreen = MutableLiveData(conferenceComponent.onlyHostShareScreen)

    val coHostChanged = MutableLiveData(false)

    val participantLeft = MutableLiveData<Participant>()

    val broadcastChange = MutableLiveData(false)

    // 预选中的数目
    var spotlightSize = ConfStatus.spotlightSet.size

    /**
     * postValue delivers these on the main thread later, so reading .value right after
     * construction still gives 0.
     */
    init {
        attendeeNum.postValue(conferenceComponent.attendeeNum)
        panelistsNum.postValue(conferenceComponent.inMeetingParticipants.size)
    }

    /**
     * Returns how many tiles the spotlight really occupies, including extra screen-share and
     * whiteboard tiles.
     */
    val actualSpotlightCount: Int get() {
        // With nothing spotlighted the result is 0, and the desktop and whiteboard extras are
        // never counted.
        if (ConfStatus.spotlightSet.isEmpty()) {
            return 0
        }
        val participants = getParticipants()
        val desktopTrack = conferenceComponent.desktopTrack
        val p = if (desktopTrack != null) {
            conferenceComponent.getInMeetingParticipantById(desktopTrack.participantId)
        } else {
            null
        }
        var whiteboardHolder: Participant? = null
        val activeWhiteboard = conferenceComponent.activeWhiteboard
        for (participant in participants) {
            if (participant.id == activeWhiteboard?.creatorId) {
                whiteboardHolder = participant
                break
            }
        }
        // Only an active entry of type "whiteboard" adds an extra tile; other types add nothing
        // even when their creator is spotlighted.
        val hasWhiteboard = activeWhiteboard != null && activeWhiteboard.type == "whiteboard"
        // Copy into a new set so the extra entries below never alter ConfStatus.spotlightSet.
        val ss = hashSetOf<String>()
        ss.addAll(ConfStatus.spotlightSet)
        // A spotlighted sharer also gets a screen-share tile, counted by adding the participant
        // id. For example, spotlight {"m1"} with a sharer whose mainStreamId is "m1" and id is
        // "d1" gives 2. If the id is already in the set, the count stays the same.
        if (desktopTrack != null && p != null) {
            if (ss.contains(p.mainStreamId)) {
                // 加上替身的数量
                ss.add(p.id)
            }
        }
        // A fresh random UUID adds exactly one entry for the whiteboard tile, because it cannot
        // match any existing id.
        if (hasWhiteboard && whiteboardHolder != null
            && ss.contains(whiteboardHolder.id)) {
            // 加上替身的数量
            ss.add(UUID.randomUUID().toString())
        }
        return ss.size
    }

    /**
     * Side streams are left out, so they are never matched as the whiteboard holder.
     */
    private fun getParticipants(): List<Participant> {
        var participants = conferenceComponent.inMeetingParticipants
        if (participants.isNotEmpty()) {
            participants = participants.filter {
                !it.sideStream
            }
        }
        return participants
    }

    /**
     * Each handler runs on MAIN because it sets LiveData with setValue, which must run on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        // These flags are only ever set to true, so they act as signals. Observers are notified on
        // every set, even when the value is already true.
        hostChanged.value = true
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        hostChanged.value = true
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpotlightChangeEvent(event: SpotlightChangeEvent) {
        // The event's count replaces the size read from ConfStatus.spotlightSet at construction.
        spotlightSize = event.size
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMutedAllEvent(event: MutedAllUpdatedEvent) {
        mutedAllUpdated.value = event.mutedAll
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParticipantEvent(event: ParticipantEvent) {
        when (event.roomType) {
            RoomType.WAITING -> {
                when (event.type) {
                    // In the waiting room, a role change only refreshes rows and does not change
                    // the participant set.
                    ParticipantAction.AVATAR_CHANGED, ParticipantAction.ROLE_CHANGED -> {
                        dataSetChanged.value = true
                    }
                    ParticipantAction.LEFT -> {
                        participantLeft.value = event.participant
                        participantsSetChanged.value = true
                        dataSetChanged.value = true
                    }
                    ParticipantAction.JOINED -> {
                        participantsSetChanged.value = true
                        dataSetChanged.value = true
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            RoomType.MEETING -> {
                when (event.type) {
                    ParticipantAction.AVATAR_CHANGED,
                    ParticipantAction.DISPLAY_NAME_CHANGED,
                    ParticipantAction.DESKTOP_GRANTED,
                    ParticipantAction.DESKTOP_RELEASED,
                    ParticipantAction.HAND_RAISED,
                    ParticipantAction.HAND_LOWERED,
                    ParticipantAction.TRACK_MUTE_CHANGED,
                    ParticipantAction.SIDE_STREAM_MARKED,
                    ParticipantAction.SHARE_STREAM_MARKED,
                    ParticipantAction.RECORDING_CHANGED,
                    ParticipantAction.TRACK_ADDED,
                    ParticipantAction.TRACK_REMOVED -> {
                        dataSetChanged.value = true
                    }
                    ParticipantAction.LEFT -> {
                        participantLeft.value = event.participant
                        participantsSetChanged.value = true
                        dataSetChanged.value = true
                    }
                    ParticipantAction.JOINED -> {
                        participantsSetChanged.value = true
                        dataSetChanged.value = true
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            RoomType.WEBINAR -> {
                when (event.type) {
                    ParticipantAction.AVATAR_CHANGED,
                    ParticipantAction.DISPLAY_NAME_CHANGED,
                    ParticipantAction.HAND_RAISED,
                    ParticipantAction.HAND_LOWERED -> {
                        dataSetChanged.value = true
                    }
                    // In a webinar, an attendee promoted to panelist is handled like a departure
                    // from this list.
                    ParticipantAction.LEFT, ParticipantAction.ATTENDEE_TO_PANELIST -> {
                        participantLeft.value = event.participant
                        participantsSetChanged.value = true
                        dataSetChanged.value = true
                    }
                    // A webinar role change also changes membership, so participantsSetChanged is
                    // raised as well.
                    ParticipantAction.ROLE_CHANGED, ParticipantAction.JOINED -> {
                        participantsSetChanged.value = true
                        dataSetChanged.value = true
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * One ConferenceInfoChangedEvent updates the lock, watermark and screen-share restriction
     * together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingLockedEvent(event: ConferenceInfoChangedEvent) {
        meetingLocked.value = event.meetingLocked
        waterMark.value = event.waterMark
        onlyHostShareScreen.value = event.onlyHostShareScreen
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteWhiteboardActiveEvent(event: RemoteWhiteboardActiveEvent) {
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteWhiteboardRemovedEvent(event: RemoteWhiteboardRemovedEvent) {
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteWhiteboardAddedEvent(event: RemoteWhiteboardAddedEvent) {
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWhiteboardStopSharingEvent(event: WhiteboardStopSharingEvent) {
        dataSetChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebinarRoomNumEvent(event: WebinarRoomNumEvent) {
        // Posts only when a count actually differs from the current value. A value still waiting
        // to be posted is not seen by this check.
        if (event.attendeesNum != attendeeNum.value) {
            attendeeNum.postValue(event.attendeesNum)
        }
        if (event.panelistsNum != panelistsNum.value) {
            panelistsNum.postValue(event.panelistsNum)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBroadcastingEvent(event: BroadcastingEvent) {
        // need refresh gui
        dataSetChanged.value = true
        broadcastChange.value = true
    }
}
