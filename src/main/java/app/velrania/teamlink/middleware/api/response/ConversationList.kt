/*
 * Wraps the list of Conversation records found under the JSON key conversationList.
 */
package app.velrania.teamlink.middleware.api.response

import com.google.gson.annotations.SerializedName

class ConversationList {
    @SerializedName("conversationList")
    lateinit var conversationList: List<Conversation>
}
