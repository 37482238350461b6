/*
 * Room row in readStatus holding one last-read time per conversation, keyed by conversationId.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "readStatus")
class ContactMessageLastRead(
    @PrimaryKey val conversationId: String,
    val lastReadTime: Long = 0,
) {

}
