/*
 * Groups per-account meeting preferences in a data class whose fields Gson maps by key; defaults
 * such as mirrorMyVideo true only apply when the Kotlin constructor runs.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class AccountData(
    @SerializedName("startAudioMutedPolicy") var startAudioMutedPolicy: Boolean? = null,
    @SerializedName("startVideoMutedPolicy") var startVideoMutedPolicy: Boolean? = null,
    @SerializedName("mirrorMyVideo") var mirrorMyVideo: Boolean? = true,
    @SerializedName("playSound") var playSound: Boolean? = false,
    @SerializedName("meetingReports") var meetingReports: Boolean? = null,
    @SerializedName("confOptionsOverrides") var confOptionsOverrides: ConfOptionsOverrides? = null,
    @SerializedName("octoRegions") var octoRegions: Map<String, String>? = null,
)
