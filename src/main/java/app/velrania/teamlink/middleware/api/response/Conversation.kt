/*
 * Gson-mapped conversation record that converts into the ContactConversation model, flattening the
 * participant ids into one string.
 */
package app.velrania.teamlink.middleware.api.response

import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ConversationProperty

import com.google.gson.annotations.SerializedName

class Conversation {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("participants")
    lateinit var participantIds: List<String>

    @SerializedName("type")
    lateinit var type: String

    @SerializedName("property")
    var property: ConversationProperty? = null

    /**
     * Joins the ids with ", ", so ["a","b","c"] gives "a, b, c" and an empty list gives "";
     * reading id, type or participantIds throws if Gson never set them.
     */
    fun toConversationData() = ContactConversation(
        id = id,
        type = type,
        participantIds = participantIds.fold("", { acc, strId ->
            if (acc.isEmpty()) return@fold strId
            "$acc, $strId"
        }),
        property = property
    )
}
