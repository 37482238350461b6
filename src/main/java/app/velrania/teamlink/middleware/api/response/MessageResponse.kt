/*
 * Models one chat message from the server and turns it into the ContactChatMessage model.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.ContactChatMessage

import com.google.gson.annotations.SerializedName

class MessageResponse {
    @SerializedName("content")
    lateinit var content: String

    @SerializedName("conversationId")
    lateinit var conversationId: String

    @SerializedName("fromID")
    lateinit var fromId: String

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("messageType")
    lateinit var messageType: String

    @SerializedName("datetime")
    var time: Long = 0

    /**
     * Copies each field across by name; any lateinit field the JSON left unset throws here.
     */
    fun toContactChatMessage(): ContactChatMessage =
        ContactChatMessage(
            id = id,
            conversationId = conversationId,
            content = content,
            messageType = messageType,
            fromId = fromId,
            createdAt = time
        )
}
