/*
 * Builds meeting reports from in-meeting data and lists existing reports for display.
 * mergeReportList combines cloud entries, local entries and notes into one list ordered newest
 * first, and fills in room names it decodes from file names. createReportJsonFile and
 * createReportHtmlFile take the same meeting inputs and write a JSON or HTML file into the report
 * directory. Both name the file from the URL-safe Base64 of the meeting name, the id and the entry
 * time. createReportHtmlFileFromJsonFile later reads such JSON back and renders HTML from the
 * stored rows, so the row layout that createReportJsonFile writes is what the JSON path reads.
 */
package app.velrania.teamlink.middleware.conference

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Base64
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AttendeeAnalysis
import app.velrania.teamlink.middleware.model.MeetingEvent
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingReportFile
import app.velrania.teamlink.middleware.model.Note
import app.velrania.teamlink.middleware.model.Report
import app.velrania.teamlink.middleware.util.FileUtils
import app.velrania.teamlink.middleware.util.ScheduleUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds a Context for file storage, string resources and locale lookup; apart from that and the
 * Gson instance it keeps no state between calls, so its methods need no particular call order.
 */
class MeetingReportManager(private val context: Context) {

    /**
     * Root of the app's private files directory, read once when the manager is constructed.
     */
    private val rootDir = context.filesDir.toString()
    
    /**
     * Path of the report folder with a trailing separator, such as rootDir plus "/report/" where
     * the separator is "/", rebuilt on every read.
     */
    private val reportDirectoryName: String
        get() {
            val builder = StringBuilder()
            builder.append(rootDir)
            builder.append(File.separator)
            builder.append(REPORT_DIR)
            builder.append(File.separator)
            return builder.toString()
        }

    /**
     * Passed through FileUtils.mkdir on every access rather than cached, so each report write
     * resolves the directory again.
     */
    val reportDirectory: File
        get() = FileUtils.mkdir(reportDirectoryName)

    /**
     * One Gson instance shared by the JSON writer and the JSON reader, so both use the same field
     * mapping of MeetingReportFile.
     */
    val gson = Gson()
    /**
     * Source of the label strings in the HTML detail section; some event labels are read through
     * context.getString instead, which resolves against the same context.
     */
    private val res: Resources = context.resources

    companion object {
        private const val TAG = "MeetingReportManager"
        private const val FILE_SIZE = 10 * 1024 * 1024
        private const val REPORT_DIR = "report"
        private const val HTML_BODY_TAIL = "</body>"
        private const val HTML_TAIL = "</html>"
        /**
         * Printed between the note, the transcript and the detail section in HTML output, each
         * time padded by two line breaks before and after.
         */
        private const val DELIMITER = "#######"
        private const val HTML_LINE_BREAK = "<br>"
        /**
         * Opening markup used only when no note is supplied; a non-empty note brings its own
         * opening markup, since everything before its closing body tag is copied as is.
         */
        private const val HTML_HEADER =
            "<html>\n" +
            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n" +
            "<body>\n"
    }

    /**
     * Merge meeting report lists from cloud and local storage, plus local notes.
     */
    fun mergeReportList(cloudList: List<MeetingReport>, localList: List<MeetingReport>, noteList: List<Note>): List<MeetingReport> {
        // Works in three passes over one list: cloud entries first, then local entries merged onto
        // them by file stem, then notes appended, before the final sort.
        CLog.d("$TAG mergeReportList ${cloudList.size}, ${localList.size}, ${noteList.size}")

        val list = ArrayList<MeetingReport>()

        // Cloud entries are deduplicated by id; of two entries with the same id only the first is
        // kept, and the later one is dropped unchanged.
        cloudList.forEach { cloudItem ->
            val result = list.firstOrNull { it.id == cloudItem.id }
            if (result == null) {
                // derive missing file name and room name from the file name
                var fileNameWithoutExtension = cloudItem.fileNameWithoutExtension
                // Only entries lacking a stem are filled in; an entry that already has a stem
                // keeps its roomName as received.
                if (fileNameWithoutExtension == null || fileNameWithoutExtension.isEmpty()) {
                    val fileName = cloudItem.fileName
                    // Cuts at the last dot, so "A-42-T.json" gives the stem "A-42-T".
                    fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf('.'))
                    cloudItem.fileNameWithoutExtension = fileNameWithoutExtension

                    try {
                        // The room name is the part before "-" plus the room id, Base64 URL-safe
                        // decoded; for roomId 42 and "A-42-T.json" that is the decoded "A". If
                        // "-42" does not occur, substring gets -1 as its end and throws, which
                        // lands in the catch.
                        var name = fileName.substring(0, fileName.indexOf("-${cloudItem.roomId}"))
                        val decBytes = Base64.decode(name, Base64.URL_SAFE)
                        name = String(decBytes)
                        cloudItem.roomName = name
                    } catch (e: Exception) {
                        // Decoding failed or the marker was absent: the raw, undecoded prefix is
                        // used when the marker exists, and otherwise the whole file name with its
                        // extension.
                        CLog.e("$TAG mergeReportList room name decode failed")

                        val index = fileName.indexOf("-${cloudItem.roomId}")
                        if (index >= 0) {
                            cloudItem.roomName = fileName.substring(0, index)
                        } else {
                            cloudItem.roomName = fileName
                        }
                    }
                }

                list.add(cloudItem)
            }
        }

        // Local entries join on the stem, not the id; a match always takes the local roomName,
        // overwriting any name derived from the cloud file name.
        localList.forEach { localItem ->
            val result = list.firstOrNull { it.fileNameWithoutExtension == localItem.fileNameWithoutExtension }
            if (result != null) {
                result.roomName = localItem.roomName

                // File paths are copied only when non-empty, so a matched entry keeps a path it
                // already has when the local one is blank.
                if (localItem.jsonFilePath?.isNotEmpty() == true) {
                    result.jsonFilePath = localItem.jsonFilePath
                }

                if (localItem.htmlFilePath?.isNotEmpty() == true) {
                    result.htmlFilePath = localItem.htmlFilePath
                }
            } else {
                // Unmatched local entries go into the same list, so a later local entry with the
                // same stem merges into this one instead of being added twice.
                list.add(localItem)
            }
        }

        // Notes are appended without any matching, one report per note, with empty strings and
        // zero for fields a note does not supply and 2 as the last argument for every note entry.
        noteList.forEach {
            list.add(MeetingReport(0L, "", it.meetingName, it.filename, it.lastModified, "", "", "", "", "", 2))
        }

        CLog.d("$TAG mergeReportList after merge ${list.size}")

        // Returns a new list sorted newest first by createTime; because the sort is stable,
        // entries with equal createTime keep their insertion order of cloud, then local, then
        // notes.
        return list.sortedByDescending { it.createTime }
    }

    /**
     * Generate text json format details report.
     */
    @Throws(FileNotFoundException::class)
    fun createReportJsonFile(name: String?, id: String?, enterTime: Long, attendeeAnalysisList: List<AttendeeAnalysis>?, meetingEvents: List<MeetingEvent>?, note: String?, transcript: String?): File {
        // Duration is rounded up to whole minutes. Entering 90,500 ms ago gives 90.5 s, which is
        // 1.51 min, and ceil makes 2. Exactly 60,000 ms gives 1, and a future enterTime gives zero
        // or a negative count.
        val timeDifference = System.currentTimeMillis() - enterTime
        val duration = Math.ceil(timeDifference.toDouble() / 1000 / 60).toInt()

        val attendeeReport: ArrayList<List<String>> = ArrayList()
        // Attendees are sorted by display name, with null names first. Each becomes a four-item
        // row: name (empty for null), join time, leave time as HH:mm:ss, and activeTime as text.
        // createReportHtmlFileFromJsonFile renders only rows of exactly four items.
        attendeeAnalysisList?.sortedBy { it.displayName }?.forEach { attendee ->
            attendeeReport.add(
                java.util.ArrayList<String>().apply {
                    add(attendee.displayName ?: "")
                    add(formatTime(Date(attendee.joinTime), context))
                    add(formatTime(Date(attendee.leaveTime), context))
                    add(attendee.activeTime.toString())
                }
            )
        }

        // Each event becomes a three-item row whose first item is the HH:mm:ss time; the third
        // item is the message for chat and emoji events and the event type for all others.
        val eventReport: ArrayList<List<String>> = ArrayList()

        meetingEvents?.forEach { event ->
            eventReport.add(
                java.util.ArrayList<String>().apply {
                    add(formatTime(Date(event.timestamp), context))

                    // For chat messages the second item is "sender >> recipient" or "sender >> "
                    // plus the localized everyone label. The JSON reader later switches on the
                    // third item, so chat and emoji text falls to its fallback unless the text
                    // equals an event-type keyword.
                    when(event.event) {
                        "message" -> {
                            if (event.isPrivate == true) {
                                add(event.displayName + " >> " + event.toName)
                                add(event.message.toString())
                            } else {
                                add(event.displayName + " >> " +  context.resources.getString(R.string.everyone))
                                add(event.message.toString())
                            }
                        }
                        "emoji" -> {
                            add(event.displayName ?: "")
                            add(event.message ?: "")
                        }
                        else -> {
                            add(event.displayName ?: "")
                            add(event.event ?: "")
                        }
                    }
                }
            )
        }

        // The start time stored in the report is already formatted as yyyy.MM.dd HH:mm:ss; the
        // JSON reader prints it as is and also builds its HTML file name from it.
        val report = Report(name, id, formatFullTime(Date(enterTime), context), duration, attendeeReport, eventReport)
        val reportFile = MeetingReportFile(note, transcript, report)
        // Note and transcript are stored next to the report so that the HTML can later be rebuilt
        // from this file alone.
        val jsonText = gson.toJson(reportFile)

        CLog.d("$TAG createReportJsonFile -> $jsonText")

        // file name: name-roomId-2020-01-01-12-00-00.json
        val builder = StringBuilder()
        // URL-safe Base64 without line wraps keeps a slash out of the encoded name, and lets
        // mergeReportList decode it back into a room name.
        builder.append(Base64.encodeToString(name?.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP))
        builder.append("-")
        builder.append(id)
        builder.append("-")
        builder.append(formatFileNameTime(Date(enterTime), context))
        builder.append(".json")

        // The same name, id and entry second give the same file name, and the stream opened with
        // append false replaces the earlier file.
        val file = File(reportDirectory, builder.toString())
        val writer = PrintWriter(FileOutputStream(file, false))
        writer.print(jsonText)
        writer.close()

        return file
    }

    /**
     * Generate HTML display details report.
     */
    @Throws(FileNotFoundException::class)
    fun createReportHtmlFile(name: String?, id: String?, enterTime: Long, attendeeAnalysisList: List<AttendeeAnalysis>?, meetingEvents: List<MeetingEvent>?, note: String?, transcript: String?): File {
        // Uses the same duration rounding as the JSON writer. The HTML is assembled in one builder
        // as note, transcript, then meeting details, with a delimiter between any two non-empty
        // parts.
        val timeDifference = System.currentTimeMillis() - enterTime
        val duration = Math.ceil(timeDifference.toDouble() / 1000 / 60).toInt()

        val builder = StringBuilder()

        // note/summary
        if (note != null && note.isNotEmpty()) {
            CLog.d("$TAG createReportHtmlFile note:${note}, ${note.indexOf(HTML_BODY_TAIL)}")
            // A non-empty note is expected to be a full HTML document containing </body>; only the
            // text before its first occurrence is kept, so later sections land inside its body.
            // Without that tag indexOf gives -1 and substring throws.
            builder.append(note.substring(0, note.indexOf(HTML_BODY_TAIL)))
        } else {
            builder.append(HTML_HEADER)
        }

        // transcript
        if (transcript != null && transcript.isNotEmpty()) {
            // The delimiter before the transcript appears only when a note precedes it; a
            // transcript alone follows the header directly.
            if (note != null && note.isNotEmpty()) {
                builder.append(HTML_LINE_BREAK)
                builder.append(HTML_LINE_BREAK)
                builder.append(DELIMITER)
                builder.append(HTML_LINE_BREAK)
                builder.append(HTML_LINE_BREAK)
            }
            builder.append(transcript)
        }

        // With no attendees and no events the detail section is left out entirely, and the file
        // holds just the header or note plus the transcript.
        if (attendeeAnalysisList.isNullOrEmpty() && meetingEvents.isNullOrEmpty()) {
            return writeHtmlFile(name, id, enterTime, builder)
        }

        // meeting details
        if (note != null && note.isNotEmpty() || transcript != null && transcript.isNotEmpty()) {
            builder.append(HTML_LINE_BREAK)
            builder.append(HTML_LINE_BREAK)
            builder.append(DELIMITER)
            builder.append(HTML_LINE_BREAK)
            builder.append(HTML_LINE_BREAK)
        }

        // Name and id are HTML-escaped; a null value is written as the text null because
        // escapeHtml calls toString on it.
        builder.append("${escapeHtml(name)}-${escapeHtml(id)}")
        builder.append(HTML_LINE_BREAK)

        builder.append(res.getString(R.string.time) + ": " + formatFullTime(Date(enterTime), context))
        builder.append(HTML_LINE_BREAK)

        // Puts the localized duration and minutes labels around the whole-minute count computed
        // above.
        builder.append(res.getString(R.string.duration) + ": $duration " + res.getString(R.string.minutes))
        builder.append(HTML_LINE_BREAK)
        builder.append(HTML_LINE_BREAK)

        // Header row for the attendee lines below, in the same column order: name, joined time,
        // left time, talk time in seconds.
        builder.append(res.getString(R.string.attendeesW) + ", " + res.getString(R.string.joinedTime) + ", " + res.getString(R.string.leftTime) + ", " + res.getString(R.string.talkTime) + " (s)")
        builder.append(HTML_LINE_BREAK)

        // Same order and fields as the JSON attendee rows, but written as comma-separated text
        // with the name escaped.
        attendeeAnalysisList?.sortedBy { it.displayName }?.forEach { attendee ->
            builder.append("${escapeHtml(attendee.displayName)}, ${formatTime(Date(attendee.joinTime), context)}, ${formatTime(Date(attendee.leaveTime), context)}, ${attendee.activeTime}")
            builder.append(HTML_LINE_BREAK)
        }

        builder.append(HTML_LINE_BREAK)

        // Each known event type maps to a localized phrase after the time and the escaped name.
        // Both sharing-stop types use the stoppedSharing label. Event types not listed are left
        // out here, whereas the JSON path prints them verbatim.
        meetingEvents?.forEach { when(it.event) {
            "end" ->  {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.meetingEnded)}")
                builder.append(HTML_LINE_BREAK)
            }

            "join" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.joinedTheMeeting)}")
                builder.append(HTML_LINE_BREAK)
            }

            "leave" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.leftTheMeeting)}")
                builder.append(HTML_LINE_BREAK)
            }

            "leave_main" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.leftMainRoom)}")
                builder.append(HTML_LINE_BREAK)
            }

            "join_breakout" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.joinedBreakoutRoom)}")
                builder.append(HTML_LINE_BREAK)
            }

            "leave_breakout" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.leftBreakoutRoom)}")
                builder.append(HTML_LINE_BREAK)
            }

            "breakout_room_start" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.startedBreakoutRoom)}")
                builder.append(HTML_LINE_BREAK)
            }

            "breakout_room_end" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.stoppedBreakoutRoom)}")
                builder.append(HTML_LINE_BREAK)
            }

            "share_screen_start" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.sharedScreen)}")
                builder.append(HTML_LINE_BREAK)
            }

            "share_screen_stop" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.stoppedSharing)}")
                builder.append(HTML_LINE_BREAK)
            }

            "share_white_board_start" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.sharedWhiteboard)}")
                builder.append(HTML_LINE_BREAK)
            }

            "share_white_board_stop" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.stoppedSharing)}")
                builder.append(HTML_LINE_BREAK)
            }

            "unmute_audio" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.unmuted)}")
                builder.append(HTML_LINE_BREAK)
            }

            "mute_audio" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.muted)}")
                builder.append(HTML_LINE_BREAK)
            }

            "raise_hand" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.raisedHand)}")
                builder.append(HTML_LINE_BREAK)
            }

            "lower_hand" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${context.getString(R.string.loweredHand)}")
                builder.append(HTML_LINE_BREAK)
            }

            "emoji" -> {
                builder.append("${formatTime(Date(it.timestamp), context)}, ${escapeHtml(it.displayName)}, ${escapeHtml(it.message)}")
                builder.append(HTML_LINE_BREAK)
            }

            "message" -> {
                // Private messages show "sender >> recipient" and others show the localized
                // everyone label, followed by the escaped message text.
                if (it.isPrivate == true) {
                    builder.append(formatTime(Date(it.timestamp), context) + ", " + escapeHtml(it.displayName) + " >> " + escapeHtml(it.toName) + ", " + escapeHtml(it.message))
                } else {
                    builder.append(formatTime(Date(it.timestamp), context) + ", " + escapeHtml(it.displayName) + " >> " +  context.resources.getString(R.string.everyone) + ", " + escapeHtml(it.message))
                }
                builder.append(HTML_LINE_BREAK)
            }

            else -> {}
        } }

        // The closing tags and the file name are added by writeHtmlFile.
        return writeHtmlFile(name, id, enterTime, builder)
    }

    /**
     * Appends the closing body and html tags to the caller's builder, so the builder is finished
     * afterwards. It then writes the text under the same stem that createReportJsonFile gives,
     * with an .html extension. The stream is opened with append false, so an earlier file with
     * that name is replaced.
     */
    private fun writeHtmlFile(name: String?, id: String?, enterTime: Long, builder: StringBuilder): File {
        builder.append(HTML_BODY_TAIL)
        builder.append(HTML_TAIL)

        // file name: name-roomId-2020-01-01-12-00-00.html
        val fileBuilder = StringBuilder()
        fileBuilder.append(Base64.encodeToString(name?.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP))
        fileBuilder.append("-")
        fileBuilder.append(id)
        fileBuilder.append("-")
        fileBuilder.append(formatFileNameTime(Date(enterTime), context))
        fileBuilder.append(".html")

        val file = File(reportDirectory, fileBuilder.toString())
        val writer = PrintWriter(FileOutputStream(file, false))
        writer.print(builder.toString())

        writer.close()

        return file
    }

    /**
     * Generate HTML display details report.
     */
    fun createReportHtmlFileFromJsonFile(filePath: String): File {
        // Reads the whole file as text. Gson returns null for empty input, which the !! turns into
        // a NullPointerException, and a missing file makes bufferedReader throw.
        val file = File(filePath)
        val json = file.bufferedReader().use { it.readText() }
        val meetingReportFile = gson.fromJson(json, MeetingReportFile::class.java)

        return createReportHtmlFileFromJsonFile(meetingReportFile!!)
    }

    /**
     * Generate HTML display details report.
     */
    fun createReportHtmlFileFromJsonFile(meetingReportFile: MeetingReportFile): File {
        // Mirrors createReportHtmlFile but works from stored rows instead of live objects: times
        // are already strings, and row values are escaped before output.
        val builder = StringBuilder()

        // note/summary
        val note = meetingReportFile.notes
        if (note != null && note.isNotEmpty()) {
            // Same precondition as the live writer: a non-empty note must contain </body>, and
            // only what precedes it is kept.
            builder.append(note.substring(0, note.indexOf(HTML_BODY_TAIL)))
        } else {
            builder.append(HTML_HEADER)
        }

        // transcript
        val transcript = meetingReportFile.transcript
        if (transcript != null && transcript.isNotEmpty()) {
            if (note != null && note.isNotEmpty()) {
                builder.append(HTML_LINE_BREAK)
                builder.append(HTML_LINE_BREAK)
                builder.append(DELIMITER)
                builder.append(HTML_LINE_BREAK)
                builder.append(HTML_LINE_BREAK)
            }
            builder.append(meetingReportFile.transcript)
        }

        val report = meetingReportFile.report
        // The details section is written when the report has attendees or events; a null report
        // counts as having neither and yields only the note and transcript.
        if (!(report?.attendees.isNullOrEmpty() && report?.events.isNullOrEmpty())) {
            // meeting details
            if (note != null && note.isNotEmpty() || transcript != null && transcript.isNotEmpty()) {
                builder.append(HTML_LINE_BREAK)
                builder.append(HTML_LINE_BREAK)
                builder.append(DELIMITER)
                builder.append(HTML_LINE_BREAK)
                builder.append(HTML_LINE_BREAK)
            }

            builder.append("${escapeHtml(report?.name)}-${escapeHtml(report?.id)}")
            builder.append(HTML_LINE_BREAK)

            // The stored time string is printed without escaping; the duration is the whole-minute
            // count saved by createReportJsonFile.
            builder.append("${res.getString(R.string.time)}: ${report?.time}")
            builder.append(HTML_LINE_BREAK)

            builder.append(res.getString(R.string.duration) + ": ${report?.duration} " + res.getString(R.string.minutes))
            builder.append(HTML_LINE_BREAK)
            builder.append(HTML_LINE_BREAK)

            builder.append(res.getString(R.string.attendeesW) + ", " + res.getString(R.string.joinedTime) + ", " + res.getString(R.string.leftTime) + ", " + res.getString(R.string.talkTime) + " (s)")
            builder.append(HTML_LINE_BREAK)

            // Rows of any length other than four are skipped without output.
            report?.attendees?.forEach { attendee ->
                if (attendee.size == 4) {
                    builder.append("${escapeHtml(attendee[0])}, ${escapeHtml(attendee[1])}, ${escapeHtml(attendee[2])}, ${escapeHtml(attendee[3])}")
                    builder.append(HTML_LINE_BREAK)
                }
            }

            builder.append(HTML_LINE_BREAK)

            // Only three-item rows are used. They are escaped first, and the raw third item
            // selects the phrase. Because the keywords are event types, chat and emoji rows, whose
            // third item is message text, print through the else branch as time, sender and
            // message.
            report?.events?.forEach { event -> if (event.size == 3) { val it = event.map { value -> escapeHtml(value) }; when(event[2]) {
                "end" ->  {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.meetingEnded)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "join" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.joinedTheMeeting)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "leave" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.leftTheMeeting)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "leave_main" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.leftMainRoom)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "join_breakout" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.joinedBreakoutRoom)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "leave_breakout" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.leftBreakoutRoom)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "breakout_room_start" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.startedBreakoutRoom)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "breakout_room_end" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.stoppedBreakoutRoom)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "share_screen_start" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.sharedScreen)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "share_screen_stop" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.stoppedSharing)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "share_white_board_start" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.sharedWhiteboard)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "share_white_board_stop" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.stoppedSharing)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "unmute_audio" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.unmuted)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "mute_audio" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.muted)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "raise_hand" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.raisedHand)}")
                    builder.append(HTML_LINE_BREAK)
                }

                "lower_hand" -> {
                    builder.append("${it[0]}, ${it[1]}, ${context.getString(R.string.loweredHand)}")
                    builder.append(HTML_LINE_BREAK)
                }

                else -> {
                    // Fallback for chat, emoji and unlisted types: the escaped third item is
                    // printed as stored.
                    builder.append("${it[0]}, ${it[1]}, ${it[2]}")
                    builder.append(HTML_LINE_BREAK)
                }
            } } }
        }
        builder.append(HTML_BODY_TAIL)
        builder.append(HTML_TAIL)

        // file name: name-roomId-2020.01.01-12-00-00.html
        val fileName = Base64.encodeToString(report?.name?.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + "-${report?.id}-${report?.time?.replace(":", "-")?.replace(" ", "-")}"

        // Append false replaces an earlier file with this name, for example when the same JSON is
        // rendered twice.
        val file = File(reportDirectory, "$fileName.html")
        val writer = PrintWriter(FileOutputStream(file, false))
        writer.print(builder.toString())

        writer.close()

        return file
    }

    /**
     * Any value, including null, is turned into text through toString before encoding, so null
     * becomes "null"; TextUtils.htmlEncode escapes characters such as <, >, & and quotes.
     */
    private fun escapeHtml(value: Any?): String {
        return TextUtils.htmlEncode(value.toString())
    }

    /**
     * Each call builds a new formatter with the locale from ScheduleUtils.getLocale and the
     * default time zone; this HH:mm:ss form is used for attendee and event times.
     */
    private fun formatTime(date: Date, context: Context): String {
        val simpleDateFormat = SimpleDateFormat("HH:mm:ss", ScheduleUtils.getLocale(context))
        return simpleDateFormat.format(date)
    }

    /**
     * Date and time for the report header and the JSON time field; its dots and space carry into
     * file names built from the JSON.
     */
    private fun formatFullTime(date: Date, context: Context): String {
        val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", ScheduleUtils.getLocale(context))
        return simpleDateFormat.format(date)
    }

    /**
     * Uses dashes only, so names built by the two live writers contain no spaces or colons from
     * the time.
     */
    private fun formatFileNameTime(date: Date, context: Context): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", ScheduleUtils.getLocale(context))
        return simpleDateFormat.format(date)
    }
}
