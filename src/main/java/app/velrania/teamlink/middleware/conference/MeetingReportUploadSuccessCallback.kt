/*
 * On a successful meeting report upload, logs the success and posts an analytics event on the
 * default EventBus.
 */
package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.log.CLog

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

class MeetingReportUploadSuccessCallback : ApiHandler.SuccessCallback<ResponseBody> {
    override fun onSuccess(data: ResponseBody) {
        CLog.w("${ConferenceComponent.TAG} meetingReportUpload success")
        // Posted only on success, so failed uploads are not counted.
        EventBus.getDefault().post(AnalyticsEvent("Reports", "UploadReports"))
    }
}
