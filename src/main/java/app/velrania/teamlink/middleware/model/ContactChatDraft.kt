/*
 * One draft per conversation, because conversationId is the Room primary key.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "draft")
class ContactChatDraft(@PrimaryKey val conversationId: String, var content: String)
