/*
 * Loads one meeting room over the API for a pre-meeting preview and turns EventBus events about
 * virtual backgrounds and devices into LiveData the screen can observe. The view model registers
 * with the default EventBus when created and unregisters in onCleared, so its handlers only fire
 * while it is alive. The preview setting is read and written straight through to
 * ConferenceSharedPrefs.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.eventbus.event.VirtualBackgroundUpdateEvent
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class PreviewViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    val conferenceSharedPrefs: ConferenceSharedPrefs,
    val authenticator: Authenticator
) : ViewModel() {

    /**
     * Only the success callback in getMeetingInfo writes this, so a failed fetch leaves it null or
     * at the last room loaded.
     */
    val meetingRoom = MutableLiveData<MeetingRoom?>(null)
    /**
     * Only ever set to true and never reset here, so after the first event the value stays true
     * while observers are notified again on each event.
     */
    val virtualBackgroundUpdate = MutableLiveData(false)
    var deviceEvent = MutableLiveData<DeviceEvent?>(null)

    /**
     * All three start null and nothing in this class reads or writes them.
     */
    var videoMutedTmp: Boolean? = null
    var audioMutedTmp: Boolean? = null
    var mirrorTmp: Boolean? = null

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun getMeetingInfo(id: String) {
        apiHandler.handle(
            apiDelegate.accountService.getRoom(id),
            success = object : ApiHandler.SuccessCallback<MeetingRoom> {
                override fun onSuccess(data: MeetingRoom) {
                    meetingRoom.postValue(data)
                }
            },
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualBackgroundUpdate(event: VirtualBackgroundUpdateEvent) {
        // postValue, even on the main thread, delivers on a later main-loop pass; several posts
        // before then reach observers only as the last one.
        virtualBackgroundUpdate.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVirtualBackgroundUpdate(event: DeviceEvent) {
        deviceEvent.postValue(event)
    }

    /**
     * Not cached: each get and set goes straight to ConferenceSharedPrefs, the same setting
     * ProfileViewModel exposes.
     */
    var showPreviewBeforeMeeting: Boolean
        get() = conferenceSharedPrefs.showPreviewBeforeMeeting
        set(value) {
            conferenceSharedPrefs.showPreviewBeforeMeeting = value
        }
}
