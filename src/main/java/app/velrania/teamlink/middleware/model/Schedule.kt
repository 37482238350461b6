/*
 * Models a schedule entry that Gson reads from and writes to JSON, under keys that match the
 * property names. It nests a SecurityOption and a list of ScheduleEvent items, and is Serializable
 * so it can be stored or passed as a whole.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and fields that are
 * absent from the JSON keep these defaults.
 */
class Schedule(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("name")
    var name: String = "",

    @SerializedName("startTime")
    var startTime: Long = 0,

    @SerializedName("endTime")
    var endTime: Long = 0,

    @SerializedName("timeZone")
    var timeZone: String = "",

    @SerializedName("gmt")
    var gmt: Int = 0,

    @SerializedName("repeatRules")
    var repeatRules: String? = null,

    @SerializedName("meetingId")
    var meetingId: String? = null,

    @SerializedName("random")
    var random: Boolean? = null,

    @SerializedName("addToCalendar")
    var addToCalendar: Boolean? = null,

    @SerializedName("data")
    var data: String? = null,

    @SerializedName("type")
    var type: Int? = null,

    @SerializedName("selfCreated")
    var selfCreated: Boolean? = null,

    @SerializedName("securityOption")
    var securityOption: SecurityOption? = null,

    @SerializedName("events")
    var events: List<ScheduleEvent>? = null
) : Serializable
