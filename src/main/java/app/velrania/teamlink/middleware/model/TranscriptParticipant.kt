/*
 * Participant reference that Gson maps from JSON, holding only a nullable id.
 */
package app.velrania.teamlink.middleware.model

import com.google.gson.annotations.SerializedName

data class TranscriptParticipant(
    @SerializedName("id")
    var id: String?,
)
