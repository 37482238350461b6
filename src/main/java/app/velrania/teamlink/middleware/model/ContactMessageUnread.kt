/*
 * Not an entity; a result shape whose count binds to a column named unread.
 */
package app.velrania.teamlink.middleware.model

import androidx.room.ColumnInfo

class ContactMessageUnread(
    var conversationId: String? = null,
    @ColumnInfo(name = "unread") var unreadCount: Int = 0
) {

}
