/*
 * Names the meeting and the profiles whose call is cancelled, written under snake_case keys.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class CancelCallRequest(
    @SerializedName("meeting_id") private val meetingId: String,
    @SerializedName("account") private val profileIds: List<String>
)
