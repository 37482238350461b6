/*
 * Holds LiveData copies of conference settings and exports a meeting's or webinar's attendee list
 * to a file that is then shared. The settings are seeded from the ConferenceComponent at
 * construction and then replaced by event-bus events delivered on the main thread. An export pages
 * through the account service: each page is appended to exportAttendees, and while the response
 * carries a next-page token the method calls itself with that token. The last page builds the file
 * content, saves it and shares it. processing is posted true at the start of each page request and
 * false when the chain ends, fails or returns no data, so observers see one busy span per export.
 */
package app.velrania.teamlink.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData

import app.velrania.teamlink.ads.AdsComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.api.response.GetAttendeesResponse
import app.velrania.teamlink.middleware.api.response.GetWebinarAttendeesResponse
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceInfoChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.HostChangedEvent
import app.velrania.teamlink.middleware.eventbus.event.LocalHostReleasedEvent
import app.velrania.teamlink.middleware.eventbus.event.MutePolicyChangedEvent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.misc.SingleLiveEvent
import app.velrania.teamlink.middleware.model.Attendee
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.api.response.BaseResponse
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.util.ExportUtils

import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@HiltViewModel
class ParticipantMoreViewModel @Inject constructor(
    conferenceComponent: ConferenceComponent,
    adsComponent: AdsComponent,
    val conferenceSharedPrefs: ConferenceSharedPrefs,
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
) : AbstractConferenceViewModel(conferenceComponent, adsComponent) {
    /**
     * Fixed name prefix and subdirectory under which exported files are saved.
     */
    companion object {
        private const val EXPORT_ATTENDEE_FILE_NAME = "meeting-participants-"
        private const val EXPORT_ATTENDEE_DIR = "attendee"
    }

    /**
     * Only ever set to true here, by either host event, and nothing in this class resets it.
     */
    val hostChanged = MutableLiveData(false)
    val mutePolicyChanged = SingleLiveEvent<Boolean>()
    /**
     * These five start from the component's values at construction and change afterwards only
     * through onMeetingLockedEvent.
     */
    val meetingLocked = MutableLiveData(conferenceComponent.meetingLocked)
    val muteParticipantAudio = MutableLiveData(conferenceComponent.muteParticipantAudio)
    val waterMark = MutableLiveData(conferenceComponent.waterMark)
    val onlyHostShareScreen = MutableLiveData(conferenceComponent.onlyHostShareScreen)
    val allowMemberRecording = MutableLiveData(conferenceComponent.allowMemberRecording)
    val processing = MutableLiveData(false)

    /**
     * Accumulates attendees across all pages of one export and is cleared only when a request is
     * made without a page token. It is public and mutable, so a reader can see a partly filled
     * list while a chain is still running.
     */
    val exportAttendees = ArrayList<Attendee>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostChangedEvent(event: HostChangedEvent) {
        hostChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocalHostReleasedEvent(event: LocalHostReleasedEvent) {
        hostChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMutedAllEvent(event: MutePolicyChangedEvent) {
        mutePolicyChanged.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingLockedEvent(event: ConferenceInfoChangedEvent) {
        // A single ConferenceInfoChangedEvent replaces all five settings at once, not only the
        // lock state.
        meetingLocked.value = event.meetingLocked
        waterMark.value = event.waterMark
        onlyHostShareScreen.value = event.onlyHostShareScreen
        allowMemberRecording.value = event.allowMemberRecording
        muteParticipantAudio.value = event.muteParticipantAudio
    }

    fun getAttendeeList(meetingId: String, nextPageToken: String?, manageKey: String?, context: Context) {
        // postValue works from any thread, so the same line serves the first call and the
        // recursive calls made from inside the response callback.
        processing.postValue(true)
        apiHandler.handle(
            apiDelegate.accountService.getAttendeeList(meetingId, nextPageToken = nextPageToken, manageKey = manageKey),
            { response: GetAttendeesResponse ->
                val data = response.data ?: run {
                    processing.postValue(false)
                    return@handle
                }
                // Checks the token this call was given, not the one in the response, so only the
                // first page of a chain resets the list.
                if (nextPageToken.isNullOrEmpty()) {
                    exportAttendees.clear()
                }
                data.attendeeList?.let { exportAttendees.addAll(it) }
                // For example, pages of 50, 50 and 20 attendees, where only the third comes back
                // without a token, end with one export of 120 rows.
                if (data.nextPageToken.isNullOrEmpty()) {
                    val excelContent = ExportUtils.exportAttendees(context, exportAttendees, false, conferenceComponent.name)
                    // If saveFile returns null or a result without a path, sharing is skipped.
                    FileUtils.saveFile(
                        context,
                        EXPORT_ATTENDEE_DIR,
                        getExportAttendeeFileName(),
                        excelContent
                    )?.path?.let {
                        FileUtils.shareExcelFile(context, it)
                    }
                    // Processing is set back to false once saving has finished, whether or not
                    // saveFile returned a path.
                    processing.postValue(false)
                } else {
                    // Each further page is a new request, and nothing caps the number of pages.
                    getAttendeeList(meetingId, data.nextPageToken, manageKey, context)
                }
            },
            { error: ErrorResponse ->
                CLog.i("ParticipantMoreViewModel getAttendeeList error: ${error.message}")
                // An error on any page stops the chain without an export. Pages already appended
                // stay in exportAttendees until the next chain starts.
                processing.postValue(false)
            })
    }

    /**
     * Same paging and export flow as getAttendeeList, but without a manage key. It reads
     * participantsList from a BaseResponse-wrapped body.
     */
    fun getAttendeeListInWebinar(meetingId: String, nextPageToken: String?, context: Context) {
        processing.postValue(true)
        apiHandler.handle(
            apiDelegate.accountService.getAttendeeListInWebinar(meetingId, nextPageToken = nextPageToken),
            { response: BaseResponse<GetWebinarAttendeesResponse> ->
                val data = response.data ?: run {
                    processing.postValue(false)
                    return@handle
                }
                if (nextPageToken.isNullOrEmpty()) {
                    exportAttendees.clear()
                }
                data.participantsList?.let { exportAttendees.addAll(it) }
                if (data.nextPageToken.isNullOrEmpty()) {
                    // Passes true where the meeting path passes false. Otherwise the export step
                    // is the same.
                    val excelContent = ExportUtils.exportAttendees(context, exportAttendees, true, conferenceComponent.name)
                    FileUtils.saveFile(
                        context,
                        EXPORT_ATTENDEE_DIR,
                        getExportAttendeeFileName(),
                        excelContent
                    )?.path?.let {
                        FileUtils.shareExcelFile(context, it)
                    }
                    processing.postValue(false)
                } else {
                    getAttendeeListInWebinar(meetingId, data.nextPageToken, context)
                }
            },
            { error: ErrorResponse ->
                CLog.i("ParticipantMoreViewModel getAttendeeList error: ${error.message}")
                processing.postValue(false)
            })
    }

    /**
     * Builds the prefix, a timestamp formatted as year-month-day-hour-minute-second joined by
     * hyphens, and a .csv extension.
     */
    fun getExportAttendeeFileName(): String {
        // The timestamp uses the device locale and a 24-hour "HH" field. Two exports in the same
        // second get the same name.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
        val suffix = sdf.format(System.currentTimeMillis())
        return EXPORT_ATTENDEE_FILE_NAME + "$suffix.csv"
    }
}
