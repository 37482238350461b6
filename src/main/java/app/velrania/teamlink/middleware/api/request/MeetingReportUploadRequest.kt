/*
 * Names the room and session whose meeting report is being uploaded.
 */
package app.velrania.teamlink.middleware.api.request

class MeetingReportUploadRequest(
        val roomId: String,
        val sessionId:String
)
