/*
 * Backs a screen for searching, joining and pinning meetings. Room history and single rooms come
 * from account service calls passed through apiHandler, and their results are posted to LiveData.
 * The meeting room list is read straight from the local database dao. Pinning or unpinning posts a
 * toast on the default EventBus, and on success it re-fetches the history so historyList shows the
 * new pin state.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.MeetingHistory
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.R

import dagger.hilt.android.lifecycle.HiltViewModel
import org.greenrobot.eventbus.EventBus

import javax.inject.Inject

@HiltViewModel
class StartMeetingSearchViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val databaseDelegate: DatabaseDelegate,
    private val conferenceSharedPrefs: ConferenceSharedPrefs
) : ViewModel() {
    companion object {
        private val TAG = StartMeetingSearchViewModel::class.java.simpleName
    }

    var historyList: MutableLiveData<List<MeetingHistory>> = MutableLiveData()
    /**
     * Taken from the dao once at construction, so its updates come only from that LiveData.
     */
    var meetingList: LiveData<List<MeetingRoom>> = databaseDelegate.dao.getMeetingRooms()
    /**
     * Holds the meeting id of the last failed join rather than an error message.
     */
    var error: MutableLiveData<String> = MutableLiveData("")
    var meetingRoom: MutableLiveData<MeetingRoom> = MutableLiveData()

    /**
     * A successful call replaces the whole list. No error lambda is passed here, so this method
     * adds no failure handling and posts nothing on failure.
     */
    fun getRoomHistory() = apiHandler.handle(
        apiDelegate.accountService.getRoomHistory(),
        success = {
            historyList.postValue(it)
        }
    )

    /**
     * On success the fetched room is posted. On failure the requested id goes to error so the
     * observer can tell which id could not be joined.
     */
    fun joinMeeting(meetingId: String) = apiHandler.handle(
        apiDelegate.accountService.getRoom(meetingId),
        success = {
            meetingRoom.postValue(it)
        }, error = {
            error.postValue(meetingId)
        }
    )

    /**
     * pin true calls the pin endpoint and false calls the unpin endpoint. Both branches only
     * differ in endpoint, toast string and log text, and both refresh the history after success.
     */
    fun onPin(meetingId: String, pin: Boolean) {
        CLog.i("$TAG onPin $meetingId pin:$pin")
        if (pin) {
            apiHandler.handle(
                apiDelegate.accountService.pinRoomHistory(meetingId),
                success = {
                    EventBus.getDefault()
                        .post(ToastEvent(R.string.pinnedSuccessfully))
                    CLog.i("$TAG pin $meetingId success")
                    getRoomHistory()
                },
                error = { error ->
                    EventBus.getDefault().post(ToastEvent((R.string.failedPin)))
                    CLog.i("$TAG pin $meetingId error: ${error.message}")
                }
            )
        } else {
            apiHandler.handle(
                apiDelegate.accountService.unpinRoomHistory(meetingId),
                success = {
                    EventBus.getDefault()
                        .post(ToastEvent(R.string.unpinnedSuccessfully))
                    CLog.i("$TAG unPin $meetingId success")
                    getRoomHistory()
                },
                error = { error ->
                    EventBus.getDefault().post(ToastEvent((R.string.failedUnpin)))
                    CLog.i("$TAG unPin $meetingId error: ${error.message}")
                }
            )
        }
    }

    /**
     * Read from prefs on every access, not cached in the view model.
     */
    val showPreviewBeforeMeeting: Boolean get() {
        return conferenceSharedPrefs.showPreviewBeforeMeeting
    }

}
