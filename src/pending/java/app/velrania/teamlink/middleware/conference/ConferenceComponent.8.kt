package app.velrania.teamlink.middleware.conference

import android.content.Context
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.MeetingRemoteStatus
import app.velrania.teamlink.middleware.api.request.MeetingStatus
import app.velrania.teamlink.middleware.api.response.EnterRoomResponse
import app.velrania.teamlink.middleware.api.response.MeetingReportResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.conference.room.AbstractMeetingRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutHallRoom
import app.velrania.teamlink.middleware.conference.room.InWebinarRoom
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AttendeeAnalysis
import app.velrania.teamlink.middleware.model.ConfInfo
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.sdk.track.CbLocalTrack
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

class ConferenceComponent(
    private val context: Context,
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val appExecutors: AppExecutors,
    private val authenticator: Authenticator,
    private val conferenceSharedPrefs: ConferenceSharedPrefs,
    private var databaseDelegate: DatabaseDelegate
) : Component() {

    companion object {
        private val TAG: String = ConferenceComponent::class.java.simpleName
    }

    private var transcript: String? = null
    private var note: String? = null
    private var lastSpeakerTime: Long = 0
    private var meetingEnterTime: Long = 0
    private var enterRoomResponse: EnterRoomResponse? = null
    private var isOwner = false
    var isWebinarConference = false
    private val localTracks = CopyOnWriteArrayList<CbLocalTrack>()

    var meetingRoom: AbstractMeetingRoom? = null
    var breakoutHallRoom: InBreakoutHallRoom? = null

    var creatorPlanCode : String? = null
    private fun isOwnerInMeeting() : Boolean{
        // Ownership counts as present if an owner is in the main room or the breakout hall, in a
        // webinar, or when isOwner is set.
        return meetingRoom?.participants?.firstOrNull { it.owner } != null ||
                breakoutHallRoom?.participants?.firstOrNull { it.owner } != null ||
                isWebinarConference()|| isOwner
    }

    /**
     * The plan code is exposed only while ownership counts as present, otherwise null.
     */
    fun getRealTimeCreatorPlanCode() : String? =
        if (isOwnerInMeeting()){
            creatorPlanCode
        }else {
            null
        }


    fun reportMeetingStats(meetingStatus: MeetingStatus) {
        // Telemetry is fire-and-forget on the network executor, with no error callback.
        appExecutors.networkIO().execute {
            apiHandler.handle(apiDelegate.telemetryCollectorService.updateMeetingStatus(meetingStatus), object:
                ApiHandler.SuccessCallback<Void>{}, null)
        }

    }

    fun reportMeetingRemoteStats(meetingRemoteStatus: MeetingRemoteStatus) {
        appExecutors.networkIO().execute {
            apiHandler.handle(apiDelegate.telemetryCollectorService.updateStatusChange(meetingRemoteStatus), object:
                ApiHandler.SuccessCallback<Void>{}, null)
        }

    }

    private fun shouldMeetingReports(): Boolean {
        // The account setting wins, and the prefs value is used only when it is null. "== true"
        // treats a null result as disabled.
        return (authenticator.getAccountData()?.meetingReports ?: conferenceSharedPrefs.enableMeetingReports) == true
                && isOwner && !inDeviceShareMode() && SystemUtils.isConsumer()
    }

    fun addMeetingEvent(event: MeetingEvent) {
        CLog.d("$TAG addMeetingEvent -> $event")
        if(shouldMeetingReports()){
            // A local copy keeps the null check and the later use on the same value.
            val breakoutHallRoom = breakoutHallRoom
            // A leave by an attendee who is in the breakout hall is recorded as "leave_main".
            if(event.event == "leave"){
                if(breakoutHallRoom != null){
                    val attendee = getAttendeeAnalysisByParticipantId(event.participantId?:"")
                    if(breakoutHallRoom.inBreakoutHallRoom(attendee?.clientId)){
                        event.event = "leave_main"
                    }
                }
            }
            meetingEvents.add(event)
        }
    }

    fun onNoteSaved(content: String) {
        CLog.d("$TAG onNoteSaved -> $content")
        note = content
    }

    fun onTranscriptSaved(content: String) {
        CLog.d("$TAG onTranscriptSaved -> $content")
        transcript = content
    }

    private fun getAttendeeAnalysisByClientId(clientId: String): AttendeeAnalysis? {
        // Matching uses only the first 32 characters. A clientId shorter than 32 never matches,
        // and a stored clientId must be longer than 32 to match. For example, two ids that share
        // the same 32-character prefix but have different suffixes count as the same attendee.
        if (clientId.length < 32) {
            return null
        }
        return attendeeAnalysisList.firstOrNull {
            it.clientId.length > 32 && it.clientId.substring(0, 32) == clientId.substring(0, 32)
        }
    }

    private fun getAttendeeAnalysisByParticipantId(participantId: String): AttendeeAnalysis? {
        return attendeeAnalysisList.firstOrNull { it.participantId == participantId }
    }

    fun onInfoCommand(clientId: String, participantId: String, displayName: String?) {
        CLog.d("$TAG onInfoCommand: $clientId $participantId, $displayName")
        if(!shouldMeetingReports()){
            return
        }
        val attendee = getAttendeeAnalysisByClientId(clientId)
        if (attendee != null) {
            attendee.participantId = participantId
            attendee.displayName = displayName
        } else {
            // A new attendee starts with the current time as joinTime and zero in both counters.
            attendeeAnalysisList.add(
                AttendeeAnalysis(
                    participantId,
                    displayName,
                    clientId,
                    System.currentTimeMillis(),
                    0,
                    0,
                )
            )
        }
    }

    fun onConfInfoChange(old: ConfInfo?, new: ConfInfo) {
        if(!shouldMeetingReports()){
            return
        }
        // On the first ConfInfo, timing starts only if someone is already speaking.
        if (old == null) {
            if (new.lastSpeaker.isNotEmpty()) {
                lastSpeakerTime = System.currentTimeMillis()
                lastSpeaker = new.lastSpeaker
            }
        } else if (new.lastSpeaker != old.lastSpeaker) {
            // Before switching speakers, the interval of the previous speaker is credited to that
            // speaker.
            if (!lastSpeaker.isNullOrEmpty()) {
                val lastAttendee = getAttendeeAnalysisByParticipantId(lastSpeaker!!)
                lastAttendee?.let {
                    // Active time is kept in whole seconds, and integer division drops the
                    // remainder, so 2500 ms adds 2.
                    it.activeTime += (System.currentTimeMillis() - lastSpeakerTime) / 1000
                }
            }
            lastSpeakerTime = System.currentTimeMillis()
            lastSpeaker = new.lastSpeaker
        }
    }

    fun onSideStream(participantId: String) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onSideStream: $participantId")
        // Side streams are dropped from both events and attendees. The filtered set is built
        // first, so removeAll works from a fixed selection.
        meetingEvents.removeAll(meetingEvents.filter { it.participantId == participantId }
            .toSet())
        attendeeAnalysisList.removeAll(attendeeAnalysisList.filter { it.participantId == participantId }
            .toSet())
    }

    fun onShareStream(participantId: String, name: String?) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onShareStream: $participantId")
        // This updates only event names. The attendee entry keeps its displayName.
        meetingEvents.forEach {
            if (it.participantId == participantId) {
                it.displayName = name
            }
        }
    }

    fun onDisplayNameChanged(participantId: String, displayName: String?) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onDisplayNameChanged: $participantId, $displayName")
        getAttendeeAnalysisByParticipantId(participantId)?.displayName = displayName
    }

    fun onUserLeft(participantId: String) {
        if(!shouldMeetingReports()){
            return
        }
        CLog.d("$TAG onUserLeft: $participantId")
        getAttendeeAnalysisByParticipantId(participantId)?.leaveTime = System.currentTimeMillis()
    }

    private var meetingEvents = CopyOnWriteArrayList<MeetingEvent>()
    private var attendeeAnalysisList = CopyOnWriteArrayList<AttendeeAnalysis>()
    private var lastSpeaker: String? = null
    var name: String = ""
    private var id: String = ""
    private var sessionId: String = ""
    private lateinit var reportManager : MeetingReportManager
    var freeUserHostTrialTipShow = false
    var freeUserAdsTipShow = false

    fun onSessionIdChanged(id: String) {
        CLog.d("$TAG onSessionIdChanged: $id ")
        this.sessionId = id
    }

    /**
     * save json file to local and insert report record to database, upload report file to server.
     */
    private fun saveAndUploadMeetingReport() {
        CLog.d("$TAG saveAndUploadMeetingReport: ${shouldMeetingReports()}, $name, $id, $sessionId")
        // A report is built when reports are enabled or when a note or transcript exists. Either
        // way, name, id and sessionId must be non-empty and device share mode must be off.
        // Otherwise the collected data is discarded.
        if(!shouldMeetingReports() && note.isNullOrEmpty() && transcript.isNullOrEmpty()){
            resetMeetingReportData()
            return
        } else {
            if (name.isEmpty() || id.isEmpty() || sessionId.isEmpty() || inDeviceShareMode()) {
                resetMeetingReportData()
                return
            }
        }
        // These are snapshots, so the disk task uses the values from the time of the call even if
        // the fields change later.
        val name = name
        val id = id
        val meetingEnterTime = meetingEnterTime
        appExecutors.diskIO().execute {
            attendeeAnalysisList.forEach {
                // A leaveTime that is not after joinTime (for example 0 for someone still present)
                // is stamped with the current time so the report has an end.
                if (it.leaveTime <= it.joinTime) {
                    it.leaveTime = System.currentTimeMillis()
                }
                // This closes the open speaking interval of whoever is still the current speaker.
                if (it.participantId == lastSpeaker
                    && !lastSpeaker.isNullOrEmpty()
                ) {
                    it.activeTime += (System.currentTimeMillis() - lastSpeakerTime) / 1000
                }
            }
            val reportFile = reportManager.createReportJsonFile(
                name = name,
                meetingId = id,
                meetingEnterTime = meetingEnterTime,
                meetingAttendees = attendeeAnalysisList.toList(),
                meetingEvents = meetingEvents.toList(),
                note,
                transcript
            )
            val reportFileHtml = reportManager.createReportHtmlFile(
                name = name,
                meetingId = id,
                meetingEnterTime = meetingEnterTime,
                meetingAttendees =  attendeeAnalysisList.toList(),
                meetingEvents = meetingEvents.toList(),
                note,
                transcript
            )
            val requestFile: RequestBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(),
                reportFile
            )
            // The form is built before resetMeetingReportData, which clears sessionId, so the
            // upload carries the session id from this meeting.
            val parameter = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                "reportFile", URLEncoder.encode(reportFile.name, "UTF-8"), requestFile
            ).addFormDataPart("roomId", id).addFormDataPart("sessionId", sessionId).build()
            val report = MeetingReport(
                0L,
                id,
                name,
                reportFile.name,
                reportFile.lastModified(),
                "",
                "",
                reportFile.name.substring(0, reportFile.name.lastIndexOf('.')),
                reportFile.path,
                reportFileHtml.path
            )
            databaseDelegate.dao.insertMeetingReport(report)
            // The reset runs after the record is inserted and before the upload. The upload
            // depends only on the already-built parameter.
            resetMeetingReportData()
            appExecutors.networkIO().execute {
                apiHandler.handle(apiDelegate.accountService.meetingReportUpload(parameter), object:
                    ApiHandler.SuccessCallback<MeetingReportResponse>{}, object:
                    ApiHandler.ErrorCallback {})
            }
        }
    }

    /**
     * name, id and meetingEnterTime are not reset here.
     */
    fun resetMeetingReportData() {
        attendeeAnalysisList.clear()
        meetingEvents.clear()
        note = null
        transcript = null
        lastSpeakerTime = 0
        lastSpeaker = null
        sessionId = ""
    }

    private var webinarRoom: InWebinarRoom? = null

    fun removeLocalTracks() {
        // The loop iterates a copy, and every track is removed before any is disposed.
        val removeTracks = ArrayList(localTracks)
        removeTracks.forEach { track ->
            removeTrack(track)
        }
        removeTracks.forEach { track ->
            track.dispose()
        }
    }

    fun updateSpeakingInAttendee(audioMuted: Boolean) {
        webinarRoom?.updateSpeakingStats(audioMuted)
    }

    fun muteAttendee(clientId: String) {
        webinarRoom?.hostMuteAttendee(clientId)
    }

    fun freeUserEntry() {
        appExecutors.networkIO().execute {
            // With no enterRoomResponse, entry always proceeds. Otherwise it proceeds only when
            // regionTEST returns true.
            enterRoomResponse?.let {
                if (regionTEST(it)) {
                    onEntryChecked()
                }
            }?:run{
                onEntryChecked()
            }
        }
    }

    fun getString(id: Int): String {
        return context.resources.getString(id)
    }
}
