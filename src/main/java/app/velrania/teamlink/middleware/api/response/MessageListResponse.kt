/*
 * Has the same shape as GetMessageResponse: a messageList that throws if read before it is set.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class MessageListResponse {
    @SerializedName("messageList")
    lateinit var messageList: List<MessageResponse>
}
