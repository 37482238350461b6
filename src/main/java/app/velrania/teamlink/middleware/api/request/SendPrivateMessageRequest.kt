/*
 * Private message body sent to the profile in dstProfileId, carrying a message type and its
 * content.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class SendPrivateMessageRequest(
    @SerializedName("dstProfileId") private val dstProfileId: String,
    @SerializedName("messageType") private val messageType: String,
    @SerializedName("content") private val content: String
)
