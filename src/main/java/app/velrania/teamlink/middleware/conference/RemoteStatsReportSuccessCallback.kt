/*
 * Success handler for a remote stats report; it only writes a debug log and does not read the
 * response body.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.log.CLog

import okhttp3.ResponseBody

class RemoteStatsReportSuccessCallback : ApiHandler.SuccessCallback<ResponseBody> {
    override fun onSuccess(data: ResponseBody) {
        CLog.d("${ConferenceComponent.TAG} update status changed")
    }
}
