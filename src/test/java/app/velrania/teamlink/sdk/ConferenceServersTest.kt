package app.velrania.teamlink.sdk

import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.sdk.entity.User
import app.velrania.teamlink.stubs.server.ServersLauncher
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Two clients built from the SDK enter one room on the meeting servers (prosody with the focus and
 * bridge stand-ins): each sees the other join, a chat message reaches the other side, and the
 * bridge channel carries a command from one to the conference state the other receives.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceServersTest {

    @After
    fun stopServers() = ServersLauncher.stop()

    @Test
    fun twoClientsMeetChatAndShareTheBridge() {
        val ports = ServersLauncher.start()
        CbMeet.init(ApplicationProvider.getApplicationContext())
        val configuration = CbConfiguration.Builder().setDomain(ServersLauncher.XMPP_DOMAIN)
            .setWsUrl("wss://127.0.0.1:${ports.xmpp}/ws").setJingleEnabled(true).setP2PEnabled(false).build()
        val (a, b) = List(2) { Client(configuration) }

        a.conference.join()
        a.await("onConferenceJoined")
        b.conference.join()
        assertEquals(b.conference.myUserId(), (a.await("onUserJoined")[0] as User).id)
        assertEquals(a.conference.myUserId(), (b.await("onUserJoined")[0] as User).id)

        a.conference.sendTextMessage("hello")
        val text = b.await("onTextMessage")
        assertEquals(listOf(a.conference.myUserId(), false, "hello"), text.toList())

        a.await("onDataChannelOpened")
        b.await("onDataChannelOpened")
        // The owner takes the host and names the other a co-host, whatever order the two joined in.
        b.conference.sendBridgeMessage(JSONObject().put("method", "update-client-info").put("isOwner", true))
        b.conference.sendBridgeMessage(JSONObject().put("method", "add-cohost").put("id", a.conference.myUserId()))
        assertNotNull(a.await("onConfInfoChangeEvent") {
            val confInfo = it[0] as JSONObject
            confInfo.getString("host") == b.conference.myUserId() &&
                confInfo.getJSONArray("cohost").toString().contains("\"${a.conference.myUserId()}\"")
        })
    }

    /** One SDK connection and conference whose callbacks are queued by name. */
    private class Client(configuration: CbConfiguration) {
        private val events = CopyOnWriteArrayList<Pair<String, Array<Any?>>>()
        val conference: CbConference

        init {
            val connection = CbConnection(configuration, recorder(CbConnectionListener::class.java))
            connection.connect()
            conference = connection.initCbConference("standup", recorder(CbConferenceListener::class.java))
        }

        private fun <T> recorder(type: Class<T>): T = type.cast(
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                events.add(method.name to (args ?: emptyArray()))
                null
            }
        )

        /** The arguments of the first callback of that name that matches, waited for up to 20 s. */
        fun await(name: String, matches: (Array<Any?>) -> Boolean = { true }): Array<Any?> {
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline) {
                events.firstOrNull { it.first == name && matches(it.second) }?.let { return it.second }
                Thread.sleep(50)
            }
            throw AssertionError("no $name")
        }
    }
}
