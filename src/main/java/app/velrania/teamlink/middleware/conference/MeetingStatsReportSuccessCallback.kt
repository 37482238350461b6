/*
 * Success handler for a meeting status update; it only writes a debug log and ignores the response
 * body.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.log.CLog

import okhttp3.ResponseBody

class MeetingStatsReportSuccessCallback : ApiHandler.SuccessCallback<ResponseBody> {
    override fun onSuccess(data: ResponseBody) {
        CLog.d("${ConferenceComponent.TAG} update meeting status")
    }
}
