/*
 * Room data-access interface over the local tables for messages, read status, contacts,
 * conversations, notes, meeting rooms, drafts and meeting reports. Insert methods replace any row
 * that clashes on a key, so saving an object again overwrites it. Methods returning LiveData are
 * queried by Room in the background and emit again whenever their tables change. The other methods
 * run on the caller's thread, which must not be the main thread because the builder does not allow
 * main-thread queries. Unread state lives in two places: a message's readTime, where zero or below
 * means unread, and readStatus rows looked up by conversationId.
 */
package app.velrania.teamlink.middleware.persistence.db

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatDraft
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ContactMessageLastRead
import app.velrania.teamlink.middleware.model.ContactMessageUnread
import app.velrania.teamlink.middleware.model.MeetingReport
import app.velrania.teamlink.middleware.model.MeetingRoom
import app.velrania.teamlink.middleware.model.Note

@androidx.room.Dao
interface Dao {
    /**
     * REPLACE means a message whose key already exists overwrites the stored row instead of
     * failing, so receiving the same message twice is not an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: ContactChatMessage)

    /**
     * The whole list is written in one call, with the same replace rule applied to each element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(messageList: List<ContactChatMessage>)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM message WHERE id = :id")
    fun getMessage(id: String): ContactChatMessage?

    @Query("SELECT * FROM message WHERE conversationId = :conversationId ORDER BY sentTime DESC LIMIT 1")
    fun getLatestMessageInConversation(conversationId: String): ContactChatMessage?

    @Query("SELECT * FROM message WHERE fromId = :contactId OR toId = :contactId ORDER BY sentTime DESC LIMIT 1")
    fun getLatestMessageWithContact(contactId: String): ContactChatMessage?

    @Query("SELECT * FROM message ORDER BY sentTime DESC")
    fun getAllMessage(): List<ContactChatMessage>
    /**
     * Newest first; the LiveData queries again each time the message table changes.
     */
    @Query("SELECT * FROM message WHERE conversationId = :conversationId ORDER BY sentTime DESC")
    fun getConversationMessages(conversationId: String): LiveData<List<ContactChatMessage>>
    /**
     * Unread means readTime 0 or below; rows come oldest first and are capped at 100, so a backlog
     * larger than that is returned only in part per call.
     */
    @Query("SELECT * FROM message WHERE conversationId = :conversationId AND  readTime <= 0 ORDER BY sentTime ASC LIMIT 100")
    fun getUnreadInConversation(conversationId: String): List<ContactChatMessage>
    @Query("SELECT * FROM message WHERE fromId = :profileId OR toId = :profileId ORDER BY sentTime DESC")
    fun getUnreadAtList(profileId: String): List<ContactMessageUnread>
    /**
     * Null when the conversation has no readStatus row yet.
     */
    @Query("SELECT * FROM readStatus WHERE conversationId = :conversationId")
    fun getLastRead(conversationId: String): ContactMessageLastRead?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastRead(unread: ContactMessageLastRead)
    /**
     * Rows whose key already exists are replaced, so this call also serves as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLastReads(unreads: List<ContactMessageLastRead>)
    /**
     * Clears read status for every conversation at once.
     */
    @Query("DELETE FROM readStatus")
    fun deleteAllLastRead()

    @Query("DELETE FROM message")
    fun deleteAllMessage()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContacts(contacts: List<Contact>)

    /**
     * Removes every contact, whatever its state.
     */
    @Query("DELETE FROM contact")
    fun deleteContacts()


    // Default state filter
    @Query("SELECT * FROM contact WHERE state = :status ORDER BY (case when lastChatTime>0 then lastChatTime else createTime end) DESC")
    fun getContacts(status: String = "accept"): LiveData<List<Contact>>

    /**
     * Rows with state 'request', which relation states never are: incoming requests are
     * 'got_request' and the user's own 'pending', read through getContacts(status).
     */
    @Query("SELECT * FROM contact WHERE state = 'request' ORDER BY createTime DESC")
    fun getContactRequest(): LiveData<List<Contact>>

    /**
     * Same query as getContactRequest, returned once instead of observed.
     */
    @Query("SELECT * FROM contact WHERE state = 'request' ORDER BY createTime DESC")
    fun getContactRequestNotLive(): List<Contact>

    /**
     * Unlike getContacts, this is ordered by createTime alone, and lastChatTime plays no part.
     */
    @Query("SELECT * FROM contact WHERE state = :status ORDER BY createTime DESC")
    fun getContactsNotLive(status: String = "accept"): List<Contact>

    /**
     * Fixed to state 'accept'; these are the same rows as getContactsNotLive() with its default,
     * but observed.
     */
    @Query("SELECT * FROM contact WHERE state = 'accept' ORDER BY createTime DESC")
    fun getAllContacts(): LiveData<List<Contact>>

    @Query("SELECT * FROM contact WHERE state = 'accept' ORDER BY createTime DESC")
    fun getAllContactsNotLive(): List<Contact>

    /**
     * Null when no contact has this id.
     */
    @Query("SELECT * FROM contact WHERE id = :id")
    fun getContact(id: String): Contact?

    @Query("DELETE FROM contact WHERE id = :id OR id = (select id from message where conversationId = :id LIMIT 1)")
    fun deleteContact(id: String)

    /**
     * Removes messages in both directions with the contact, in every conversation where they
     * appear.
     */
    @Query("DELETE FROM message WHERE fromId = :contactId OR toId = :contactId")
    fun deleteMessageWithContact(contactId: String)

    @Query("DELETE FROM message WHERE id = :messageId")
    fun deleteMessage(messageId: String)

    @Query("DELETE FROM message WHERE conversationId = :conversationId")
    fun deleteMessageInConversation(conversationId: String)

    /**
     * Each id in the list is bound as a separate argument; an empty list returns no rows.
     */
    @Query("SELECT * FROM contact WHERE id in (:ids)")
    fun getGroupContact(ids: List<String>): List<Contact>
    @Query("SELECT * FROM conversation")
    fun getAllGroupsNotLive(): List<ContactConversation>

    @Query("SELECT * FROM conversation")
    fun getAllGroups(): LiveData<List<ContactConversation>>
    /**
     * Emits null while no conversation with this id exists, and emits null again after it is
     * deleted.
     */
    @Query("SELECT * FROM conversation WHERE id = :id")
    fun getConversationLive(id: String): LiveData<ContactConversation?>

    @Query("SELECT * FROM conversation WHERE id = :id")
    fun getConversation(id: String): ContactConversation?

    @Query("SELECT * FROM conversation WHERE ownerId = :contactId")
    fun getConversationByContact(contactId: String): ContactConversation?

    @Query("DELETE FROM conversation WHERE id = :conversationId")
    fun deleteConversation(conversationId: String)

    /**
     * Deletes messages whose conversationId equals the given id; the conversation table itself is
     * left untouched.
     */
    @Query("DELETE FROM message WHERE conversationId = :contactId ")
    fun deleteConversationByContact(contactId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversation(conversation: ContactConversation)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConversations(conversationList: List<ContactConversation>)

    @Query("DELETE FROM conversation")
    fun deleteAllGroups()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotes(vararg note: Note)
    /**
     * Rows are matched by primary key; notes that are not already stored are not inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNotes(vararg note: Note)
    /**
     * Rows are matched by primary key only; the other fields of the passed notes are not compared.
     */
    @Delete
    fun deleteNotes(vararg note: Note)
    @Query("SELECT * FROM note ORDER BY modifyTime DESC")
    fun getAllNotes(): LiveData<List<Note>>

    /**
     * Spans every conversation: it returns the 200 newest messages overall, newest first.
     */
    @Query("SELECT * FROM message ORDER BY sentTime DESC LIMIT 200")
    fun getLastMessageInConversation(): LiveData<List<ContactChatMessage>>

    /**
     * Any type other than 'text' counts here; rows whose messageType is NULL are excluded too,
     * because comparing NULL with != yields NULL in SQL.
     */
    @Query("SELECT * FROM message WHERE conversationId = :conversationId AND messageType != 'text' ORDER BY sentTime DESC")
    fun getFileMessages(conversationId: String): LiveData<List<ContactChatMessage>>

    /**
     * The inner query counts unread messages per sender, with `from` quoted because it is an SQL
     * keyword. The LEFT JOIN keeps senders that have no contact row and leaves their contact
     * columns NULL. Example: three unread messages from contact A and one from B, who is not a
     * contact, give two rows: A with 3 and A's contact fields, and B with 1 and nulls.
     */
    @Query("""
        SELECT * FROM
        (SELECT fromId `from`, count(id) AS unread FROM message WHERE readTime<=0 GROUP BY `from`) un
        LEFT JOIN contact c ON un.`from` = c.id
    """)
    fun getUnreadList(): LiveData<List<ContactMessageUnread>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeetingRooms(rooms: List<MeetingRoom>)

    /**
     * Emits null when no room has this id.
     */
    @Query("SELECT * FROM MeetingRoom WHERE id = :id")
    fun getMeetingRoom(id: String): LiveData<MeetingRoom?>

    @Query("SELECT * FROM MeetingRoom ORDER BY createTime DESC")
    fun getMeetingRooms(): LiveData<List<MeetingRoom>>

    @Query("SELECT * FROM MeetingRoom ORDER BY createTime DESC")
    fun getMeetingRoomsNotLive(): List<MeetingRoom>

    @Query("DELETE FROM MeetingRoom")
    fun deleteMeetingRooms()

    /**
     * Deletes by the room's primary key.
     */
    @Delete
    fun deleteMeetingRoom(meetingRoom: MeetingRoom)


    /**
     * Replace keeps at most one row per key, so saving a draft again overwrites the earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDraft(draft: ContactChatDraft)

    /**
     * Emits null when the conversation has no draft.
     */
    @Query("SELECT * FROM draft WHERE conversationId = :conversationId")
    fun getDraft(conversationId: String): LiveData<ContactChatDraft?>

    @Query("select * from draft")
    fun getAllDrafts(): List<ContactChatDraft>

    @Query("DELETE FROM draft")
    fun deleteAllDraft()

    @Query("DELETE FROM draft WHERE conversationId = :conversationId")
    fun deleteDraft(conversationId: String)

    @Query("DELETE FROM readStatus WHERE conversationId = :conversationId")
    fun deleteUnread(conversationId: String)
    /**
     * Takes the conversationId of one message sent to or from the contact, picked with no
     * ordering, and clears only that conversation's read status. When the contact has no such
     * message, the subquery is NULL and nothing is deleted.
     */
    @Query("DELETE FROM readStatus WHERE conversationId = (select conversationId from message where (fromId = :contactId or toId = :contactId) LIMIT 1)")
    fun deleteUnreadByContact(contactId: String)

    /**
     * Replace overwrites a report with the same primary key, which the 23 to 24 migration sets to
     * fileName.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeetingReport( vararg  report: MeetingReport)
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMeetingReport( vararg  report: MeetingReport)

    @Delete
    fun deleteMeetingReport(vararg  report: MeetingReport)
    /**
     * Newest reports first.
     */
    @Query("SELECT * FROM MeetingReport ORDER BY createTime DESC")
    fun getAllMeetingReports(): LiveData<List<MeetingReport>>
}
