/*
 * Holds one page of meeting reports together with page counters parsed from JSON.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.MeetingReport

import com.google.gson.annotations.SerializedName

class GetMeetingReportListResponse {
    @SerializedName("objectList")
    var objectList: List<MeetingReport>? = null
        private set

    @SerializedName("page")
    var page: Int = 0
        private set

    @SerializedName("totalPage")
    var totalPage: Int = 0
        private set

    @SerializedName("totalSize")
    var totalSize: Int = 0
        private set

    /**
     * Starts at 10, and this class gives it no setter.
     */
    @SerializedName("pageSize")
    val pageSize: Int = 10
}
