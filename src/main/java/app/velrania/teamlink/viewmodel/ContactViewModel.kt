/*
 * Starts audio or video calls to one contact and signals through finished when that contact is
 * deleted elsewhere. init(contactId) must run before call or any ContactDeleteEvent, because
 * contactId is lateinit. The instance is registered on EventBus from construction until onCleared.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.CallRequest
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactDeleteEvent
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ContactViewModel
@Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val databaseDelegate: DatabaseDelegate,
) : ViewModel() {

    // Becomes the only entry in profileIds for every call request.
    private lateinit var contactId: String

    fun init(contactId: String) {
        this.contactId = contactId
    }

    val finished = MutableLiveData(false)
    val meetingList: LiveData<List<MeetingRoom>> = databaseDelegate.dao.getMeetingRooms()

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    // Posts SendVideoCall or SendAudioCall analytics, then asks the server to call just this
    // contact into meetingId, with inMeeting false.
    fun call(meetingId: String, isVideoCall: Boolean) {
        if (isVideoCall) {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "SendVideoCall"))
        } else {
            EventBus.getDefault().post(AnalyticsEvent("Contact", "SendAudioCall"))
        }
        val callRequest = CallRequest(
            meetingId = meetingId,
            inMeeting = false,
            isVideoCall = isVideoCall,
            profileIds = listOf(contactId)
        )
        apiHandler.handle(
            apiDelegate.accountService.call(callRequest),
            object : ApiHandler.SuccessCallback<ResponseBody> {
                // Success needs no local action, so the callback body is empty.
                override fun onSuccess(data: ResponseBody) {
                }
            }
        )
    }

    // Runs on the main thread. The view is finished only when the deleted profile matches
    // contactId.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactDeleteEvent(event: ContactDeleteEvent) {
        if (event.profileId == contactId) {
            finished.postValue(true)
        }
    }
}
