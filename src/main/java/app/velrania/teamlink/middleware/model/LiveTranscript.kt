/*
 * Maps live-transcript JSON fields onto properties through Gson's SerializedName names; every
 * field except isInterim is nullable, and isInterim has the Kotlin default true.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class LiveTranscript(
    @SerializedName("transcript")
    val transcript: ArrayList<TranscriptModel>?,

    @SerializedName("is_interim")
    val isInterim: Boolean = true,

    @SerializedName("type")
    val type: String?,

    @SerializedName("timestamp")
    val timestamp: String?,

    @SerializedName("language")
    val language: String?,

    @SerializedName("participant")
    val participant: TranscriptParticipant?
)
