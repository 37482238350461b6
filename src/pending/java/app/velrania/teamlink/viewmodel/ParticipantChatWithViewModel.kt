package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Tracks whether the host has changed while participants chat.
 */
@HiltViewModel
class ParticipantChatWithViewModel @Inject constructor(conferenceComponent: ConferenceComponent, adsComponent: AdsComponent) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    val hostChanged = MutableLiveData<Boolean>(false)

    /**
     * This is delivered on the main thread, so value is set directly. It arrives only while the
     * object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.value = true
    }

}
