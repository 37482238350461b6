/*
 * Holds optional notes text, transcript text and a Report.
 */
package app.velrania.teamlink.middleware.model

class MeetingReportFile (
    var notes: String?,
    var transcript: String?,
    var report: Report?
)
