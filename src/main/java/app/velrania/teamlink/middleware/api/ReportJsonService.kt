/*
 * Fetches a report from an absolute URL given per call and parses it into a MeetingReportFile.
 */
package app.velrania.teamlink.middleware.api

import app.velrania.teamlink.middleware.model.MeetingReportFile
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ReportJsonService {
    @GET
    fun getReport(@Url url: String): Call<MeetingReportFile>
}
