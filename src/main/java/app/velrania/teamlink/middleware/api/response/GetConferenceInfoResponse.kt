/*
 * Holds conference settings parsed from JSON, with each flag mapped from a snake_case key to a
 * Boolean property, and only audio_only given a default of false.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class GetConferenceInfoResponse(
    @SerializedName("meeting_lock") val meetingLocked: Boolean,
    @SerializedName("water_mark") val waterMark: Boolean,
    @SerializedName("only_host_share_screen") val onlyHostShareScreen: Boolean,
    @SerializedName("allow_member_recording") val allowMemberRecording: Boolean,
    @SerializedName("audio_only")val audioOnly: Boolean = false
)
