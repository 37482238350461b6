/*
 * Room row for the conversation table; participantIds is one string that toParticipantIds splits
 * on a comma followed by a space.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conversation")
class ContactConversation (
    @PrimaryKey val id: String,
    val type: String,
    val participantIds: String,
    val property: ConversationProperty? = null
) {
    var ownerId: String? = null

    fun toParticipantIds() : List<String> {
        return participantIds.split(", ")
    }
}
