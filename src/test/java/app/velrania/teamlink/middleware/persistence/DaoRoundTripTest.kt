/*
 * Runs the Room DAO against an in-memory Database and checks two things: rows written through its
 * insert methods come back through its queries, and its delete methods remove the expected rows.
 * JUnit builds a new instance for each test, so each test starts with a new, empty database.
 * tearDown closes it again.
 */
package app.velrania.teamlink.middleware.persistence

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactMessageLastRead
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ConversationProperty
import app.velrania.teamlink.middleware.persistence.db.Database
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoRoundTripTest {
    /**
     * allowMainThreadQueries lets the test call DAO methods directly on its own thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext(), Database::class.java
    ).allowMainThreadQueries().build()
    private val dao = database.dao()

    @After
    fun tearDown() = database.close()

    @Test
    fun messagesAndConversationsComeBackAsStored() {
        dao.insertMessages(listOf(
            ContactChatMessage("m1", "c1", "hi", fromId = "a", createdAt = 100),
            ContactChatMessage("m2", "c1", "later", fromId = "b", createdAt = 200),
        ))
        // REPLACE: the same id overwrites the row.
        dao.insertMessage(ContactChatMessage("m1", "c1", "edited", fromId = "a", createdAt = 100))
        // m2 has the larger createdAt (200 over 100), so it is the latest message in c1.
        assertEquals("later", dao.getLatestMessageInConversation("c1")?.content)
        // With no last-read row for c1, both messages count as unread and come back in this order,
        // m1 carrying its replaced text.
        assertEquals(listOf("edited", "later"), dao.getUnreadInConversation("c1").map { it.content })

        dao.insertConversation(ContactConversation("c1", "group", "a, b", ConversationProperty(1, "Team", "a")))
        assertEquals("Team", dao.getConversation("c1")?.property?.groupName)
        // The stored participant string "a, b" comes back as the two ids a and b.
        assertEquals(listOf("a", "b"), dao.getConversation("c1")?.toParticipantIds())

        dao.deleteMessageInConversation("c1")
        // Deleting by conversation removes every message of c1, so m2 is gone too.
        assertNull(dao.getMessage("m2"))
    }

    @Test
    fun readStatusOfAContactsConversationIsDeletedByContact() {
        dao.insertMessage(ContactChatMessage("m1", "c1", "hi", fromId = "a", createdAt = 100))
        dao.insertLastRead(ContactMessageLastRead("c1", 100))
        // The last-read row is keyed by conversation c1, yet deleting by contact a removes it
        // because a sent the message in c1.
        dao.deleteUnreadByContact("a")
        assertNull(dao.getLastRead("c1"))
    }

    @Test
    fun contactsAreFilteredByState() {
        val accepted = Contact().apply { id = "p1"; status = "accept"; at = 1 }
        val requested = Contact().apply { id = "p2"; status = "request"; at = 2 }
        dao.insertContacts(listOf(accepted, requested))
        // Status accept counts as a contact and request as a pending request; each query returns
        // only rows in its own state.
        assertEquals(listOf("p1"), dao.getContactsNotLive().map { it.id })
        assertEquals(listOf("p2"), dao.getContactRequestNotLive().map { it.id })
        // Sorted, because the order of the group query is not part of what is checked.
        assertEquals(listOf("p1", "p2"), dao.getGroupContact(listOf("p1", "p2")).map { it.id }.sorted())

        dao.deleteContact("p1")
        assertNull(dao.getContact("p1"))
    }
}
