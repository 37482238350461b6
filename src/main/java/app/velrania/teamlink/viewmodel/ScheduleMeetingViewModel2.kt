/*
 * Loads a meeting room from the local database and publishes it, either by id or by matching the
 * server's room history, and sends schedule create and update requests through ApiHandler. Room
 * lookups run on the diskIO executor and publish with postValue, which LiveData accepts from
 * background threads. Both schedule calls write to the single scheduleResult field: the returned
 * Schedule on success, or null on an error response or IOException. An observer therefore reads
 * null as failure and cannot tell which call produced a value.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.MeetingHistory
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.model.SecurityOption
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException

import javax.inject.Inject

@HiltViewModel
class ScheduleMeetingViewModel2 @Inject constructor(private val databaseDelegate: DatabaseDelegate, private val apiDelegate: ApiDelegate, private val apiHandler: ApiHandler, private val appExecutors: AppExecutors) : ViewModel() {
    companion object {
        private const val TAG = "ScheduleMeetingViewModel2"
    }

    /**
     * Written by both getRoomById and getRoomHistory, so whichever posts last decides the final
     * value.
     */
    var meeting: MutableLiveData<MeetingRoom> = MutableLiveData()
    var scheduleResult: MutableLiveData<Schedule> = MutableLiveData()
    /**
     * Set only by getRoomById, to the chosen room's name; getRoomHistory leaves it unchanged.
     */
    var meetingNameEdit: MutableLiveData<String> = MutableLiveData()

    /**
     * Reads every stored room and picks the one whose id equals id. If none matches, it falls back
     * to the first stored room. If the list is empty it returns without posting, leaving both
     * fields as they were. For example, id "b" with rooms [a, c] posts room a and a's name.
     */
    fun getRoomById(id: String) {
        appExecutors.diskIO().execute {
            val rooms: List<MeetingRoom> = databaseDelegate.dao.getMeetingRoomsNotLive()
            var room = rooms.find { it.id == id }
            if (room == null) {
                room = rooms.firstOrNull() ?: return@execute
                meeting.postValue(room)
                meetingNameEdit.postValue(room.name)
            } else {
                meeting.postValue(room)
                meetingNameEdit.postValue(room.name)
            }
        }
    }

    /**
     * On success, switches to diskIO to match the fetched history against stored rooms. Entries
     * are tried in order, and the first whose stringId equals a stored room id wins. With no match
     * the last stored room is posted, and with no stored rooms nothing is posted. For example,
     * history [x, b] with rooms [b, c] posts b, while history [x] posts c.
     */
    fun getRoomHistory() {
        apiHandler.handle(apiDelegate.accountService.getRoomHistory(), object : ApiHandler.SuccessCallback<List<MeetingHistory>> {
            override fun onSuccess(data: List<MeetingHistory>) {
                appExecutors.diskIO().execute {
                    val rooms: List<MeetingRoom> = databaseDelegate.dao.getMeetingRoomsNotLive()
                    var room: MeetingRoom? = null
                    for (history in data) {
                        room = rooms.find { it.id == history.stringId }
                        if (room != null) {
                            meeting.postValue(room)
                            break
                        }
                    }
                    // room keeps the result of the last lookup, so it is null here only when data
                    // was empty or no entry matched.
                    if (room == null) {
                        if (rooms.isNotEmpty()) {
                            meeting.postValue(rooms.last())
                        }
                    }
                }
            }
        })
    }

    /**
     * Wraps the security flags in a SecurityOption and the timing and repeat fields in a new
     * Schedule with a null first argument. It then posts the created Schedule, or null on failure,
     * to scheduleResult.
     */
    fun createSchedule(title: String, startTime: Long, endTime: Long, timeZone: String, gmt: Int, repeatRules: String?,
                       meetingId: String?, password: String?, meetingLock: Boolean, addToCalendar: Boolean, joinBeforeHost: Boolean,
                       waterMark: Boolean, onlyHostShareScreen: Boolean, allowMemberRecording: Boolean, muteOnEntry: String) {
        val securityOption = SecurityOption(password, meetingLock, joinBeforeHost, waterMark, onlyHostShareScreen, allowMemberRecording, null, muteOnEntry)
        val schedule = Schedule(null,
                title,
                startTime,
                endTime,
                timeZone,
                gmt,
                repeatRules,
                meetingId,
                null,
                addToCalendar,
                null,
                null,
                null,
                securityOption,
                null)
        // The schedule carries the meeting password, so it is not serialized into the log
        CLog.w("ScheduleMeetingViewModel2 CreateSchedule: $title")
        apiHandler.handle(apiDelegate.accountService.createSchedule(schedule),
                object : ApiHandler.SuccessCallback<Schedule> {
                    override fun onSuccess(data: Schedule) {
                        CLog.w("ScheduleMeetingViewModel2 CreateSchedule Success")
                        scheduleResult.postValue(data)
                    }
                },
                object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.w("ScheduleMeetingViewModel2 CreateSchedule Error, code: ${error.code} ${error.message}")
                        scheduleResult.postValue(null)
                    }
                },
                object : ApiHandler.IOExceptionCallback {
                    override fun onIOException(e: IOException) {
                        CLog.w("ScheduleMeetingViewModel2 CreateSchedule Error IOException")
                        scheduleResult.postValue(null)
                    }
                }
        )
    }

    /**
     * The optional eventStartTime is forwarded unchanged to the service. Results land in the same
     * scheduleResult that createSchedule uses.
     */
    fun updateSchedule(id: String, schedule: Schedule, eventStartTime: Long? = null) {
        CLog.w("ScheduleMeetingViewModel2 UpdateSchedule: $id")
        apiHandler.handle(apiDelegate.accountService.updateSchedule(id, schedule, eventStartTime),
                object : ApiHandler.SuccessCallback<Schedule> {
                    override fun onSuccess(data: Schedule) {
                        scheduleResult.postValue(data)
                    }
                },
                object : ApiHandler.ErrorCallback {
                    override fun onError(error: ErrorResponse) {
                        CLog.w("ScheduleMeetingViewModel2 UpdateSchedule Error, code: ${error.code} ${error.message}")
                        scheduleResult.postValue(null)
                    }
                },
                object : ApiHandler.IOExceptionCallback {
                    override fun onIOException(e: IOException) {
                        CLog.w("ScheduleMeetingViewModel2 UpdateSchedule Error IOException")
                        scheduleResult.postValue(null)
                    }
                }
        )
    }
}
