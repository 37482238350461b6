package app.velrania.teamlink.middleware.conference

import app.velrania.teamlink.middleware.conference.room.AbstractRoom
import app.velrania.teamlink.middleware.conference.room.InBreakoutRoom
import app.velrania.teamlink.middleware.conference.room.InMainRoom
import app.velrania.teamlink.middleware.model.ConnectionState
import app.velrania.teamlink.middleware.model.EntryCheckFailed
import java.lang.reflect.Proxy
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Which room the component puts the user in: after the enter-room answer, the owner enters the main
 * room and also watches the waiting room, a guest of a locked room waits until a host admits it, and
 * a participant moves from the main room to a breakout room and back. A room left while it is still
 * connecting stays closed, and a custom conference server given without a path is accepted.
 */
@RunWith(RobolectricTestRunner::class)
class RoomFlowTest {

    private val f = ConferenceFixture()
    private val c = f.component

    @Test
    fun ownerEntersTheMainRoomAndWatchesTheWaitingRoom() {
        f.enter("""{"meeting_lock":true}""", role = "owner")
        assertTrue(c.meetingRoom is InMainRoom)
        assertEquals("m1", c.meetingRoom!!.roomId)
        assertNotNull(c.waitingRoom)
    }

    @Test
    fun openRoomLetsAGuestStraightIn() {
        f.enter("""{"meeting_lock":false,"allow_join_before_host":true}""")
        assertTrue(c.meetingRoom is InMainRoom)
        assertNull(c.waitingRoom)
    }

    @Test
    fun refusalWithAnUnreadableBodyIsReported() {
        val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        server.enqueue(MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"))
        val g = ConferenceFixture(server.url("/").toString())
        g.component.join("123", null, "Ann", null)
        server.shutdown()
        assertEquals(listOf(listOf(EntryCheckFailed.HTTP, null)), g.names("onEntryCheckFailed"))
    }

    @Test
    fun lockedRoomGuestWaitsUntilAdmittedThenMovesToBreakoutAndBack() {
        f.enter("""{"meeting_lock":true}""")
        assertNull(c.meetingRoom)
        assertEquals("w1", c.waitingRoom!!.roomId)

        c.waitingRoom!!.onCbSysMessage("host", """{"type":"admit-join","roomId":"m1"}""")
        assertNull(c.waitingRoom)
        assertTrue(c.meetingRoom is InMainRoom)

        c.switchToBreakoutRoom("br1")
        assertTrue(c.meetingRoom is InBreakoutRoom)
        assertEquals("br1", c.meetingRoom!!.roomId)

        c.switchToMeetingRoom()
        assertTrue(c.meetingRoom is InMainRoom)
        assertEquals("m1", c.meetingRoom!!.roomId)
    }

    /** Leaving while connecting closes the connection, so its failure starts no reconnect. */
    @Test
    fun leavingWhileConnectingStaysDisconnected() {
        val room = f.mainRoom()
        val observer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConferenceObserver::class.java)) { _, m, args ->
            if (m.name == "onRoomConnectionStateChanged" && args[1] == ConnectionState.CONNECTING) room.disconnect()
            if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as ConferenceObserver
        room.registerConferenceObserver(observer)
        room.connect("m1", null)
        assertEquals(AbstractRoom.RoomState.DISCONNECTED, room.state)
    }

    /** A custom conference server given as scheme and host only still builds the room. */
    @Test
    fun customConferenceServerWithoutAPathLetsTheGuestIn() {
        f.devPrefs.apply { enabled = true; customConfServerEnabled = true; customConfServer = "wss://127.0.0.1:1" }
        f.enter("""{"meeting_lock":false,"allow_join_before_host":true}""")
        assertTrue(c.meetingRoom is InMainRoom)
    }
}
