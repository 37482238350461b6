/*
 * Creates or updates a meeting room through the account service and reports the outcome through
 * LiveData for the screen and through EventBus for the rest of the app. Both methods set
 * processing before the request, and each callback they pass clears it. On success, both post
 * FetchRoomEvent. createRoom then hands the returned room to meetingRoom, while saveRoom sets
 * finished. Failures post a toast with the same save-error string.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.UpdateRoomRequest
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.eventbus.event.FetchRoomEvent
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.MeetingRoom
import com.google.gson.JsonObject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

@HiltViewModel
class MeetingRoomViewModel @Inject constructor(private val apiDelegate: ApiDelegate, private val apiHandler: ApiHandler) : ViewModel() {

    /**
     * Set by postValue from the callbacks rather than by direct assignment, so the callbacks can
     * update it from any thread.
     */
    var processing = MutableLiveData<Boolean>(false)
    /**
     * Set only by createRoom on success, with the room the server returned.
     */
    var meetingRoom = SingleLiveEvent<MeetingRoom>()
    /**
     * Set true only by a successful saveRoom and never reset in this class.
     */
    var finished = MutableLiveData<Boolean>(false)

    fun createRoom(name: String, password: String?, meetingLock: Boolean, joinBeforeHost: Boolean, waterMark: Boolean,onlyHostShareScreen: Boolean, allowMemberRecording: Boolean, isMuteParticipantsOnEntry: Boolean) {

        processing.postValue(true)

        // Extra room settings travel as a JSON string in the last request field, for example
        // {"mute_participant_audio":true}.
        var jsonObject = JsonObject()
        jsonObject.addProperty("mute_participant_audio", isMuteParticipantsOnEntry)

        apiHandler.handle(
            apiDelegate.accountService.createRoom(UpdateRoomRequest(name, password, meetingLock, joinBeforeHost, waterMark, onlyHostShareScreen, allowMemberRecording, jsonObject.toString())),
            object : ApiHandler.SuccessCallback<MeetingRoom> {
                override fun onSuccess(data: MeetingRoom) {
                    CLog.i("MeetingRoomViewModel createRoom success")
                    // Posted on the default EventBus before the LiveData updates, so
                    // FetchRoomEvent subscribers learn of the new room.
                    EventBus.getDefault().post(FetchRoomEvent())

                    processing.postValue(false)
                    meetingRoom.postValue(data)
                }
            },
                object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.i("MeetingRoomViewModel createRoom error: " + error.message)

                        processing.postValue(false)
                        // A server error and a network error end the same way: processing is
                        // cleared and the save-error toast is shown.
                        EventBus.getDefault().post(ToastEvent(R.string.errorSaveRoom))
                    }
                },
                object : ApiHandler.IOExceptionCallback {
                    override fun onIOException(e: IOException) {
                        CLog.i("MeetingRoomViewModel createRoom network error: " + e.message)

                        processing.postValue(false)
                        EventBus.getDefault().post(ToastEvent(R.string.errorSaveRoom))
                    }
                })
    }

    /**
     * Sends the same request body as createRoom, addressed by id through updateRoom; only a
     * success callback and a server-error callback are passed here.
     */
    fun saveRoom(id: String, name: String, password: String?, meetingLock: Boolean, joinBeforeHost: Boolean, waterMark: Boolean,onlyHostShareScreen: Boolean, allowMemberRecording: Boolean, isMuteParticipantsOnEntry: Boolean) {

        var jsonObject = JsonObject()
        jsonObject.addProperty("mute_participant_audio", isMuteParticipantsOnEntry)

        processing.postValue(true)

        // Unlike createRoom, this request sets finished instead of publishing the room, so the
        // screen can close after an edit.
        apiHandler.handle(
            apiDelegate.accountService.updateRoom(id, UpdateRoomRequest(name, password, meetingLock, joinBeforeHost, waterMark, onlyHostShareScreen, allowMemberRecording, jsonObject.toString())),
            object : ApiHandler.SuccessCallback<MeetingRoom> {
                override fun onSuccess(data: MeetingRoom) {
                    CLog.i("MeetingRoomViewModel saveRoom success")
                    EventBus.getDefault().post(FetchRoomEvent())

                    processing.postValue(false)
                    finished.postValue(true)
                }
            },
            object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.i("MeetingRoomViewModel saveRoom error: " + error.message)

                    processing.postValue(false)
                    EventBus.getDefault().post(ToastEvent(R.string.errorSaveRoom))
                }
            })
    }

    companion object {
        private const val TAG = "MeetingRoomViewModel"
    }
}
