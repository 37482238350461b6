/*
 * Lists participant ids for a new conversation; type defaults to "p" unless the caller passes
 * another value.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class CreateConversationRequest(
    @SerializedName("type") val type: String = "p",
    @SerializedName("participants") val participantIds: List<String>
)
