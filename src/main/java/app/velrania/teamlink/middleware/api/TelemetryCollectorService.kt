/*
 * Declares two Retrofit POSTs to the telemetry collector, one sending a MeetingStatus and one a
 * MeetingRemoteStatus, each returning the raw reply; the relative paths resolve against the
 * Retrofit base URL.
 */
package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.api.request.MeetingRemoteStatus
import app.velrania.teamlink.middleware.api.request.MeetingStatus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TelemetryCollectorService {
    @POST("telemetry-collector/v1/client/meeting_status")
    fun updateMeetingStatus(@Body request: MeetingStatus): Call<ResponseBody>

    @POST("telemetry-collector/v1/client/status_change")
    fun updateStatusChange(@Body request: MeetingRemoteStatus): Call<ResponseBody>
}
