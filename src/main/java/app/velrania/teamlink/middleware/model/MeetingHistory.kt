package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one history entry. A missing creator leaves creatorId null, and a missing pin
 * leaves it false.
 */
class MeetingHistory (
    @SerializedName("id")
    var id: Long ,
    @SerializedName("creator_name")
    var creatorName: String?,
    @SerializedName("create_by")
    var creatorId: String? = null,
    @SerializedName("string_id")
    var stringId: String,
    @SerializedName("last_accessed")
    var lastAccessed: String?,
    @SerializedName("avatar_url")
    var avatarUrl: String?,
    @SerializedName("rhid")
    var rhId: Int?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("has_password")
    var hasPassword: Boolean?,
    @SerializedName("data")
    var data: String?,
    @SerializedName("last_password")
    var lastPassword: String?,
    @SerializedName("pin")
    var pin: Boolean = false,
)
