/*
 * Holds the messages read from the messageList key; reading the list before it is set throws.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class GetMessageResponse {
    @SerializedName("messageList")
    lateinit var messageList: List<MessageResponse>
}
