package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.conference.ConferenceFixture
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.model.MqttContact
import app.velrania.teamlink.middleware.model.ParticipantAction
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The participant list of a meeting room follows the members the MUC reports: a member is listed
 * once with its nick, a leave removes it, and both are reported and kept as meeting events; side
 * streams are listed but leave no event.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingRoomPresenceTest {

    private val f = ConferenceFixture().apply {
        // Meeting events are kept for an owner with reports on.
        prefs.enableMeetingReports = true
        component.isOwner = true
    }

    @Test
    fun joinAndLeaveUpdateTheParticipantList() {
        val room = f.mainRoom()
        room.onUserJoined(f.user("a1", "Ann"))
        room.onUserJoined(f.user("b2", "Bob"))
        assertEquals(listOf("a1" to "Ann", "b2" to "Bob"), room.participants.map { it.id to it.displayName })

        room.onUserLeft(f.user("a1", "Ann"))
        assertEquals(listOf("b2"), room.participants.map { it.id })
        assertEquals(listOf(ParticipantAction.JOINED, ParticipantAction.JOINED, ParticipantAction.LEFT),
            f.names("onParticipantUpdated").map { it[1] })
        assertEquals(listOf("join", "join", "leave"), f.component.meetingEvents.map { it.event })
    }

    /** The webinar sends its join again after each MQTT reconnect; the local participant stays listed once. */
    @Test
    fun webinarReconnectListsTheLocalParticipantOnce() {
        val direct = Executor { it.run() }
        val contact = MqttContact().apply { nickName = "Me"; meetingRoomID = "m1"; v = "1123" }
        val room = f.run {
            InWebinarRoom(context, "ws://127.0.0.1:1/mqtt", prefs, devPrefs, ApiHandler(AppExecutors(direct, direct, direct)),
                apiDelegate, component, authenticator, contact)
        }
        room.onConferenceJoined(true)
        room.onConferenceJoined(true)
        assertEquals(1, room.participants.count { it.local })
    }

    @Test
    fun sideStreamsAreListedWithoutEvents() {
        val room = f.mainRoom()
        room.onUserJoined(f.user("s1", "Screen").copy(sideStream = true))
        room.onUserLeft(f.user("s1", "Screen"))
        assertEquals(2, f.names("onParticipantUpdated").size)
        assertEquals(emptyList<String>(), f.component.meetingEvents.map { it.event })
    }

    @Test(expected = RuntimeException::class)
    fun aSecondJoinOfTheSameIdIsRefused() {
        val room = f.mainRoom()
        room.onUserJoined(f.user("a1", "Ann"))
        room.onUserJoined(f.user("a1", "Ann"))
    }
}
