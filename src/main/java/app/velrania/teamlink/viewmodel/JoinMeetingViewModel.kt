/*
 * Looks up a meeting room by id through the account service and exposes the outcome as LiveData.
 * processing is raised before the request and cleared on either outcome. Then either meetingRoom
 * receives the room or error receives the id of the meeting that failed.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class JoinMeetingViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val conferenceSharedPrefs: ConferenceSharedPrefs
) : ViewModel() {

    /**
     * Starts as an empty string, so observers should treat empty as no error; on failure it holds
     * the meeting id, not a message.
     */
    var error: MutableLiveData<String> = MutableLiveData("")
    var processing: MutableLiveData<Boolean> = MutableLiveData(false)
    var meetingRoom: MutableLiveData<MeetingRoom> = MutableLiveData()

    fun joinMeeting(meetingId: String) {
        processing.postValue(true)
        apiHandler.handle (
                apiDelegate.accountService.getRoom(meetingId),
                object: ApiHandler.SuccessCallback<MeetingRoom> {
                    override fun onSuccess(data: MeetingRoom) {
                        processing.postValue(false)
                        meetingRoom.postValue(data)
                    }
                },
                object: ApiHandler.ErrorCallback {
                    override fun onError(resp: ErrorResponse) {
                        processing.postValue(false)
                        error.postValue(meetingId)
                    }
                }
        )
    }

    /**
     * Read from shared preferences on every access, so it reflects the current setting rather than
     * a value captured at construction.
     */
    val showPreviewBeforeMeeting: Boolean
        get() = conferenceSharedPrefs.showPreviewBeforeMeeting
}
