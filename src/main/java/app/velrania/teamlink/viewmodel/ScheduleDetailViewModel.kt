/*
 * Looks up a meeting room by id through the account API and reports the outcome in two LiveData
 * fields: the room on success, or the requested id on error.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.model.MeetingRoom
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ScheduleDetailViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler
) : ViewModel() {

    var meetingRoom = MutableLiveData<MeetingRoom>()
    /**
     * Starts as an empty string; on failure it receives the meeting id that failed, not an error
     * message, so observers know which join failed.
     */
    var error = MutableLiveData("")
    fun joinMeeting(meetingId: String) {
        apiHandler.handle(apiDelegate.accountService.getRoom(meetingId),
            object : ApiHandler.SuccessCallback<MeetingRoom> {
                override fun onSuccess(data: MeetingRoom) {
                    meetingRoom.postValue(data)
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(resp: ErrorResponse) {
                    error.postValue(meetingId)
                }

            })
    }
}
