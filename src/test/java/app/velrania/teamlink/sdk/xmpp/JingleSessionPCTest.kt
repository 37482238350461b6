/*
 * Builds an XMPP object whose user field is set directly, a CbConference on it, and a non-P2P
 * JingleSessionPC that answers the focus. It then feeds Jingle stanzas from the focus into the
 * session. A session-initiate brings the session to ACTIVE. source-add and source-remove then
 * change the peer connection's remote description and its remote track list, which the test reads
 * as text and as track objects.
 */
package app.velrania.teamlink.sdk.xmpp

import androidx.test.core.app.ApplicationProvider
import app.velrania.teamlink.sdk.CbConference
import app.velrania.teamlink.sdk.CbConfiguration
import app.velrania.teamlink.sdk.CbMeet
import app.velrania.teamlink.sdk.rtc.RTC
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import kotlinx.coroutines.runBlocking
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.RobolectricTestRunner
import org.webrtc.PeerConnection

/**
 * Sources the focus adds to and removes from a bridge session change the remote description and
 * raise or drop the remote track of their owner.
 */
@RunWith(RobolectricTestRunner::class)
class JingleSessionPCTest {

    /**
     * runBlocking runs the body in a coroutine and blocks the test thread until it ends, so
     * suspending calls can be made inline.
     */
    @Test
    fun sourceAddAndSourceRemoveUpdateRemoteDescriptionAndTracks() = runBlocking {
        CbMeet.init(ApplicationProvider.getApplicationContext())
        val configuration = CbConfiguration.Builder().setDomain("meet.test")
            .setWsUrl("wss://127.0.0.1:5280/xmpp-websocket").setJingleEnabled(true).build()
        val xmpp = XMPP(configuration, null)
        // Stands for a login: ChatRoom takes its nickname from the connection's user.
        AbstractXMPPConnection::class.java.getDeclaredField("user").apply { isAccessible = true }
            .set(xmpp.connection, JidCreate.entityFullFrom("user0001@meet.test/r"))
        val conference = CbConference("room", xmpp, null)
        // isInitiator is false: the focus sends session-initiate and this side answers.
        val session = JingleSessionPC(
            "s1", JidCreate.from("user0001@meet.test/r"), JidCreate.from("room@conference.meet.test/focus"),
            xmpp, PeerConnection.RTCConfiguration(emptyList()), isP2P = false, isInitiator = false
        )
        // initialize hands the session its RTC and conference and is called before any stanza is
        // passed in.
        session.initialize(RTC(), conference)

        // At first, audio source 1001 is the only source; the video content has a codec but no
        // source.
        assertTrue(session.setOfferAnswerCycle(jingle("session-initiate", "")))
        assertEquals(JingleSessionState.ACTIVE, session.state)

        // SOURCE adds 3001 and 3002 as one FID pair, both owned by user0002.
        session.addOrRemoveRemoteStream(true, jingle("source-add", SOURCE))
        val added = session.peerConnection.remoteDescription.toString()
        assertTrue(added.contains("a=ssrc:3001 msid:remote-stream remote-video"))
        assertTrue(added.contains("a=ssrc-group:FID 3001 3002"))
        // single() requires exactly one track: the pair yields one track, which carries the first
        // ssrc, 3001, and the resource part of the owner JID as participant id.
        val track = session.peerConnection.getRemoteTracks().single()
        assertEquals("user0002", track.participantId)
        assertEquals("3001", track.sSRC)

        // Removing the same sources drops their ssrc lines and the FID group, while source 1001
        // from the session-initiate remains.
        session.addOrRemoveRemoteStream(false, jingle("source-remove", SOURCE))
        val removed = session.peerConnection.remoteDescription.toString()
        assertFalse(removed.contains("a=ssrc:3001"))
        assertFalse(removed.contains("a=ssrc-group:FID 3001 3002"))
        assertTrue(removed.contains("a=ssrc:1001 msid:focus-audio"))
        assertTrue(session.peerConnection.getRemoteTracks().isEmpty())

        // A source in two groups is written once, and a source in no group is written too.
        session.addOrRemoveRemoteStream(true, jingle("source-add", SOURCE + SIM_GROUP_AND_UNGROUPED))
        val regrouped = session.peerConnection.remoteDescription.toString()
        // Exactly one match, although 3001 is named in both the SIM group and the FID group.
        assertEquals(1, Regex("a=ssrc:3001 cname:c2").findAll(regrouped).count())
        // 3005 has no group and no owner, and its line is still written.
        assertTrue(regrouped.contains("a=ssrc:3005 cname:c3"))
    }

    /**
     * Builds a stanza from the focus, using the action name also as the stanza id. Codecs and
     * transport go in only for session-initiate, so source-add and source-remove carry just the
     * video sources and an empty audio description.
     */
    private fun jingle(action: String, videoSources: String): JingleIQ = PacketParserUtils.parseStanza(
        "<iq xmlns='jabber:client' to='user0001@meet.test/r' from='room@conference.meet.test/focus' id='$action' type='set'>" +
            "<jingle xmlns='urn:xmpp:jingle:1' action='$action' initiator='room@conference.meet.test/focus' sid='s1'>" +
            "<content creator='initiator' name='audio'><description xmlns='urn:xmpp:jingle:apps:rtp:1' media='audio'>" +
            (if (action == "session-initiate") AUDIO else "") + "</description>" +
            (if (action == "session-initiate") TRANSPORT else "") + "</content>" +
            "<content creator='initiator' name='video'><description xmlns='urn:xmpp:jingle:apps:rtp:1' media='video'>" +
            (if (action == "session-initiate") VIDEO_CODECS else "") + videoSources + "</description>" +
            (if (action == "session-initiate") TRANSPORT else "") + "</content>" +
            "</jingle></iq>"
    )

    companion object {
        // ICE credentials and a DTLS fingerprint, but no candidates.
        private const val TRANSPORT =
            "<transport xmlns='urn:xmpp:jingle:transports:ice-udp:1' ufrag='uf' pwd='pw'>" +
                "<fingerprint xmlns='urn:xmpp:jingle:apps:dtls:0' hash='sha-256' setup='actpass'>AA:BB</fingerprint>" +
                "</transport>"
        // One opus payload and the focus's audio source 1001, with no ssrc-info owner.
        private const val AUDIO =
            "<payload-type id='111' name='opus' clockrate='48000' channels='2'/>" +
                "<source xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' ssrc='1001'>" +
                "<parameter name='msid' value='focus-audio focus-audio-track'/></source>"
        private const val VIDEO_CODECS = "<payload-type id='100' name='VP8' clockrate='90000'/>"
        // 3001 and 3002 share cname c2 and one msid, each with owner user0002, and are joined by a
        // FID group.
        private const val SOURCE =
            "<source xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' ssrc='3001'>" +
                "<parameter name='cname' value='c2'/><parameter name='msid' value='remote-stream remote-video'/>" +
                "<ssrc-info xmlns='http://jitsi.org/jitmeet' owner='room@conference.meet.test/user0002'/></source>" +
                "<source xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' ssrc='3002'>" +
                "<parameter name='cname' value='c2'/><parameter name='msid' value='remote-stream remote-video'/>" +
                "<ssrc-info xmlns='http://jitsi.org/jitmeet' owner='room@conference.meet.test/user0002'/></source>" +
                "<ssrc-group xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' semantics='FID'>" +
                "<source ssrc='3001'/><source ssrc='3002'/></ssrc-group>"
        // A SIM group naming only 3001, plus 3005 with a cname and no owner or group.
        private const val SIM_GROUP_AND_UNGROUPED =
            "<ssrc-group xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' semantics='SIM'><source ssrc='3001'/></ssrc-group>" +
                "<source xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' ssrc='3005'><parameter name='cname' value='c3'/></source>"
    }
}
