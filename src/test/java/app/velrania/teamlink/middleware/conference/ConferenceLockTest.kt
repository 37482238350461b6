/*
 * Runs the ConferenceFixture's component, with room id r1, against a MockWebServer on the loopback
 * address. It checks how the server's answer to a change or a fetch affects the lock state and the
 * observer calls the fixture records. The fixture's executors run at once, so state and callbacks
 * are settled when setConferenceInfo or getConferenceInfo returns. Each test enqueues the one
 * response its single request takes.
 */
package app.velrania.teamlink.middleware.conference

import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Locking the meeting: the host's settings go to the server for the room, the lock takes effect
 * only when the server accepts them, and a refused change leaves the meeting as it was.
 */
@RunWith(RobolectricTestRunner::class)
class ConferenceLockTest {

    /**
     * The server is started at construction so its URL exists before the fixture is built, which
     * takes that URL as the account server.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val f = ConferenceFixture(server.url("/").toString())
    /**
     * The id becomes the last path segment of the request, /room_instance/r1.
     */
    private val c = f.component.apply { id = "r1" }

    @After
    fun stop() = server.shutdown()

    @Test
    fun acceptedLockIsSetAndReported() {
        server.enqueue(MockResponse().setBody("{}"))
        c.setConferenceInfo(true, false, false, false, true)
        // The bounded wait returns null if no request arrives, and the !! then fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PATCH /room_instance/r1", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"meeting_lock\":true") && body.contains("mute_participant_audio"))
        assertTrue(c.meetingLocked)
        assertEquals(listOf(listOf(true)), f.names("onConferenceLockSet"))
    }

    @Test
    fun fetchedInfoIsAppliedBeforeTheLocalParticipantIsKnown() {
        server.enqueue(MockResponse().setBody(
            """{"meeting_lock":true,"water_mark":false,"only_host_share_screen":false,"allow_member_recording":true}"""))
        c.getConferenceInfo()
        assertTrue(c.allowMemberRecording)
        assertEquals(listOf(listOf(true, false, false, true, false)), f.names("onConferenceInfoChanged"))
    }

    @Test
    fun refusedLockLeavesTheMeetingOpen() {
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"code":403,"message":"no"}"""))
        c.setConferenceInfo(true, false, false, false, false)
        assertFalse(c.meetingLocked)
        assertEquals(emptyList<Any>(), f.names("onConferenceLockSet"))
        // After the refusal, the last info reported has all five flags false, the state before the
        // change.
        assertEquals(listOf(false, false, false, false, false), f.names("onConferenceInfoChanged").last())
    }
}
