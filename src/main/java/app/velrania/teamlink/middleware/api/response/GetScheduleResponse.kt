/*
 * Holds one page of recurring schedule events with counts and paging values.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.Schedule

import com.google.gson.annotations.SerializedName

class GetScheduleResponse {
    @SerializedName("page")
    var page: Int = 0
        private set

    @SerializedName("recurringEvents")
    var recurringEvents: List<Schedule>? = null
        private set

    @SerializedName("totalCount")
    var totalCount: Int = 0
        private set

    /**
     * The class has a no-argument constructor, so the initial 10 and -1 remain when the JSON omits
     * pageSize or nextPage.
     */
    @SerializedName("pageSize")
    val pageSize: Int = 10

    @SerializedName("nextPage")
    val nextPage:Int = -1
}
