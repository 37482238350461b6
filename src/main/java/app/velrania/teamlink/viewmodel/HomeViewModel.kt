/*
 * Backs the home screen's lists of rooms, schedules and meeting reports by turning EventBus events
 * from the UI into server calls made through apiHandler. Room results and generated report file
 * paths are written into the database, whose dao-backed fields feed the screen; schedule and cloud
 * report pages go into MutableLiveData fields instead. Paging state lives in scheduleNext and
 * nextReportPage, and report downloads are tracked in requestingIds so each row can show its own
 * progress. The instance registers with the default EventBus on creation and unregisters in
 * onCleared, so subscribers run only while the ViewModel is alive.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.ResultCode
import app.velrania.teamlink.middleware.api.response.BaseResponse
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.GetMeetingReportListResponse
import app.velrania.teamlink.middleware.api.response.GetRoomsResponse
import app.velrania.teamlink.middleware.api.response.GetScheduleResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.MeetingReportManager
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteMeetingReportEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteRoomEvent
import app.velrania.teamlink.middleware.eventbus.event.DeleteScheduleEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchMeetingReportEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchRoomEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchScheduleEvent
import app.velrania.teamlink.middleware.eventbus.event.LoadMoreMeetingReportsEvent
import app.velrania.teamlink.middleware.eventbus.event.LoadMoreScheduleEvent
import app.velrania.teamlink.middleware.eventbus.event.MeetingEndedKnown
import app.velrania.teamlink.middleware.eventbus.event.ToastEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.GlobalAccess
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingReportFile
import app.velrania.teamlink.middleware.model.Schedule
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.util.ScheduleUtils
import app.velrania.teamlink.middleware.R

import com.google.gson.Gson

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator,
    val adsComponent: AdsComponent,
    private val databaseDelegate: DatabaseDelegate,
    private val appExecutors: AppExecutors
) : ViewModel() {

    /**
     * Read directly from the database; getRoomsAsync refreshes it by replacing the stored rooms
     * rather than by posting to this field.
     */
    var meetingList = databaseDelegate.dao.getMeetingRooms()

    /**
     * getScheduleAsync replaces this list with the first page, and loadMoreSchedule appends each
     * later page to it.
     */
    var scheduleList = MutableLiveData<List<Schedule>>()

    var noteList = databaseDelegate.dao.getAllNotes()

    /**
     * Holds the next schedule page reported by the server; it starts at -1, and
     * onLoadMoreScheduleEvent asks for more only while it is above 0.
     */
    var scheduleNext = -1

    /**
     * These four are one-shot signals, so an observer that attaches later does not receive a stale
     * value again.
     */
    var meetingEndedKnown = SingleLiveEvent<Boolean>()
    var accountUpdate = SingleLiveEvent<Boolean>()
    var requestID = SingleLiveEvent<String>()
    var globalAccessFailed = SingleLiveEvent<Boolean>()

    /**
     * A positive value is the report page to load next, 0 means a request is in flight, and -1
     * means the server has no further pages.
     */
    var nextReportPage = 1
    /**
     * Accumulates every cloud report page loaded so far; a page-1 load starts it over.
     */
    var cloudReportList = MutableLiveData<ArrayList<MeetingReport>>()
    var localReportList = databaseDelegate.dao.getAllMeetingReports()

    var reportList: List<MeetingReport> = ArrayList()
    /**
     * A published copy of requestingIds that the UI can observe to mark reports that are still
     * downloading.
     */
    var requestReportList = MutableLiveData<ArrayList<Long>>()
    /**
     * Each change replaces this with a new list instead of mutating it, so a list already posted
     * is never altered afterwards.
     */
    private var requestingIds = ArrayList<Long>()
    var requestReport = MutableLiveData<MeetingReport>()
    /**
     * When a download finishes for the report with this id, the report is posted to requestReport
     * and the value is reset to 0.
     */
    var lastRequestReportId = 0L


    /**
     * Registration happens at construction so that events posted while the home screen is alive
     * reach this instance.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering lets the bus drop its reference to the cleared ViewModel, so no further
        // events reach it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode runs each handler on the main thread, where the LiveData values and paging
     * fields are read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteRoomEvent(event: DeleteRoomEvent) {
        deleteRoom(event.meetingId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchRoomEvent(event: FetchRoomEvent) {
        getRoomsAsync()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteScheduleEvent(event: DeleteScheduleEvent) {
        deleteSchedule(event.scheduleId, event.eventStartTime)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchScheduleEvent(event: FetchScheduleEvent) {
        getScheduleAsync()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreScheduleEvent(event: LoadMoreScheduleEvent) {
        // A value of -1 (never loaded) or 0 leaves the list as it is.
        if(scheduleNext > 0) {
            loadMoreSchedule()
        }
    }

    /**
     * EventBus matches subscribers by parameter type, so this overload receives only
     * MeetingEndedKnown and not FetchRoomEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchRoomEvent(event: MeetingEndedKnown) {
        meetingEndedKnown.postValue(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFetchMeetingReportsEvent(event: FetchMeetingReportEvent) {
        // Resetting to 1 makes the next load treat its result as page 1, discarding the reports
        // already accumulated.
        nextReportPage = 1
        getMeetingReportList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMoreMeetingReportsEvent(event: LoadMoreMeetingReportsEvent) {
        // Skips the load while one is in flight (0) or after the last page (-1).
        if(nextReportPage > 0)
            getMeetingReportList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMeetingReportEvent(event: DeleteMeetingReportEvent) {
        deleteMeetingReport(event.id)
    }

    /**
     * Only the success path is handled here; a response whose roomList is null leaves the stored
     * rooms untouched.
     */
    fun getRoomsAsync() {
        apiHandler.handle(apiDelegate.accountService.getRooms(), object : ApiHandler.SuccessCallback<GetRoomsResponse> {
            override fun onSuccess(data: GetRoomsResponse) {
                data.roomList?.let {
                    // Deleting before inserting removes rooms that no longer exist on the server,
                    // instead of merging old and new rows.
                    databaseDelegate.dao.run {
                        deleteMeetingRooms()
                        insertMeetingRooms(it)
                    }
                }
            }
        })
    }

    fun getScheduleAsync() {
        // Both schedule queries start from today's date, so the first page and every later page
        // cover the same range.
        val startTime = ScheduleUtils.getDateOfToday()
        CLog.d("HomeViewModel getScheduleAsync startTime: $startTime")
        apiHandler.handle(apiDelegate.accountService.getScheduleRecurringEvents(startTime), object : ApiHandler.SuccessCallback<GetScheduleResponse> {
            override fun onSuccess(data: GetScheduleResponse) {
                CLog.d("HomeViewModel getScheduleAsync: ${gson.toJson(data)}")
                // This replaces the whole list, and the next page number is taken from the same
                // response.
                scheduleList.postValue(data.recurringEvents)
                scheduleNext = data.nextPage
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel getScheduleAsync error: ${error.message}")
            }
        })
    }

    /**
     * Uses the stored scheduleNext as the page, then advances it from the response.
     */
    fun loadMoreSchedule() {
        val startTime = ScheduleUtils.getDateOfToday()
        CLog.d("HomeViewModel loadMoreSchedule startTime: $startTime, nextPage: $scheduleNext")
        apiHandler.handle(apiDelegate.accountService.getScheduleRecurringEvents(startTime, scheduleNext), object : ApiHandler.SuccessCallback<GetScheduleResponse> {
            override fun onSuccess(data: GetScheduleResponse) {
                CLog.d("HomeViewModel loadMoreSchedule: ${gson.toJson(data)}")
                // Merges shown and new items; for example 10 shown schedules plus a page of 10
                // posts a list of 20, and a null page reposts the 10 unchanged.
                var list = ArrayList<Schedule>()
                scheduleList.value?.let {
                    list.addAll(it)
                }
                data.recurringEvents?.let {
                    list.addAll(it)
                }
                scheduleList.postValue(list)
                scheduleNext = data.nextPage
            }
        })
    }

    /**
     * Stores the returned account as the current credential before signalling accountUpdate, so
     * observers read the updated account.
     */
    fun getUserInfo() {
        apiHandler.handle(apiDelegate.accountService.getUserInfo(), object : ApiHandler.SuccessCallback<Account> {
            override fun onSuccess(account: Account) {
                EventBus.getDefault().post(AnalyticsEvent("user", "getCurrentUserInfo"))

                authenticator.storeCredential(account)
                accountUpdate.postValue(true)
            }
        })
    }

    /**
     * On success observers receive the request id; on any error they receive globalAccessFailed
     * instead.
     */
    fun requestGlobalAccess() {
        apiHandler.handle(apiDelegate.accountService.requestGlobalAccess(), object : ApiHandler.SuccessCallback<GlobalAccess> {
            override fun onSuccess(data: GlobalAccess) {
                requestID.postValue(data.requestID)
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel requestGlobalAccess error: ${error.message}")
                globalAccessFailed.postValue(true)
            }
        })
    }

    /**
     * After a successful delete the rooms are fetched again so the database matches the server.
     */
    private fun deleteRoom(meetingId: String) {
        CLog.i("HomeViewModel deleteRoom meetingId: $meetingId")
        apiHandler.handle(apiDelegate.accountService.deleteRoom(meetingId), object : ApiHandler.SuccessCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody) {
                CLog.i("HomeViewModel deleteRoom success")
                getRoomsAsync()
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel deleteRoom error: ${error.message}")
                // Known server result codes each map to a specific toast, and any other failure
                // gets a generic delete-error toast.
                when (error.code) {
                    ResultCode.DELETE_MEETING_LAST -> {
                        EventBus.getDefault().post(ToastEvent(R.string.remainAtLeastOneRoom))
                    }
                    ResultCode.DELETE_MEETING_IN_SCHEDULES -> {
                        EventBus.getDefault().post(ToastEvent(R.string.cannotDeletedBecauseSchedulesUsing))
                    }
                    else -> {
                        EventBus.getDefault().post(ToastEvent(R.string.errorDeleteRoom))
                    }
                }
            }
        })
    }

    /**
     * eventStartTime is passed through as given, null by default; a successful delete reloads the
     * first schedule page, which also resets scheduleNext.
     */
    private fun deleteSchedule(scheduleId: String, eventStartTime: Long? = null) {
        CLog.d("HomeViewModel deleteSchedule deleteSchedule: $scheduleId")
        apiHandler.handle(apiDelegate.accountService.deleteSchedule(scheduleId, eventStartTime), object : ApiHandler.SuccessCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody) {
                CLog.i("HomeViewModel deleteSchedule success")
                getScheduleAsync()
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel deleteSchedule error: ${error.message}")
            }
        })
    }

    /**
     * Marks the page as in flight by setting nextReportPage to 0 before the call, so overlapping
     * load-more events cannot request the same page twice. For example, loading page 2 of 3 sets
     * 0, then 3 on success; loading page 3 of 3 sets -1. A missing totalPage counts as 0, so any
     * successful load with it sets -1.
     */
    fun getMeetingReportList() {
        CLog.d("HomeViewModel getMeetingReportList: $nextReportPage")
        if (nextReportPage <= 0)
            return
        val page = nextReportPage
        nextReportPage = 0 // request in flight

        apiHandler.handle(apiDelegate.accountService.getMeetingReportList(page), object : ApiHandler.SuccessCallback<BaseResponse<GetMeetingReportListResponse>> {
            override fun onSuccess(response: BaseResponse<GetMeetingReportListResponse>) {
                CLog.d("HomeViewModel getMeetingReportList: ${gson.toJson(response)}")
                var list = ArrayList<MeetingReport>()
                // Page 1 starts from an empty list, so a refresh never keeps reports from an
                // earlier load.
                if (page != 1) {
                    cloudReportList.value?.let {
                        list.addAll(it)
                    }
                }
                response.data?.objectList?.let {
                    list.addAll(it)
                }
                cloudReportList.postValue(list)

                if (page < (response.data?.totalPage ?: 0)) {
                    nextReportPage = page + 1
                } else {
                    nextReportPage = -1 // 無下頁
                }
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel getMeetingReportList error: ${error.message}")
                // The page is restored only if nothing else changed the value meanwhile, so a
                // reset to 1 made during the request is kept.
                if (nextReportPage == 0) {
                    nextReportPage = page
                }
            }
        }, object : ApiHandler.IOExceptionCallback {
            override fun onIOException(e: IOException) {
                // A network failure also frees the page, so a later load-more retries it.
                if (nextReportPage == 0) {
                    nextReportPage = page
                }
            }
        })
    }

    /**
     * For each report without an HTML file, a stored JSON file is turned into HTML locally;
     * otherwise, if there is no download URL and the id is positive, the report details are
     * fetched from the server. A report that has a download URL but neither file is left unchanged
     * here.
     */
    fun checkReportList(manager: MeetingReportManager, reportList: List<MeetingReport>) {
        CLog.d("HomeViewModel checkMeetingReport ${reportList.size}")
        for (report in reportList) {
            if (report.htmlFilePath.isNullOrEmpty()) {
                if (!report.jsonFilePath.isNullOrEmpty()) { // 若已存在則幫他產生出 htmlFile
                    // Generating the file and writing to the database run on the disk executor,
                    // off the main thread.
                    appExecutors.diskIO().execute {
                        report.htmlFilePath = manager.createReportHtmlFileFromJsonFile(report.jsonFilePath!!).path
                        databaseDelegate.dao.insertMeetingReport(report)
                    }
                } else if (report.downloadUrl.isNullOrEmpty() && report.id > 0) {
                    getMeetingReport(report, manager)
                }
            }
        }
    }

    /**
     * Marks the report as requesting for the whole chain: the details call supplies downloadUrl
     * and hands off to getReportJsonFile, which clears the mark when it finishes; an error here
     * clears it at once.
     */
    fun getMeetingReport(report: MeetingReport, manager: MeetingReportManager) {
        CLog.d("HomeViewModel getMeetingReport ${report.id}")
        requestReport(true, report.id)
        apiHandler.handle(apiDelegate.accountService.getMeetingReport(report.id), object : ApiHandler.SuccessCallback<BaseResponse<MeetingReport>> {
            override fun onSuccess(response: BaseResponse<MeetingReport>) {
                CLog.d("HomeViewModel getMeetingReport: ${response.data?.downloadUrl}")
                report.downloadUrl = response.data?.downloadUrl
                getReportJsonFile(report, manager)
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel getMeetingReport error: ${error.message}")
                requestReport(false, report.id)
            }
        })
    }

    fun getReportJsonFile(report: MeetingReport, manager: MeetingReportManager) {
        CLog.d("HomeViewModel getReportJsonFile ${report.downloadUrl}")
        // Marking again is harmless because requestReport adds each id only once.
        requestReport(true, report.id)
        EventBus.getDefault().post(AnalyticsEvent("Reports", "DownloadReports"))
        // Without a URL nothing can be downloaded, so the mark is cleared immediately.
        if (report.downloadUrl == null) {
            requestReport(false, report.id)
            return
        }
        report.downloadUrl?.let {
            apiHandler.handle(apiDelegate.reportJsonService.getReport(it), object : ApiHandler.SuccessCallback<MeetingReportFile> {
                override fun onSuccess(response: MeetingReportFile) {
                    CLog.d("HomeViewModel getReportJsonFile: ${gson.toJson(response)}")
                    // This runs on the disk thread, which is why the UI is updated through
                    // postValue and requestReport is synchronized.
                    appExecutors.diskIO().execute {
                        report.htmlFilePath = manager.createReportHtmlFileFromJsonFile(response).path
                        databaseDelegate.dao.insertMeetingReport(report)
                        requestReport(false, report.id)
                        // Only the report the user last asked for is pushed to requestReport, and
                        // clearing the id stops a later download of it from being posted again.
                        if (report.id == lastRequestReportId) {
                            requestReport.postValue(report)
                            lastRequestReportId = 0L
                        }
                    }
                }
            }, object : ApiHandler.ErrorCallback {
                override fun onError(error: ErrorResponse) {
                    CLog.w("HomeViewModel getMeetingReport error: ${error.message}")
                    requestReport(false, report.id)
                }
            })
        }
    }

    /**
     * Clears any pending-download state for the id, removes the report from the shown list before
     * calling the server, then deletes it remotely. On error, paging is reset and page 1 is
     * reloaded so the list matches the server again.
     */
    private fun deleteMeetingReport(id: Long) {
        CLog.d("HomeViewModel deleteMeetingReport $id")
        requestReport(false, id)
        if (lastRequestReportId == id) {
            lastRequestReportId = 0L
        }

        // remove delete item form list
        var list = ArrayList<MeetingReport>()
        cloudReportList.value?.let {
            list.addAll(it)
        }
        // The report leaves the shown list before the server call, and the error path reloads the list.
        // The list is reposted only when something was actually removed.
        list.filter {
            it.id == id
        }.toHashSet().let {
            if (it.isNotEmpty()) {
                list.removeAll(it)
                cloudReportList.postValue(list)
            }
        }

        apiHandler.handle(apiDelegate.accountService.deleteMeetingReport(id), object : ApiHandler.SuccessCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody) {
                CLog.i("HomeViewModel deleteMeetingReport success")
                // The mark was already cleared at the start, so this repeats that removal and
                // posts the list again.
                requestReport(false, id)
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("HomeViewModel deleteMeetingReport error: ${error.message}")
                nextReportPage = 1
                getMeetingReportList()
            }
        })
    }

    /**
     * Synchronized because it is called from both the main thread and the disk executor; copying
     * into a new list means a posted list is never mutated afterwards.
     */
    @Synchronized
    private fun requestReport(add: Boolean, id: Long) {
        var list = ArrayList<Long>(requestingIds)
        if (add) {
            if (!list.contains(id))
                list.add(id)
        } else {
            if (list.contains(id))
                list.remove(id)
        }
        requestingIds = list
        requestReportList.postValue(list)
    }

    /**
     * Reads the posted list, which can lag requestingIds until the posted value is delivered on
     * the main thread.
     */
    fun isRequesting(id: Long): Boolean {
        requestReportList.value?.let {
            return it.contains(id)
        }
        return false
    }

    /**
     * Used only to serialize responses for the debug log lines.
     */
    val gson = Gson()

    companion object {
        private const val TAG = "HomeViewModel";
    }

}
