/*
 * Holds only two flags for a group call, serialized as in_meeting and is_video_call, with no
 * meeting or account ids.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class GroupCallRequest(
    @SerializedName("in_meeting") private val inMeeting: Boolean,
    @SerializedName("is_video_call") private val isVideoCall: Boolean,
)
