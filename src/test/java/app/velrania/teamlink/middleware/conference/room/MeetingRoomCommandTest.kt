/*
 * Enters an open meeting through ConferenceFixture.enter, then adds a local participant me and a
 * remote participant Ann. Each CommandUtils command is then round-tripped: its XML is compared
 * with an expected string, parsed back by the provider registered for that element, and passed to
 * onCommand as if Ann sent it. Assertions read participant state and the observer calls the
 * fixture records. The last test skips XML and feeds cbsys JSON straight to the room's chat.
 */
package app.velrania.teamlink.middleware.conference.room

import app.velrania.teamlink.middleware.conference.ConferenceFixture
import app.velrania.teamlink.middleware.conference.command.CommandUtils
import app.velrania.teamlink.middleware.conference.command.RoomPasswordCommand
import app.velrania.teamlink.middleware.conference.command.WhiteboardCommand
import app.velrania.teamlink.middleware.model.BreakoutRoom
import app.velrania.teamlink.middleware.model.BreakoutRoomModel
import app.velrania.teamlink.middleware.model.NoteMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.ParticipantAction
import app.velrania.teamlink.middleware.model.PollMessage
import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import java.util.concurrent.CopyOnWriteArrayList
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.PacketParserUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The in-meeting commands: each one as the room builds it for its presence, and what the room does
 * when a member's presence carries it, parsed by the providers the app registers at start-up.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingRoomCommandTest {

    private val f = ConferenceFixture()
    /**
     * With meeting_lock false, enter leaves the user in the main room, so meetingRoom is set.
     */
    private val room: AbstractMeetingRoom = f.run {
        enter("""{"meeting_lock":false}""")
        component.meetingRoom!!.apply {
            // The local participant is added by hand so that getLocalParticipant finds it; policy
            // commands land on it.
            participants.add(Participant("me", true, "Me"))
            // Ann's join is itself reported as JOINED, which is why handAndMute's list of
            // participant updates starts with JOINED.
            onUserJoined(user("a1", "Ann"))
        }
    }
    /**
     * Both lookups use !!, so construction fails if either participant is missing.
     */
    private val me = room.getLocalParticipant()!!
    private val ann = room.getParticipantById("a1")!!

    /**
     * Checks the XML the room sends, then hands the same XML to the room as if Ann's presence
     * carried it.
     */
    private fun sendAndReceive(sent: AbstractPacketExtension, xml: String): AbstractPacketExtension {
        // This is an exact string match, so attribute order and quote style must match as well as
        // the values.
        assertEquals(xml, sent.toXML().toString())
        // getParserFor leaves the parser on the first start tag, so parser.name is the element
        // name used for the provider lookup.
        val parser = PacketParserUtils.getParserFor(xml)
        // Providers are looked up by element name under the jabber:client namespace, which the
        // fixture's start-up registration must have used.
        val received = ProviderManager.getExtensionProvider(parser.name, "jabber:client").parse(parser)
            as AbstractPacketExtension
        // The sender id a1 is what ties per-sender effects, such as the raised hand or pin, to
        // Ann.
        room.onCommand("a1", parser.name, received)
        return received
    }

    @Test
    fun handAndMute() {
        sendAndReceive(CommandUtils.generateRaiseHandCommand(), "<raise-hand type='raise'/>")
        assertTrue(ann.raisedHand)
        sendAndReceive(CommandUtils.generateLowerHandCommand(), "<raise-hand type='lower'/>")
        assertTrue(!ann.raisedHand)

        // The mute policy is applied to the local participant, not to Ann who sent it.
        sendAndReceive(CommandUtils.generateMutePolicyCommand(true, true, false),
            "<set-mute-policy mutedAll='true' startAudioMuted='true' allowAudioUnmuted='false'/>")
        assertEquals(listOf(true, true, false),
            me.mutePolicy.run { listOf(mutedAll, startAudioMuted, allowAudioUnMuted) })
        assertEquals(listOf(listOf(true)), f.names("onMuteAllStateChanged"))

        sendAndReceive(CommandUtils.generateMuteAllCommand("on", "off"),
            "<mute-all startAudioMutedTransition='on' allowAudioUnmutedTransition='off'/>")
        assertEquals(listOf(listOf("on", "off")), f.names("onMuteAll"))
        // Only the join, the raise and the lower produce participant updates; the mute policy and
        // mute-all add none, so the list has three entries.
        assertEquals(listOf(ParticipantAction.JOINED, ParticipantAction.HAND_RAISED, ParticipantAction.HAND_LOWERED),
            f.names("onParticipantUpdated").map { it[1] })
    }

    @Test
    fun hostAllowingUnmuteIsReported() {
        sendAndReceive(CommandUtils.generateAllowParticipantUnMuteCommand(true), "<allow-participant-unmute allow='true'/>")
        assertEquals(1, f.names("onUnmuteAudioAllowed").size)
    }

    @Test
    fun spotlightAndLock() {
        // The pin from a1 sets pinme on Ann, the sender.
        sendAndReceive(CommandUtils.generatePinCommand("me", "a1"), "<pin to='me' from='a1'/>")
        assertTrue(ann.pinme)
        sendAndReceive(CommandUtils.generateSpotlightOnlyCommand(true), "<spotlightOnly>true</spotlightOnly>")
        assertEquals(listOf(listOf(true)), f.names("onSpotlightOnly"))

        val lock = sendAndReceive(CommandUtils.generateRoomPasswordCommand("1234"),
            "<jitsi_participant_roomPassword>1234</jitsi_participant_roomPassword>")
        // The parsed extension keeps the password as its text content.
        assertEquals("1234", (lock as RoomPasswordCommand).text)
    }

    @Test
    fun chatAndRecordingPolicies() {
        sendAndReceive(CommandUtils.generateChatPolicyCommand("host"), "<set-chat-policy permission='host'/>")
        // The chat permission lands on the local participant.
        assertEquals("host", me.chatPermission)
        assertEquals(listOf(listOf("host")), f.names("onChatPermissionChanged"))

        sendAndReceive(CommandUtils.generateRecordingPolicyCommand(arrayListOf("me")),
            "<set-recording-policy allowedRecordingIds='[\"me\"]'/>")
        assertEquals(listOf("me"), me.allowedRecordingIds)
        // The allowed ids include me, so the record role change is reported as true.
        assertEquals(listOf(listOf(true)), f.names("onRecordRoleChange"))
    }

    @Test
    fun whiteboardAndBreakout() {
        sendAndReceive(WhiteboardCommand().apply {
            id = "w1"; type = "whiteboard"; active = true; editable = false; width = 800; height = 600
        }, "<whiteboard id='w1' type='whiteboard' active='true' editable='false' width='800' height='600'/>")
        // The XML has no creator attribute, so creatorId a1 must come from the sender passed to
        // onCommand.
        assertEquals("a1", room.whiteboardImpl.getActiveWhiteboard()!!.creatorId)

        val model = BreakoutRoomModel().apply {
            breakoutMainRoomId = "hall1"
            breakoutRooms = arrayListOf(BreakoutRoom("br1", "Room 1", CopyOnWriteArrayList(listOf("me"))))
        }
        // The list of rooms is JSON inside one attribute, with its quotes escaped in the expected
        // string.
        sendAndReceive(CommandUtils.generateBreakoutRoomCommand(model),
            "<breakoutRoom automaticallyAssigned='false' allowChooseRoom='true' allowReturnAnyTime='true' " +
                "breakoutRoomHallId='hall1' breakoutRooms='[{\"roomId\":\"br1\",\"roomName\":\"Room 1\"," +
                "\"participants\":[\"me\"]}]'/>")
        assertEquals(listOf("br1" to listOf("me")),
            f.component.getBreakoutRoomInfo()!!.breakoutRooms.map { it.id to it.participantIds.toList() })
        // The hall room takes its id from breakoutMainRoomId, hall1.
        assertEquals("hall1", f.component.breakoutHallRoom!!.roomId)
    }

    /**
     * Polls and notes come as cbsys messages, which the room hands to its chat by type.
     */
    @Test
    fun pollsAndNotesReachTheChat() {
        val chat = room.chatImpl
        // A poll launch and its result share id p1; launch-notes carries no attributes.
        for (json in listOf("""{"type":"launch-poll","attributes":{"id":"p1"}}""",
                """{"type":"share-result","attributes":{"id":"p1"}}""", """{"type":"launch-notes"}""")) {
            val message = JSONObject(json)
            val type = message.getString("type")
            // Each type must be matched by the chat before it is handed over.
            assertTrue(chat.isMatched(type))
            chat.onCbSysMessage(type, "a1", message)
        }
        val messages = chat.chatMessages
        // launch-poll becomes PollMessage type 0 and share-result becomes type 1, both for p1; the
        // notes give one NoteMessage from a1.
        assertEquals(listOf(0 to "p1", 1 to "p1"), messages.filterIsInstance<PollMessage>().map { it.type to it.pollId })
        assertEquals(listOf("a1"), messages.filterIsInstance<NoteMessage>().map { it.sender })
    }
}
