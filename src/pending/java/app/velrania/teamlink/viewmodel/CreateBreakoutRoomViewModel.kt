package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class CreateBreakoutRoomViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {
    val participantCount = MutableLiveData(0)

    val showVersionOldTips = MutableLiveData(false)
    val hostChanged = MutableLiveData(false)

    init {
        val participants: List<Participant> = getParticipants()
        participantCount.value = participants.size

        checkOldVersion()
    }

    fun createBreakoutRoom(
        roomNum: Int, assignType: BreakoutRoomModel.AssignType,
        unAssignName: String
    ) {
        // Also guards the division and remainder below against a zero room count.
        if (roomNum < 1) {
            return
        }

        val breakoutRoomModel = BreakoutRoomModel()
        val meetingId: String = conferenceComponent.id
        val participants = getParticipants()

        if (assignType == BreakoutRoomModel.AssignType.AUTOMATICALLY) {
            breakoutRoomModel.allowParticipantsChooseRoom = false

            // The first `extra` rooms get one extra person. For example, 7 people in 3 rooms gives
            // perRoom 2 and extra 1, so the rooms hold 3, 2 and 2. With 2 people in 3 rooms,
            // perRoom is 0 and extra is 2, so the rooms hold 1, 1 and 0.
            val perRoom = participants.size / roomNum

            val extra = participants.size % roomNum

            var index = 0

            for (i in 0 until roomNum) {
                val users = CopyOnWriteArrayList<String>()

                for (j in 0 until perRoom) {
                    if (index < participants.size) {
                        users.add(participants[index].clientId)
                        index++
                    }
                }

                if ((i < extra) && (index < participants.size)) {
                    users.add(participants[index].clientId)
                    index++
                }

                breakoutRoomModel.breakoutRooms.add(
                    BreakoutRoom(
                        meetingId + "_" + UUID.randomUUID(),
                        ("Room_" + (i + 1)),
                        users
                    )
                )
            }
            // Automatic assignment places everyone, so the unassigned room starts empty.
            breakoutRoomModel.unAssigned = BreakoutRoom("", unAssignName, CopyOnWriteArrayList())
        } else {
            // Manual assignment creates empty rooms and puts every eligible participant in the
            // unassigned room.
            for (i in 0 until roomNum) {
                breakoutRoomModel.breakoutRooms.add(
                    BreakoutRoom(
                        meetingId + "_" + UUID.randomUUID(), ("Room_" + (i + 1)),
                        CopyOnWriteArrayList()
                    )
                )
            }
            val users = CopyOnWriteArrayList<String>()
            for (participant in participants) {
                users.add(participant.clientId)
            }
            breakoutRoomModel.unAssigned = BreakoutRoom("", unAssignName, users)
        }

        breakoutRoomModel.breakoutMainRoomId = conferenceComponent.breakoutHallRoomId ?: ""

        breakoutRoomModel.assignType = assignType

        // The model is handed on through shared ConfStatus state rather than returned.
        ConfStatus.breakoutRoomModel = breakoutRoomModel
    }

    /**
     * No main-thread mode is set here, so the count is posted rather than set.
     */
    @Subscribe
    fun onParticipantEvent(event: ParticipantEvent) {
        when (event.type) {
            ParticipantAction.CLIENT_ID_SET, ParticipantAction.LEFT -> {
                val participants: List<Participant?> = getParticipants()
                participantCount.postValue(participants.size)

                checkOldVersion()
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.value = true
    }

    private fun getParticipants(): List<Participant> {
        var list: List<Participant> = conferenceComponent.inMeetingParticipants


        if (list.isNotEmpty()) {
            // Keeps only other real attendees: side streams, share streams, the local user and
            // anyone without a client id are excluded.
            list = list.filter { p -> !p.sideStream && !p.shareStream && !p.clientId.isNullOrEmpty() && !p.local }
        }


        return list
    }

    private fun checkOldVersion() {
        val participants: List<Participant> = conferenceComponent.inMeetingParticipants
        if (!participants.isEmpty()) {
            for (participant in participants) {
                // A real participant with no client id turns on the old-version tip. Nothing here
                // turns it off again.
                if (!participant.sideStream && !participant.shareStream) {
                    if (participant.clientId.isNullOrEmpty()) {
                        showVersionOldTips.postValue(true)
                        break
                    }
                }
            }
        }
    }
}
