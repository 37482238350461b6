/*
 * Parses one fixed session-initiate stanza with Smack's PacketParserUtils and checks the typed
 * JingleIQ tree the SDK providers build from it. It then writes the tree back with toXML. The
 * strings are compared exactly, so attribute order, quote style and element forms in
 * SESSION_INITIATE must match what the extension classes emit.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.CandidatePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.ContentPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.DtlsFingerprintPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.GroupPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.IceUdpTransportPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleAction
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQProvider
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtpDescriptionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourcePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.ConferenceIQProvider
import app.velrania.teamlink.sdk.xmpp.extensions.jitsi.SSRCInfoPacketExtension
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.PacketParserUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A session-initiate from the focus goes through Smack's parser and the SDK providers into a
 * JingleIQ, and is written back to the same XML.
 */
@RunWith(RobolectricTestRunner::class)
class JingleIQProviderTest {

    @Test
    fun sessionInitiateParsesIntoJingleIqAndWritesBackUnchanged() {
        // Registers JingleIQProvider for the jingle element in the urn:xmpp:jingle:1 namespace, so
        // that parseStanza builds a JingleIQ for it.
        ProviderManager.addIQProvider("jingle", "urn:xmpp:jingle:1", JingleIQProvider())
        // The instance is not kept; the line runs only for what constructing ConferenceIQProvider
        // does.
        ConferenceIQProvider()

        val iq = PacketParserUtils.parseStanza<JingleIQ>(SESSION_INITIATE)

        assertEquals(JingleAction.SESSION_INITIATE, iq.action)
        assertEquals("s1", iq.sid)
        // initiator is a JID and is compared as text.
        assertEquals("focus@auth.meet.test/focus", iq.initiator.toString())
        val audio = iq.contents[0]
        assertEquals("audio", audio.name)
        // senders='both' maps to SendersEnum.both.
        assertEquals(ContentPacketExtension.SendersEnum.both, audio.senders)
        val description = audio.getFirstChildOfType(RtpDescriptionPacketExtension::class.java)
        // Payload ids are read as numbers; the first parameter of the opus entry is useinbandfec.
        assertEquals(listOf(111), description.payloadTypes.map { it.id })
        assertEquals("useinbandfec", description.payloadTypes[0].parameters[0].name)
        val source = description.getFirstChildOfType(SourcePacketExtension::class.java)
        assertEquals("4001", source.ssrc)
        // Source parameters are looked up by name.
        assertEquals("msid-a track-a", source.getParameter("msid"))
        // The ssrc-info child inside the source keeps the owner JID of that stream.
        assertEquals(
            "room@conference.meet.test/user0001",
            source.getFirstChildOfType(SSRCInfoPacketExtension::class.java).getOwner().toString()
        )
        val transport = audio.getFirstChildOfType(IceUdpTransportPacketExtension::class.java)
        assertEquals("uf", transport.ufrag)
        // type='host' becomes CandidateType.host, and port becomes the Int 10000.
        assertEquals(CandidatePacketExtension.CandidateType.host, transport.candidateList[0].type)
        assertEquals(10000, transport.candidateList[0].port)
        assertEquals("AA:BB", transport.getFirstChildOfType(DtlsFingerprintPacketExtension::class.java).fingerprint)
        // The BUNDLE group sits directly under jingle, not inside a content, and is fetched by
        // element name and namespace.
        val group = iq.getExtensionElement("group", "urn:xmpp:jingle:apps:grouping:0") as GroupPacketExtension
        assertEquals(listOf("audio"), group.contents.map { it.name })

        val written = iq.toXML().toString()
        // The written text must equal the input character for character.
        assertEquals(SESSION_INITIATE, written)
        // Writing, parsing and writing again gives the same text, so the round trip is stable.
        assertEquals(written, PacketParserUtils.parseStanza<JingleIQ>(written).toXML().toString())
    }

    companion object {
        /**
         * One audio content holding three things: an opus payload with an rtcp-fb child, a source
         * with msid and ssrc-info, and an ICE transport with a fingerprint and one host candidate.
         * A BUNDLE group naming audio follows the content.
         */
        private const val SESSION_INITIATE =
            "<iq xmlns='jabber:client' to='user0001@meet.test/r' from='room@conference.meet.test/focus' id='j1' type='set'>" +
                "<jingle xmlns='urn:xmpp:jingle:1' action='session-initiate' initiator='focus@auth.meet.test/focus' sid='s1'>" +
                "<content creator='initiator' name='audio' senders='both'>" +
                "<description xmlns='urn:xmpp:jingle:apps:rtp:1' media='audio'>" +
                "<payload-type id='111' name='opus' clockrate='48000' channels='2'>" +
                "<parameter name='useinbandfec' value='1'/>" +
                "<rtcp-fb xmlns='urn:xmpp:jingle:apps:rtp:rtcp-fb:0' type='transport-cc'/>" +
                "</payload-type>" +
                "<source xmlns='urn:xmpp:jingle:apps:rtp:ssma:0' ssrc='4001'>" +
                "<parameter name='msid' value='msid-a track-a'/>" +
                "<ssrc-info xmlns='http://jitsi.org/jitmeet' owner='room@conference.meet.test/user0001'/>" +
                "</source>" +
                "<rtcp-mux/>" +
                "</description>" +
                "<transport xmlns='urn:xmpp:jingle:transports:ice-udp:1' ufrag='uf' pwd='pw'>" +
                "<fingerprint xmlns='urn:xmpp:jingle:apps:dtls:0' hash='sha-256' setup='actpass'>AA:BB</fingerprint>" +
                "<candidate foundation='1' component='1' protocol='udp' priority='2130706431' ip='127.0.0.1' port='10000' type='host' generation='0' network='0' id='c1'/>" +
                "</transport>" +
                "</content>" +
                "<group xmlns='urn:xmpp:jingle:apps:grouping:0' semantics='BUNDLE'><content name='audio'/></group>" +
                "</jingle></iq>"
    }
}
