/*
 * Group message body with a message type string and its content, both required.
 */
package app.velrania.teamlink.middleware.api.request

import com.google.gson.annotations.SerializedName

class SendGroupMessageRequest(
    @SerializedName("messageType") private val messageType: String,
    @SerializedName("content") private val content: String
)
