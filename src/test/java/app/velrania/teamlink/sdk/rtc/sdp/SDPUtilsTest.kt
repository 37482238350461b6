/*
 * Builds small SDP texts from the constants below, parses them with jsdp, and checks SDPUtils,
 * SDPDiffer and SDPConsistency on them. Most tests turn SDP into Jingle with toJingle and back
 * into SDP text with fromJingle. They put HEADER in front, parse again, and compare attributes of
 * matching media sections in the two descriptions.
 */
package app.velrania.teamlink.sdk.rtc.sdp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.ContentPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.IceUdpTransportPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleAction
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtpDescriptionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourceGroupPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourcePacketExtension
import net.sourceforge.jsdp.SDPFactory
import net.sourceforge.jsdp.SessionDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jxmpp.jid.impl.JidCreate
import org.robolectric.RobolectricTestRunner
import org.webrtc.IceCandidate

/**
 * SDP to Jingle and back keeps every line the Jingle form carries, and SDPDiffer finds the sources
 * one description has over another.
 */
@RunWith(RobolectricTestRunner::class)
class SDPUtilsTest {

    /**
     * VIDEO is the last media section, so any source lines passed here land under the video
     * m-line.
     */
    private fun sdp(vararg videoSources: String): SessionDescription = SDPFactory.parseSessionDescription(
        HEADER + AUDIO + VIDEO + videoSources.joinToString("")
    )

    /**
     * Fixed session id, action, the two JIDs and the responder role, shared by the later tests.
     */
    private fun toJingle(sdp: SessionDescription) = SDPUtils.toJingle(
        "s1", sdp, JingleAction.SESSION_ACCEPT,
        JidCreate.from("focus@meet.test/focus"), JidCreate.from("room@conference.meet.test/focus"),
        ContentPacketExtension.CreatorEnum.responder
    )

    /**
     * Gives the values of every attribute of that name in the first media section of that type, in
     * file order; first throws when there is no such section.
     */
    private fun attributes(sdp: SessionDescription, media: String, name: String): List<String?> =
        sdp.mediaDescriptions.first { it.media.mediaType == media }.getAttributes(name).map { it.value }

    @Test
    fun sdpGoesToJingleAndBackWithCodecsTransportAndSources() {
        val original = sdp(SOURCE_B)
        val iq = SDPUtils.toJingle(
            "s1", original, JingleAction.SESSION_ACCEPT,
            JidCreate.from("focus@meet.test/focus"), JidCreate.from("room@conference.meet.test/focus"),
            ContentPacketExtension.CreatorEnum.responder
        )
        // Content names come from the a=mid lines.
        assertEquals(listOf("audio", "video"), iq.contents.map { it.name })

        // fromJingle's text is parsed after HEADER, which supplies the v, o, s and t lines.
        val back = SDPFactory.parseSessionDescription(HEADER + SDPUtils.fromJingle(iq))

        assertEquals(listOf("audio", "video"), back.mediaDescriptions.map { it.media.mediaType })
        // Payload types keep the m-line order, 100 before 96.
        assertEquals(listOf("100", "96"), back.mediaDescriptions[1].media.mediaFormats.toList())
        assertEquals("BUNDLE audio video", back.getAttribute("group").value)
        // These attributes are compared as ordered lists, so both their count and their order must
        // survive; the first argument names the attribute that failed.
        for (name in listOf("rtpmap", "fmtp", "rtcp-fb", "extmap", "candidate", "ice-ufrag", "ice-pwd", "fingerprint", "setup")) {
            assertEquals(name, attributes(original, "video", name), attributes(back, "video", name))
        }
        // ssrc lines are compared as sets, so their order may change but not their content.
        assertEquals(attributes(original, "video", "ssrc").toSet(), attributes(back, "video", "ssrc").toSet())
        assertEquals(attributes(original, "video", "ssrc-group"), attributes(back, "video", "ssrc-group"))
        assertEquals(attributes(original, "audio", "ssrc"), attributes(back, "audio", "ssrc"))
    }

    @Test
    fun sdpDifferListsOnlyTheSourcesTheOtherDescriptionAdds() {
        val before = sdp()
        val after = sdp(SOURCE_B)

        // before has no video sources, and after adds the FID pair of SOURCE_B, so only a video
        // content is reported.
        val added = SDPDiffer(before, after).newMedia
        assertEquals(listOf("video"), added.map { it.name })
        val description = added[0].getFirstChildOfType(RtpDescriptionPacketExtension::class.java)
        assertEquals("video", description.media)
        assertEquals(
            setOf("2001", "2002"),
            description.getChildExtensionsOfType(SourcePacketExtension::class.java).map { it.ssrc }.toSet()
        )
        val group = description.getFirstChildOfType(SourceGroupPacketExtension::class.java)
        assertEquals("FID", group.semantics)
        // Group members keep their order, 2001 then 2002.
        assertEquals(listOf("2001", "2002"), group.sources.map { it.ssrc })

        // A description with sources taken away, or with nothing changed, gives no new media.
        assertTrue(SDPDiffer(after, before).newMedia.isEmpty())
        assertTrue(SDPDiffer(after, after).newMedia.isEmpty())
    }

    @Test
    fun dataChannelContentWithoutRtpDescriptionGoesBackToAnApplicationLine() {
        // DATA is a data channel section with no rtpmap, so its Jingle content carries no RTP
        // description.
        val iq = toJingle(SDPFactory.parseSessionDescription(HEADER + AUDIO + VIDEO + DATA))

        val back = SDPFactory.parseSessionDescription(HEADER + SDPUtils.fromJingle(iq))

        assertEquals(listOf("audio", "video", "application"), back.mediaDescriptions.map { it.media.mediaType })
        // The sctpmap line comes back with all three of its fields unchanged.
        assertEquals(listOf("5000 webrtc-datachannel 1024"), attributes(back, "application", "sctpmap"))
    }

    @Test
    fun candidatesGoToTheContentNamedByTheirMid() {
        // The candidate's sdpMid is data and its index is 2, the third section; it must land in
        // the content named data, keeping its port 50002.
        val iq = SDPUtils.candidateToJingle(
            "s1", SDPFactory.parseSessionDescription(HEADER + AUDIO + VIDEO + DATA), JingleAction.TRANSPORT_INFO,
            JidCreate.from("focus@meet.test/focus"), JidCreate.from("room@conference.meet.test/focus"),
            ContentPacketExtension.CreatorEnum.responder,
            listOf(IceCandidate("data", 2, "candidate:1 1 udp 2122260223 127.0.0.1 50002 typ host generation 0"))
        )

        val transport = iq.contents.first { it.name == "data" }.getFirstChildOfType(IceUdpTransportPacketExtension::class.java)
        assertEquals(listOf(50002), transport.candidateList.map { it.port })
    }

    @Test
    fun contentsNamedByNumericMidsGoBackToTheirMediaLines() {
        // Mids 0 and 1 make the content names 0 and 1, so on the way back the media type cannot
        // come from the name.
        val original = SDPFactory.parseSessionDescription(
            HEADER + AUDIO.replace("a=mid:audio", "a=mid:0") + VIDEO.replace("a=mid:video", "a=mid:1")
        )

        val back = SDPFactory.parseSessionDescription(HEADER + SDPUtils.fromJingle(toJingle(original)))

        assertEquals(listOf("audio", "video"), back.mediaDescriptions.map { it.media.mediaType })
    }

    @Test
    fun everySourceIsWrittenOnceWhenSourcesShareGroupsOrHaveNone() {
        // SOURCES_SIM puts 2001 and 2003 in both a SIM group and a FID group, and the extra line
        // adds 3001 in no group. Every ssrc line must come back exactly once.
        val original = sdp(SOURCES_SIM, "a=ssrc:3001 cname:c1\r\n")

        val back = SDPFactory.parseSessionDescription(HEADER + SDPUtils.fromJingle(toJingle(original)))

        assertEquals(attributes(original, "video", "ssrc").sortedBy { it }, attributes(back, "video", "ssrc").sortedBy { it })
    }

    @Test
    fun rtxRewriteKeepsTheSimulcastGroup() {
        val local = sdp(SOURCES_SIM)

        // modifyRtxSSRCs changes local in place, and afterwards the SIM line must still list 2001
        // and 2003.
        SDPConsistency().modifyRtxSSRCs(local)

        assertTrue(attributes(local, "video", "ssrc-group").contains("SIM 2001 2003"))
    }

    companion object {
        /**
         * BUNDLE names only audio and video, also in the tests that append DATA.
         */
        private const val HEADER = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE audio video\r\n"
        /**
         * Shared by audio and video, so both sections carry the same ICE and DTLS lines.
         */
        private const val TRANSPORT =
            "c=IN IP4 0.0.0.0\r\na=rtcp:1 IN IP4 0.0.0.0\r\na=ice-ufrag:uf\r\na=ice-pwd:pw\r\n" +
                "a=fingerprint:sha-256 AA:BB\r\na=setup:active\r\n"
        private const val AUDIO =
            "m=audio 1 UDP/TLS/RTP/SAVPF 111\r\n" + TRANSPORT +
                "a=mid:audio\r\na=rtcp-mux\r\na=rtpmap:111 opus/48000/2\r\na=fmtp:111 minptime=10;useinbandfec=1\r\n" +
                "a=ssrc:1001 cname:c1\r\na=ssrc:1001 msid:s1 a1\r\n"
        private const val VIDEO =
            "m=video 1 UDP/TLS/RTP/SAVPF 100 96\r\n" + TRANSPORT +
                "a=mid:video\r\na=rtcp-mux\r\na=rtpmap:100 VP8/90000\r\na=rtcp-fb:100 nack\r\na=rtcp-fb:100 nack pli\r\n" +
                "a=rtpmap:96 rtx/90000\r\na=fmtp:96 apt=100\r\n" +
                "a=extmap:3 http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time\r\n" +
                "a=candidate:1 1 udp 2130706431 127.0.0.1 10000 typ host generation 0\r\n"
        /**
         * 2001 and 2002 form one FID pair; each has a cname and an msid line, four ssrc lines in
         * all.
         */
        private const val SOURCE_B =
            "a=ssrc-group:FID 2001 2002\r\na=ssrc:2001 cname:c1\r\na=ssrc:2001 msid:s1 v1\r\n" +
                "a=ssrc:2002 cname:c1\r\na=ssrc:2002 msid:s1 v1\r\n"
        /**
         * Two FID pairs, 2001/2002 and 2003/2004, with the first of each pair named in the SIM
         * group; there are only cname lines, no msid.
         */
        private const val SOURCES_SIM =
            "a=ssrc-group:SIM 2001 2003\r\na=ssrc-group:FID 2001 2002\r\na=ssrc-group:FID 2003 2004\r\n" +
                "a=ssrc:2001 cname:c1\r\na=ssrc:2002 cname:c1\r\na=ssrc:2003 cname:c1\r\na=ssrc:2004 cname:c1\r\n"
        /**
         * An application section with mid data and sctpmap but no rtpmap; it does not use
         * TRANSPORT, so it has no candidate.
         */
        private const val DATA =
            "m=application 1 DTLS/SCTP 5000\r\nc=IN IP4 0.0.0.0\r\na=ice-ufrag:uf\r\na=ice-pwd:pw\r\n" +
                "a=fingerprint:sha-256 AA:BB\r\na=setup:active\r\na=mid:data\r\na=sctpmap:5000 webrtc-datachannel 1024\r\n"
    }
}
