/*
 * Logs the error code and message when a meeting report upload fails; this callback neither
 * retries nor notifies anyone.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.log.CLog

class MeetingReportUploadErrorCallback : ApiHandler.ErrorCallback {
    override fun onError(error: ErrorResponse) {
        CLog.w("${ConferenceComponent.TAG} meetingReportUpload failed: ${error.code}, ${error.message}")
    }
}
