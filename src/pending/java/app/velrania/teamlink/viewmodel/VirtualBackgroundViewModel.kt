package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.VirtualBackgroundUpdateEvent
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

@HiltViewModel
class VirtualBackgroundViewModel @Inject constructor(
    val conferenceSharedPrefs: ConferenceSharedPrefs,
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {

    /**
     * Only seeded from the stored value here; later writes to virtualBackground do not update it.
     */
    val selected: MutableLiveData<Int> = MutableLiveData(virtualBackground)
    /**
     * Read once. Edits stay in memory until updateVirtualBackgroundList writes them back.
     */
    var virtualBackgroundList: ArrayList<String> = conferenceSharedPrefs.virtualBackgroundList

    var virtualBackground: Int
        get() = conferenceSharedPrefs.virtualBackground
        set(value) {
            // Stored first, so listeners that read the prefs on the event see the new value.
            conferenceSharedPrefs.virtualBackground = value
            // trigger registered update listener
            EventBus.getDefault().post(VirtualBackgroundUpdateEvent(value))
        }

    fun updateVirtualBackgroundList() { conferenceSharedPrefs.virtualBackgroundList = virtualBackgroundList }
}
