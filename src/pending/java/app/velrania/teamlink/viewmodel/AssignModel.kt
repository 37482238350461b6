package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ParticipantEvent
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

@HiltViewModel
class AssignModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {
     /**
      * Posted true on each join, rename or avatar change; observers re-read participants rather
      * than use the value.
      */
     val onParticipantChange = MutableLiveData<Boolean>(false)
     val onParticipantleave = MutableLiveData<Participant>(null)

    //事件处理
    @Subscribe
    fun onParticipantEvent(event: ParticipantEvent) {
        // No thread mode is set, so this runs on the posting thread; postValue hands the update to
        // the main thread.
        when (event.type) {
            // 参与者加入、名字变化
            ParticipantAction.JOINED,
            ParticipantAction.DISPLAY_NAME_CHANGED,
            ParticipantAction.AVATAR_CHANGED -> {
                onParticipantChange.postValue(true)
            }
            //参与者离开
            ParticipantAction.LEFT -> {
                onParticipantleave.postValue(event.participant)
            }

            else -> {

            }
        }
    }

}
