/*
 * Maps the JSON startTime and endTime keys onto properties named eventStartTime and eventEndTime.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ScheduleEvent(

    @SerializedName("startTime")
    var eventStartTime: Long = 0,

    @SerializedName("endTime")
    var eventEndTime: Long = 0
) : Serializable
