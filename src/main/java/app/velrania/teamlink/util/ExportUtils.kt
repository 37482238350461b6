/*
 * Builds a CSV text export of a meeting's or webinar's attendees. A summary block comes first,
 * taken from the first attendee: name, id, time and participant count. A blank line and a column
 * header follow, then one row per attendee. Meeting timestamps are treated as epoch seconds and
 * formatted as local date-time, while webinar timestamps are written as stored.
 */
package app.velrania.teamlink.util

import android.content.Context

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.model.Attendee

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ExportUtils {
    fun exportAttendees(
        context: Context,
        attendees: List<Attendee>,
        isWebinar: Boolean,
        meetingName: String
    ): String {
        // Returning early keeps attendees[0] below from failing on an empty list.
        if (attendees.isEmpty()){
            return ""
        }
        // The id and summary time come only from the first attendee, so every attendee is assumed
        // to belong to the same meeting.
        val oneAttendee = attendees[0]
        val csvString = StringBuilder()
        return try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            csvString.append("${context.resources.getString(R.string.meetingName)},${meetingName}\n")
            csvString.append("${context.resources.getString(R.string.meetingId)},${if (isWebinar) oneAttendee.webinarID else oneAttendee.meetingId}\n")
            if (!isWebinar) {
                // joinedTimestamp is a string parsed with toLong and scaled from seconds to
                // milliseconds, so 60 becomes 60000; a non-numeric value throws and ends up in the
                // catch.
                csvString.append(
                    "${context.resources.getString(MiddlewareR.string.time)},${
                        simpleDateFormat.format(
                            Date(oneAttendee.joinedTimestamp.toLong() * 1000)
                        )
                    }\n"
                )
            } else {
                csvString.append("${context.resources.getString(MiddlewareR.string.time)},${oneAttendee.joinedTimestamp}\n")
            }
            csvString.append("${context.resources.getString(R.string.participants)},${attendees.size}\n")
            csvString.append("\n")
            csvString.append(
                "${context.resources.getString(R.string.name)},${
                    context.resources.getString(
                        R.string.email
                    )
                },${context.resources.getString(MiddlewareR.string.time)}\n"
            )
            for (attendee in attendees) {
                if (!isWebinar) {
                    csvString.append("${csvField(attendee.name)},${attendee.email},${simpleDateFormat.format(
                        Date(attendee.joinedTimestamp.toLong() * 1000)
                    )}\n")
                } else {
                    csvString.append("${csvField(attendee.name)},${attendee.email},${attendee.joinedTimestamp}\n")
                }
            }
            csvString.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            csvString.toString()
        } finally {
            csvString.toString()
        }
    }

    /**
     * Wraps a field in double quotes, doubling any inner quotes, when it contains a comma, quote
     * or line break; a"b,c becomes "a""b,c". A null name becomes the text "null". Only the name
     * column passes through here.
     */
    private fun csvField(value: String?): String {
        val text = value.toString()
        return if (text.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) {
            "\"" + text.replace("\"", "\"\"") + "\""
        } else {
            text
        }
    }
}
