package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.WhiteboardStopSharingEvent
import app.velrania.teamlink.middleware.model.Whiteboard

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

@HiltViewModel
class WhiteboardSettingViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    /**
     * Captured at construction, so a later change of the active whiteboard is not seen here.
     */
    var whiteboard: Whiteboard? = conferenceComponent.activeWhiteboard
    val stopSharing: MutableLiveData<Boolean> = MutableLiveData(false)

    fun setEditable(value: Boolean) {
        whiteboard?.run {
            // Only a local whiteboard can change editability; for others the call does nothing.
            if (local) {
                editable = value
                conferenceComponent.updateWhiteboard(this)
            }
        }
    }

    /**
     * Called only while this object is registered with EventBus.
     */
    @Subscribe
    public fun onWhiteboardStopSharingEvent(event: WhiteboardStopSharingEvent) {
        stopSharing.postValue(true)
    }
}
