/*
 * Carries a call invitation for one meeting to a list of profiles, and Gson writes its private
 * fields under the snake_case keys shown.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class CallRequest(
    @SerializedName("meeting_id") private val meetingId: String,
    @SerializedName("in_meeting") private val inMeeting: Boolean,
    @SerializedName("is_video_call") private val isVideoCall: Boolean,
    @SerializedName("account") private val profileIds: List<String>
)
