/*
 * Holds a schedule's meeting security settings as Gson-mapped, Serializable fields.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Missing keys keep these defaults: meetingLock, joinBeforeHost and waterMark are true, and the
 * two sharing and recording flags are false. Only sipPin uses a snake_case JSON key, "sip_pin".
 */
class SecurityOption(

    @SerializedName("password")
    var password: String? = null,

    @SerializedName("meetingLock")
    var meetingLock: Boolean = true,

    @SerializedName("joinBeforeHost")
    var joinBeforeHost: Boolean = true,

    @SerializedName("waterMark")
    var waterMark: Boolean = true,

    @SerializedName("onlyHostShareScreen")
    var onlyHostShareScreen: Boolean = false,

    @SerializedName("allowMemberRecording")
    var allowMemberRecording: Boolean = false,

    @SerializedName("sip_pin")
    var sipPin: String? = null,

    @SerializedName("extOption")
    var extOption: String? = null
) : Serializable
