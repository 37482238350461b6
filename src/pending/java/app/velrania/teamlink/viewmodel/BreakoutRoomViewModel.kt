package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomAutoCLoseSecChangeEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomInProgressEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomLeaveCountDownEvent
import app.velrania.teamlink.middleware.eventbus.event.BreakoutRoomNotStartEvent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.RoomType
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

@HiltViewModel
class BreakoutRoomViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val devSharedPrefs: DevSharedPrefs,
    val conferenceSharedPrefs: ConferenceSharedPrefs
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    val onParticipantChange = MutableLiveData(false)
    val onParticipantLeft = MutableLiveData("")
    val onBreakoutRoomInProgress = MutableLiveData(false)
    val onBreakoutRoomEnd = MutableLiveData(false)
    val onBrleaveCountDownSec = MutableLiveData(0)
    val onBrAutoCloseSec = MutableLiveData(0)

    //事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onParticipantEvent(event: ParticipantEvent) {
        // Hall events drive the breakout list; meeting events drive the main list.
        when (event.roomType) {
            RoomType.BREAKOUT_HALL -> {//处理小组讨论界面
                when (event.type) {
                    ParticipantAction.CLIENT_ID_SET,
                    ParticipantAction.DISPLAY_NAME_CHANGED,
                    ParticipantAction.BREAKOUT_ROOM_STATS_CHANGED,
                    ParticipantAction.AVATAR_CHANGED -> {
                        // Only the hall also refreshes on BREAKOUT_ROOM_STATS_CHANGED.
                        onParticipantChange.postValue(true);
                    }
                    //参与者离开
                    ParticipantAction.LEFT -> {
                        onParticipantLeft.postValue(event.participant.clientId)
                    }

                    else -> {}
                }

            }
            RoomType.MEETING -> {//大会议界面
                // While breakout rooms are in progress, main-meeting events are dropped so they do
                // not refresh this screen.
                if (ConfStatus.breakoutRoomModel?.stats == BreakoutRoomModel.BreakoutStats.IS_IN_PROGRESS) {
                    return
                }
                when (event.type) {
                    ParticipantAction.CLIENT_ID_SET,
                    ParticipantAction.DISPLAY_NAME_CHANGED,
                    ParticipantAction.AVATAR_CHANGED -> {
                        onParticipantChange.postValue(true)
                    }
                    ParticipantAction.LEFT -> {
                        onParticipantLeft.postValue(event.participant.clientId)
                    }
                    else -> {}
                }
            }
            else -> {
            }
        }

    }

    /**
     * These handlers already run on the main thread, yet postValue still defers delivery; several
     * posts before it runs collapse into the last value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomInProgressEvent(event: BreakoutRoomInProgressEvent) {
        onBreakoutRoomInProgress.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomNotStartEvent(event: BreakoutRoomNotStartEvent) {
        onBreakoutRoomEnd.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomLeaveCountDownEvent(event: BreakoutRoomLeaveCountDownEvent) {
        // Forwarded unchanged; with a per-second countdown, coalesced posts may skip a tick.
        onBrleaveCountDownSec.postValue(event.countDownSec)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBreakoutRoomAutoCLoseSecChangeEvent(event: BreakoutRoomAutoCLoseSecChangeEvent) {
        onBrAutoCloseSec.postValue(event.countDownSec)
    }

    /**
     * Drops side streams, share streams, entries without a client id and the local participant.
     * For example, [local, A, A's share stream] gives [A]. An empty source is returned as is.
     */
    val participants: List<Participant> get() {
        val inBreakoutParticipants = conferenceComponent.inBreakoutParticipants
        return if (inBreakoutParticipants.isEmpty()) {
            inBreakoutParticipants
        } else {
            return inBreakoutParticipants
                .filter { !it.sideStream && !it.shareStream && !it.clientId.isNullOrEmpty() && !it.local }
                .toList()
        }
    }

    fun startBreakOutRoom(){
        conferenceComponent.startBreakoutRoom()
    }


}
