/*
 * Describes a group call meeting: its id, an optional password, its participants and a video flag
 * read from is_video_call.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class GroupCallMeetingInfo(
    var meetingId: String,
    var password: String?,
    var participants: List<String>,
    @SerializedName("is_video_call") var isVideoCall: Boolean = false
)
