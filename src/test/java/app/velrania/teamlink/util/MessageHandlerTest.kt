/*
 * Feeds JSON push messages to a MessageHandler built from real app components, then checks both
 * the EventBus events that reach a test subscriber and the Room rows left behind. The account with
 * profile id "me" is stored while the fields are initialised, in declaration order, so the
 * DatabaseDelegate, MessageSharedPrefs and handler built after it all get a signed-in
 * Authenticator. Every executor runs tasks inline, so handler work is finished by the time
 * handleMessage returns. Each case runs on a worker thread through offMain, and tearDown
 * unregisters the subscriber and closes the database.
 */
package app.velrania.teamlink.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.ContactDeleteEvent
import app.velrania.teamlink.middleware.eventbus.event.GroupCallEndEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.MessageManager
import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Push messages reach Room and EventBus through MessageHandler as the signed-in user "me".
 */
@RunWith(RobolectricTestRunner::class)
class MessageHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * CLog.init runs inside the argument, so logging is set up before any other object in the
     * graph is built.
     */
    private val sharedPrefs = SharedPrefs(context.also { CLog.init(it) })
    private val authenticator = Authenticator(sharedPrefs).apply {
        // The profile id "me" is the one the removal payload targets below.
        storeCredential(Account().apply { id = "1"; profileId = "me"; name = "Me" })
    }
    private val devSharedPrefs = DevSharedPrefs(sharedPrefs)
    /**
     * Three inline executors: queued work runs on the calling thread, so the asserts need no
     * waiting.
     */
    private val executors = AppExecutors(Executor { it.run() }, Executor { it.run() }, Executor { it.run() })
    private val databaseDelegate = DatabaseDelegate(authenticator, context)
    private val dao = databaseDelegate.dao
    private val messageSharedPrefs = MessageSharedPrefs(sharedPrefs, authenticator)
    private val handler = MessageHandler(
        context, devSharedPrefs, authenticator,
        NotificationComponent(context, NotificationSharedPrefs(sharedPrefs)),
        MessageManager(
            ApiDelegate(ConferenceSharedPrefs(sharedPrefs, authenticator, devSharedPrefs), authenticator, context) {
                // The interceptor passes each request on unchanged.
                it.proceed(it.request())
            },
            ApiHandler(executors), databaseDelegate, executors, authenticator, messageSharedPrefs
        ),
        databaseDelegate, messageSharedPrefs, executors
    )
    /**
     * Events are kept in arrival order, and the first test reads them by position.
     */
    private val events = mutableListOf<Any>()
    /**
     * JUnit builds a new instance for each test, so each test has its own subscriber and an empty
     * list. Only these three event types are collected.
     */
    private val subscriber = object {
        @Subscribe
        fun on(event: GroupCallEndEvent) = events.add(event)

        @Subscribe
        fun on(event: RemoveFromGroupEvent) = events.add(event)

        @Subscribe
        fun on(event: ContactDeleteEvent) = events.add(event)
    }.also { EventBus.getDefault().register(it) }

    @After
    fun tearDown() {
        // The default EventBus lives for the whole process, so a subscriber left registered would
        // keep filling an earlier test's list.
        EventBus.getDefault().unregister(subscriber)
        databaseDelegate.database.close()
    }

    /** Room refuses the main thread, so each case runs where the app's disk executor would. */
    private fun offMain(block: () -> Unit) {
        // get() blocks until the block finishes and rethrows any assertion failure wrapped in an
        // ExecutionException, so the test still fails.
        Executors.newSingleThreadExecutor().submit(block).get()
    }

    /**
     * The message_type key is put first, then the caller's fields are added to the same object
     * before it is serialised.
     */
    private fun push(type: String, fields: JSONObject.() -> Unit) =
        handler.handleMessage(JSONObject().put("message_type", type).apply(fields).toString(), "test")

    @Test
    fun groupCallEndAndRemovalFromAGroup() = offMain {
        // The conversation must exist so the removal can be seen to delete it.
        dao.insertConversation(ContactConversation("g1", "group", "me, ann"))
        push("call/group/end") { put("conversationId", "g1") }
        // The action is serialised again into the message's content string, so it travels as JSON
        // nested inside a string.
        val action = JSONObject().put("type", "#TL-SPEC-MSG-GROUP-REMOVE").put("names", JSONArray(listOf("Me")))
            .put("targetProfileIds", JSONArray(listOf("me"))).put("fromName", "Ann")
        push("chat/group") {
            put("payload", JSONObject().put("groupName", "Team").put("fullMessage", JSONObject()
                .put("id", "m1").put("conversationId", "g1").put("fromID", "ann")
                .put("content", action.toString()).put("messageType", "g")))
        }
        // The call end was pushed first, so its event is at index 0 and the removal's event is at
        // index 1.
        assertEquals("g1", (events[0] as GroupCallEndEvent).conversationId)
        assertEquals("Team", (events[1] as RemoveFromGroupEvent).groupName)
        assertNull(dao.getConversation("g1"))
    }

    @Test
    fun deletedContactLosesItsMessages() = offMain {
        // A message from "ann" to check against the deletion of that contact.
        dao.insertMessage(ContactChatMessage("m1", "c1", "hi", fromId = "ann", createdAt = 1))
        push("relation/delete") { put("profile_id", "ann") }
        assertEquals("ann", (events.single() as ContactDeleteEvent).profileId)
        assertNull(dao.getMessage("m1"))
    }

    @Test
    fun nothingHappensWhenSignedOut() = offMain {
        // With the credential cleared, a valid push yields no event.
        authenticator.clearCredential()
        push("call/group/end") { put("conversationId", "g1") }
        assertTrue(events.isEmpty())
    }
}
