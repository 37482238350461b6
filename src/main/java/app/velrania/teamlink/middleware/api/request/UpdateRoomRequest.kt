/*
 * Room update body in which every field is nullable: name, password, lock, join-before-host,
 * watermark, host-only sharing, member recording and an extension option.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

/**
 * Some JSON keys differ from the property names, for example allowBeforeHost is sent as
 * allow_join_before_host, so search by key when matching server fields.
 */
class UpdateRoomRequest(
    @SerializedName("name") private val name: String?,
    @SerializedName("password") private val password: String?,
    @SerializedName("meeting_lock") private val meetingLock: Boolean?,
    @SerializedName("allow_join_before_host") private val allowBeforeHost: Boolean?,
    @SerializedName("water_mark") private val waterMark: Boolean?,
    @SerializedName("only_host_share_screen") private val onlyHostShareScreen: Boolean?,
    @SerializedName("allow_member_recording") private val allowMemberRecording: Boolean?,
    @SerializedName("ext_option") private val extOption: String?
)
