/*
 * Meeting room model that serves as both a Room entity keyed by its string id and a Gson model
 * whose annotated fields map snake_case keys. Boolean feature flags default to off, except
 * joinBeforeHost, which defaults to true. createTime carries no SerializedName.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity
class MeetingRoom : Serializable {

    @SerializedName("allow_member_recording")
    var allowMemberRecording: Boolean = false

    @SerializedName("audio_only")
    var audioOnly: Boolean = false

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("create_by")
    var creatorId: String? = null

    @SerializedName("creator_name")
    var creatorName: String? = null

    @SerializedName("creator_plan_code")
    var creatorPlanCode: String? = null

    /**
     * The JSON key data is kept in a field named entitlement.
     */
    @SerializedName("data")
    var entitlement: String? = null

    @SerializedName("ext_option")
    var extOption: String? = null

    @SerializedName("has_password")
    var hasPassword: Boolean? = null

    @SerializedName("meeting_lock")
    var meetingLock: Boolean = false

    @SerializedName("name")
    var name: String? = null

    @SerializedName("only_host_share_screen")
    var onlyHostShareScreen: Boolean = false

    @SerializedName("password")
    var password: String? = null

    @SerializedName("allow_join_before_host")
    var joinBeforeHost: Boolean = true

    @SerializedName("sip_pin")
    var sipPin: String? = null

    @SerializedName("type")
    var type: Int? = null

    @SerializedName("water_mark")
    var waterMark: Boolean = false

    /**
     * The default id is the four-letter text null, not a null value, so the non-null key always
     * has something to hold.
     */
    @PrimaryKey
    @SerializedName("string_id")
    var id: String = "null"

    /**
     * The room list is ordered by this column.
     */
    var createTime: Long = 0

    /**
     * Returns only the string id, so string templates and logs show just the room's id.
     */
    override fun toString(): String {
        return id
    }

    companion object {
        /**
         * Plain string constant, separate from the mapped fields.
         */
        const val MUTE_PARTICIPANTS_ON_ENTRY : String  = "mute_participant_audio"
    }
}
