/*
 * Sets meeting-room options in one body: lock, watermark, host-only screen sharing and member
 * recording are required booleans, alongside an extension option string.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

/**
 * The room id is written under the JSON key auth, so renaming the property leaves the sent key
 * unchanged.
 */
class SetConferenceInfoRequest(
    @SerializedName("auth") private val meetingRoomId: String,
    @SerializedName("meeting_lock") private val meetingLocked: Boolean,
    @SerializedName("water_mark") private val waterMark: Boolean,
    @SerializedName("only_host_share_screen") private val onlyHostShareScreen: Boolean,
    @SerializedName("allow_member_recording") private val allowMemberRecording: Boolean,
    @SerializedName("ext_option") private val ext_option: String
)
