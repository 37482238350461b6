/*
 * Runs HostViewModel's contacts sync against a MockWebServer that each test steers through two
 * fields, then reads the result from Room and from the ViewModel's contact preferences. A sync
 * posts FetchContactsEvent on the default EventBus and polls until both FetchContactsCompleteEvent
 * and ContactRequestUnreadEvent have arrived once more. For that, the test registers itself as a
 * subscriber during setup and unregisters after each test.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.ViewModelProvider

import app.velrania.teamlink.infrastructure.TeamLinkApplication
import app.velrania.teamlink.middleware.eventbus.event.ContactRequestUnreadEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsCompleteEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.view.HostActivity

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Contacts sync: HostViewModel, as Hilt makes it for HostActivity, reads the relation list, then
 * the profiles of those ids, and replaces the contacts in Room; the unread request count follows
 * the incoming requests.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsSyncTest : ServerTest() {
    /**
     * The JSON object placed after "relation" in the relation answer. The dispatcher reads it at
     * each request, so assigning it before sync changes what the next sync gets.
     */
    private var relations = "{}"
    private var profilesFail = false
    @Volatile private var completed = 0
    @Volatile private var counted = 0
    private lateinit var host: HostActivity
    private lateinit var vm: HostViewModel

    @Before
    fun start() {
        // Answers by path. The profile request echoes back each quoted id of the form p plus one
        // digit found in its body, so a body naming "p1" gets
        // [{"profile_id":"p1","nickname":"Np1"}]. Any other path gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/application/v1/relation" -> MockResponse().setBody("""{"relation":$relations}""")
                "/application/v1/profile/getmulti" -> if (profilesFail) MockResponse().setResponseCode(500)
                else MockResponse().setBody(Regex("\"(p\\d)\"").findAll(request.body.readUtf8())
                    .joinToString(",", "[", "]") { """{"profile_id":"${it.groupValues[1]}","nickname":"N${it.groupValues[1]}"}""" })
                else -> MockResponse().setResponseCode(404).setBody("{}")
            }
        }
        // Tells the application that the account server preference changed, so it takes up the
        // mock server that ServerTest stored. This runs before the activity is built, because the
        // activity's ViewModel sends the requests.
        context.let { it as TeamLinkApplication }.delegate.onSharedPreferenceChanged(null, "PREF_USER_ACCOUNT_SERVER")
        host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        vm = ViewModelProvider(host)[HostViewModel::class.java]
        EventBus.getDefault().register(this)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Subscribe
    fun onComplete(event: FetchContactsCompleteEvent) {
        completed++
    }

    @Subscribe
    fun onCounted(event: ContactRequestUnreadEvent) {
        counted++
    }

    private fun contacts(): List<Contact> =
        Executors.newSingleThreadExecutor().submit<List<Contact>> { host.databaseDelegate.dao.getAllContactsNotLive() }.get()

    /** Posts the fetch the Contacts tab posts; waits until the ViewModel has counted and is done. */
    private fun sync() {
        val before = completed to counted
        EventBus.getDefault().post(FetchContactsEvent())
        // A sync counts as done only when both events have arrived again since the snapshot above.
        val finished = { completed > before.first && counted > before.second }
        // Waits at most ten seconds and idles the main looper every 20 ms so that work posted
        // there runs. The assertion below fails the test if the time ran out.
        val end = System.currentTimeMillis() + 10_000
        while (!finished() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(finished())
    }

    @Test
    fun relationsAndProfilesReplaceTheStoredContacts() {
        // One accepted relation and two incoming requests. The two got_request entries make the
        // unread count 2, and only p1, named Np1 by the dispatcher, should be stored.
        relations = """{"p1":{"status":"accept","at":1},"p2":{"status":"got_request","at":2},"p3":{"status":"got_request","at":3}}"""
        sync()
        assertEquals(2, vm.contactSharedPrefs.unreadRequestCount)
        assertEquals(listOf("p1 Np1 accept 1"), contacts().map { "${it.id} ${it.name} ${it.status} ${it.at}" })
        // Fetched again, the same two requests are not counted twice.
        sync()
        assertEquals(2, vm.contactSharedPrefs.unreadRequestCount)

        // With no relations, the unread count drops to 0 and the stored contacts are emptied.
        relations = "{}"
        sync()
        assertEquals(0, vm.contactSharedPrefs.unreadRequestCount)
        assertEquals(listOf<Contact>(), contacts())
    }

    @Test
    fun failedProfileFetchKeepsTheStoredContactsAndStillCompletes() {
        relations = """{"p1":{"status":"accept","at":1}}"""
        sync()
        // The second sync adds p2, but its profile request fails, so Room should still hold only
        // p1 from the first sync.
        profilesFail = true
        relations = """{"p1":{"status":"accept","at":1},"p2":{"status":"accept","at":2}}"""
        sync()
        assertEquals(listOf("p1"), contacts().map { it.id })
    }

    /** A contact name asked for while the disk thread is still busy is not known yet; nothing throws. */
    @Test
    fun contactNameBeforeTheContactsAreLoaded() {
        // Holds the disk executor's thread on the latch so that the contacts cannot load before
        // the name is asked for. The finally block releases it even when the assertion fails.
        val busy = CountDownLatch(1)
        host.appExecutors.diskIO().execute { busy.await() }
        try {
            assertNull(ViewModelProvider(host)[ContactsViewModel::class.java].getContactName("p1"))
        } finally {
            busy.countDown()
        }
    }
}
