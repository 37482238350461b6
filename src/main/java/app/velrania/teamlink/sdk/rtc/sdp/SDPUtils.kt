/*
 * Converts between SDP session descriptions parsed by jsdp and XMPP Jingle IQ stanzas in both
 * directions, and edits video media descriptions in place. toJingle sends each m-line through
 * parseContent, which joins an RTP description (payloads, sources, SSRC groups, rtcp-mux, header
 * extensions) and an ICE-UDP transport (credentials, sctpmap, DTLS fingerprints, candidates).
 * candidateToJingle builds transport-only contents from WebRTC IceCandidate objects matched to
 * m-lines by mid. fromJingle and candidatesFromJingle go the other way and build SDP text joined
 * with CRLF. No function keeps state between calls; each works only on its arguments.
 */
package app.velrania.teamlink.sdk.rtc.sdp

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.middleware.util.StringUtils
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.CandidatePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.ContentPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.DtlsFingerprintPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.EncryptionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.GroupPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.IceUdpTransportPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleAction
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.ParameterPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.PayloadTypePacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RTPHdrExtPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtcpFbPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtcpmuxPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.RtpDescriptionPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SctpMapPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourceGroupPacketExtension
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.SourcePacketExtension

import java.net.URI
import java.util.Locale

import net.sourceforge.jsdp.Attribute
import net.sourceforge.jsdp.MediaDescription
import net.sourceforge.jsdp.SessionDescription

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.Jid
import org.webrtc.IceCandidate

/**
 * May contain several MediaDescription
 */
internal object SDPUtils {

    val TAG = SDPUtils::class.java.simpleName

    /**
     * Generate a random SSRC starting with 1
     */
    fun generateSSRC(): String {
        // The leading "1" is fixed and the remaining characters come from
        // StringUtils.randomOCT(9), so each call yields a new value.
        return "1" + StringUtils.randomOCT(9)
    }

    /**
     * Returns the SSRC only when the m-line names exactly one distinct SSRC, or else the first
     * SSRC of the first ssrc-group; with several SSRCs and no group, or no SSRC lines at all, it
     * returns null.
     */
    fun getPrimaryVideoSSRC(mediaDescription: MediaDescription): String? {
        // The first space-separated token of each a=ssrc value is the SSRC, so "1234 cname:x" and
        // "1234 msid:s t" both reduce to the single entry 1234.
        val ssrcs =
            mediaDescription.getAttributes("ssrc").map { it.value.split(' ')[0] }
                .toSet()
        if (ssrcs.size == 1) {
            return ssrcs.elementAt(0)
        }
        val atts =
            mediaDescription.getAttributes("ssrc-group")
        if (atts.isNotEmpty()) {
            // Token 0 is the group semantics, so token 1 is the first SSRC: "FID 1111 2222" gives
            // "1111".
            return atts[0].value.split(' ')[1]
        }
        return null
    }

    /**
     * Replace primary video ssrc
     *
     * @param new
     * @param cached
     */
    fun replacePrimaryVideoSSRC(mediaDescription: MediaDescription, new: String, cached: String) {
        // A plain substring replacement in every ssrc and ssrc-group value: with new = "5678" and
        // cached = "1234", "5678 cname:x" becomes "1234 cname:x" and "FID 5678 9999" becomes "FID
        // 1234 9999".
        mediaDescription.getAttributes("ssrc").forEach { att ->
            att.value = att.value.replace(new, cached)
        }
        mediaDescription.getAttributes("ssrc-group").forEach { att ->
            att.value = att.value.replace(new, cached)
        }
    }

    /**
     * Make the video codec as first
     *
     * @param videoMLine
     * @param codecName
     */
    fun preferVideoCodec(videoMLine: MediaDescription, codecName: String) {
        // Stays empty unless some rtpmap value contains the codec name, compared
        // case-insensitively in the US locale.
        var codecPayloadType = ""
        for (line in videoMLine.getAttributes("rtpmap")) {
            if (line.value.lowercase(Locale.US).contains(codecName.lowercase(Locale.US))) {
                // For "96 VP8/90000" and codecName "vp8" this takes the payload type "96".
                codecPayloadType = line.value.split(' ')[0]
                break
            }
        }
        if (codecPayloadType == "") {
            CbLog.v(TAG, "preferVideoCodec no payload type for $codecName in video description")
            return
        }
        // The format list holds the payload types in the order written on the m= line; that order
        // is the order of preference.
        val payloadTypes = videoMLine.media.mediaFormats
        for (i in payloadTypes.indices) {
            if (payloadTypes[i] != codecPayloadType) {
                continue
            }
            /** Move codec to the first */
            payloadTypes[i] = payloadTypes[0].also { payloadTypes[0] = payloadTypes[i] }
            break
        }
        // Assigning the array back stores the reordered list through the media's setter.
        videoMLine.media.mediaFormats = payloadTypes
    }

    /**
     * Transform a SDP to JingleIQ
     *
     * @param sid      sid for the JingleIQ
     * @param sdp      SessionDescription to be transformed
     * @param action   JingleAction to be set in JingleIQ
     * @param initiator
     * @param to
     * @param creator
     */
    fun toJingle(
        sid: String, sdp: SessionDescription,
        action: JingleAction,
        initiator: Jid, to: Jid,
        creator: ContentPacketExtension.CreatorEnum
    ): JingleIQ {
        // Each IQ built here is a set request that carries the given sid, initiator and recipient.
        val jingleIQ = JingleIQ(action, sid)
        jingleIQ.initiator = initiator
        jingleIQ.to = to
        jingleIQ.type = IQ.Type.set
        // parseGroup returns null when the session has no a=group attribute.
        jingleIQ.addExtension(parseGroup(sdp))
        // Contents are added in the same order as the m-lines appear in the SDP.
        for (mLine in sdp.mediaDescriptions) {
            jingleIQ.addContent(parseContent(mLine, creator))
        }
        return jingleIQ
    }

    /**
     * Convert a global group token line to GroupPacketExtension
     *
     * @param sdp
     */
    private fun parseGroup(sdp: SessionDescription): GroupPacketExtension? {
        // Attribute "group"
        val groupAtt = sdp.getAttribute("group")
        groupAtt?.also {
            val group = GroupPacketExtension()
            // "BUNDLE audio video" gives semantics BUNDLE and two contents named audio and video;
            // only the literal token BUNDLE sets the semantics, and every other token becomes a
            // content name.
            val tokens = groupAtt.value.split(' ')
            val contents: MutableList<ContentPacketExtension> = ArrayList()
            for (key in tokens) {
                if (key == "BUNDLE") {
                    group.semantics = key
                } else {
                    val content = ContentPacketExtension()
                    content.name = key // mid
                    contents.add(content)
                }
            }
            group.addContents(contents)
            return group
        }
        return null
    }

    /**
     * Convert an mline to ContentPacketExtension, which contains one RtpDescriptionPacketExtension and one
     * IceUdpTransportPacketExtension
     *
     * @param mLine
     * @param creator
     */
    private fun parseContent(
        mLine: MediaDescription,
        creator: ContentPacketExtension.CreatorEnum
    ): ContentPacketExtension {
        val content = ContentPacketExtension()
        // Only the three listed media types give the content a default name and a creator; any
        // other type leaves both unset unless a mid follows.
        when (mLine.media.mediaType) {
            "audio", "video", "application" -> {
                content.name = mLine.media.mediaType
                content.creator = creator
            }
            else -> {
            }
        }
        // Token "mid"
        val midAtt = mLine.getAttribute("mid")
        // A mid attribute overrides the media-type name, and this name is what candidateToJingle
        // later matches against IceCandidate.sdpMid.
        if (midAtt != null) {
            // Assign explicit name
            content.name = midAtt.value
        }
        // Only the first a=ssrc attribute is read here, so the description's own ssrc is the SSRC
        // on that first line.
        val ssrcAtt = mLine.getAttribute("ssrc")
        var ssrc: String? = null
        if (ssrcAtt != null) {
            ssrc = ssrcAtt.value.split(' ')[0]
        }
        // The description is null for an m-line without any rtpmap, such as a data channel
        // section, and the content then carries only the transport.
        val description = parseDescription(mLine, ssrc)
        if (description != null) {
            content.addChildExtension(description)
        }
        content.addChildExtension(parseTransport(mLine))
        return content
    }

    /**
     * Convert a mline to a RtpDescriptionPacketExtension, contains Payloads
     *
     * @param mLine
     */
    private fun parseDescription(mLine: MediaDescription, ssrc: String?): RtpDescriptionPacketExtension? {
        // Token "rtpmap", the description of encoding
        val rtpMaps = mLine.getAttributes("rtpmap")
        // Children are added in a fixed order: payload types, sources, SSRC groups, rtcp-mux, then
        // header extensions.
        if (rtpMaps.isNotEmpty()) {
            val description = RtpDescriptionPacketExtension()
            description.media = mLine.media.mediaType
            ssrc?.also {
                description.ssrc = ssrc
            }
            // Get payloads
            val payloads =
                parsePayloads(mLine, rtpMaps)
            for (payload in payloads) {
                description.addPayloadType(payload)
            }

            // Get sources
            val sources = parseSources(mLine)
            for (source in sources) {
                description.addChildExtension(source)
            }

            val ssrcGroups = parseSSRCGroups(mLine)
            for (ssrcGroup in ssrcGroups) {
                description.addChildExtension(ssrcGroup)
            }
            if (mLine.getAttribute("rtcp-mux") != null) {
                description.addChildExtension(RtcpmuxPacketExtension())
            }

            // Token extmap
            val rtpHdrs = parseRTPHdrs(mLine)
            for (rtpHdr in rtpHdrs) {
                description.addChildExtension(rtpHdr)
            }
            return description
        }
        return null
    }

    /**
     * An IceUdpTransportPacketExtension contains user name, password, sctp mapping
     * and DTLS fingerprint
     *
     * @param mLine
     */
    private fun parseTransport(mLine: MediaDescription): IceUdpTransportPacketExtension {
        val transport = IceUdpTransportPacketExtension()

        // Candidate user name and password
        val ufrag = mLine.getAttribute("ice-ufrag")
        val password = mLine.getAttribute("ice-pwd")
        // The ICE credentials are copied only when both ufrag and password are present; one
        // without the other leaves both unset.
        if (ufrag != null && password != null) {
            transport.ufrag = ufrag.value
            transport.password = password.value
        }

        // Token sctpmap
        val sctpMap = mLine.getAttribute("sctpmap")
        if (sctpMap != null) {
            // For "5000 webrtc-datachannel 1024" the port is 5000 and the stream count 1024; with
            // one or two tokens only the port is set, and any other token count adds no sctpmap at
            // all.
            val tokens = sctpMap.value.split(' ')
            when (tokens.size) {
                1, 2 -> {
                    val sctpMapPacketExtension = SctpMapPacketExtension()
                    sctpMapPacketExtension.port = tokens[0].toInt()
                    transport.addChildExtension(sctpMapPacketExtension)
                }
                3 -> {
                    val sctpMapPacketExtension = SctpMapPacketExtension()
                    sctpMapPacketExtension.port = tokens[0].toInt()
                    sctpMapPacketExtension.streams = tokens[2].toInt()
                    transport.addChildExtension(sctpMapPacketExtension)
                }
            }
        }

        // DTLS fingerprint
        val fingerprint = mLine.getAttributes("fingerprint")
        // The single a=setup role of the m-line is copied onto every fingerprint element.
        var dtlsSetup: String? = null
        // Token "setup"
        val setup = mLine.getAttribute("setup")
        if (setup != null) {
            dtlsSetup = setup.value // Role
        }
        for (finger in fingerprint) {
            val dtlsFingerprintPacketExtension = DtlsFingerprintPacketExtension()
            val fingerprintValue = finger.value
            val tokens = fingerprintValue.split(' ')
            // A fingerprint value such as "sha-256 AB:CD:EF" splits into the hash name "sha-256"
            // and the fingerprint string "AB:CD:EF".
            dtlsFingerprintPacketExtension.hash = tokens[0]
            dtlsFingerprintPacketExtension.fingerprint = tokens[1]
            // Role
            dtlsFingerprintPacketExtension.setup = dtlsSetup
            transport.addChildExtension(dtlsFingerprintPacketExtension)
        }

        // Parse ICE candidates
        for (candidateAtt in mLine.getAttributes("candidate")) {
            val tokens = candidateAtt.value.split(' ')
            // Token 6 has to be the literal "typ"; candidates in any other layout are skipped.
            if (tokens[6] != "typ") {
                continue
            }
            val candidate = CandidatePacketExtension()
            candidate.foundation = tokens[0]
            candidate.component = tokens[1].toInt()
            candidate.protocol = tokens[2].lowercase(Locale.US)
            candidate.priority = tokens[3].toInt()
            candidate.ip = tokens[4]
            candidate.port = tokens[5].toInt()
            // Any type word other than prflx, srflx or relay is stored as host.
            candidate.type = when (tokens[7]) {
                "prflx" -> CandidatePacketExtension.CandidateType.prflx
                "srflx" -> CandidatePacketExtension.CandidateType.srflx
                "relay" -> CandidatePacketExtension.CandidateType.relay
                else -> CandidatePacketExtension.CandidateType.host
            }
            // Generation defaults to 0 and is overwritten only by a later "generation" pair.
            candidate.generation = 0
            for (i in 8 until tokens.size step 2) {
                when (tokens[i]) {
                    "tcptype" -> candidate.tcpType = tokens[i + 1]
                    "raddr" -> candidate.relAddr = tokens[i + 1]
                    "rport" -> candidate.relPort = tokens[i + 1].toInt()
                    "generation" -> candidate.generation = tokens[i + 1].toInt()
                    else -> CbLog.d(TAG, "not translating ${tokens[i]}=${tokens[i + 1]}")
                }
            }
            // The network value is always 1 and each conversion draws a fresh random id, so the
            // same candidate gets a different id every time.
            candidate.network = 1
            candidate.id = StringUtils.randomString(10)
            transport.addCandidate(candidate)
        }

        return transport
    }

    /**
     * Get the payload list
     *
     * @param mLine
     * @param rtpMaps
     */
    private fun parsePayloads(
        mLine: MediaDescription,
        rtpMaps: Array<out Attribute>
    ): ArrayList<PayloadTypePacketExtension> {
        // The a=fmtp and a=rtcp-fb attributes are read once and shared by every payload type of
        // the m-line.
        val payloads = ArrayList<PayloadTypePacketExtension>()
        val fmtps = mLine.getAttributes("fmtp")
        val rtcpFbs = mLine.getAttributes("rtcp-fb")
        // Payloads follow the m= line's format order, which keeps the codec preference that
        // preferVideoCodec sets.
        for (format in mLine.media.mediaFormats) {
            // Translate rtpmap into payload
            val payload = PayloadTypePacketExtension()
            // The payload is added to the result first and filled in afterwards; the list holds
            // the same object.
            payloads.add(payload)
            // The matching rtpmap is the first whose value starts with this format string; the !!
            // makes this throw when no rtpmap begins with it.
            val rtp = rtpMaps.firstOrNull {
                it.value.startsWith(format)
            }!!
            var tokens = rtp.value.split(' ')
            // "111 opus/48000/2" gives id 111, name opus, clockrate 48000 and channels 2, while
            // "96 VP8/90000" has no third field and gets channels 1.
            payload.id = tokens[0].toInt()
            tokens = tokens[1].split('/')
            payload.name = tokens[0]
            payload.clockrate = tokens[1].toInt()
            payload.channels = if (tokens.size > 2) tokens[2].toInt() else 1
            // Get parameters
            val parameters =
                parseParameters(fmtps, format)
            for (parameter in parameters) {
                payload.addParameter(parameter)
            }
            // Get feedbacks
            val feedbacks = parseRtcpFbs(rtcpFbs, format)
            for (feedback in feedbacks) {
                payload.addRtcpFeedbackType(feedback)
            }
        }
        return payloads
    }

    /**
     * Parse payload parameters
     *
     * @param fmtps
     * @param format
     */
    private fun parseParameters(
        fmtps: Array<out Attribute>,
        format: String
    ): ArrayList<ParameterPacketExtension> {
        val parameters = ArrayList<ParameterPacketExtension>()
        // Only the first fmtp starting with the format string is used; a payload without one gets
        // an empty list.
        val fmtp = fmtps.firstOrNull {
            it.value.startsWith(format)
        }
        if (fmtp == null) {
            return parameters
        }
        val tokens =
            fmtp.value.split(' ')
        // The payload-type token is dropped and the rest rejoined before splitting on ';', so "111
        // minptime=10;useinbandfec=1" gives "minptime=10" and "useinbandfec=1".
        val params =
            tokens.subList(1, tokens.size).joinToString(" ").split(';')
        for (param in params) {
            val parts =
                param.split('=')
            var name = parts[0]
            // trim left
            while (name.isNotEmpty() && name[0] == ' ') {
                name = name.substring(1)
            }
            var value = ""
            if (parts.size > 1) {
                value = parts[1]
            }
            val parameter = ParameterPacketExtension()
            // A pair with both parts becomes a named parameter; a token with no '=' such as "0-15"
            // in "101 0-15" becomes a parameter with only a value, and empty tokens are dropped.
            if (name.isNotEmpty() && value.isNotEmpty()) {
                parameter.name = name
                parameter.value = value
                parameters.add(parameter)
            } else if (name.isNotEmpty()) {
                // Parameter without a name
                parameter.value = name
                parameters.add(parameter)
            }
        }
        return parameters
    }

    /**
     * Parse rtcp-fb, it expresses the feedback capabilities for payload
     *
     * @param mained
     * @param format
     */
    private fun parseRtcpFbs(
        mained: Array<out Attribute>,
        format: String
    ): ArrayList<RtcpFbPacketExtension> {
        val rtcpFBs = ArrayList<RtcpFbPacketExtension>()
        // Every rtcp-fb line whose value starts with the format string is kept, so one payload
        // type can collect several feedback entries.
        val rtcpFBTokens = mained.filter {
            it.value.startsWith(format)
        }
        for (rtcpFbToken in rtcpFBTokens) {
            var tokens = rtcpFbToken.value.split(' ')
            // "96 nack pli" gives type nack with subtype pli, and "96 goog-remb" gives type
            // goog-remb alone; lines with any other token count are ignored.
            when (tokens.size) {
                2 -> {
                    val rtcpFb = RtcpFbPacketExtension()
                    rtcpFb.feedbackType = tokens[1]
                    rtcpFBs.add(rtcpFb)
                }
                3 -> {
                    val rtcpFb = RtcpFbPacketExtension()
                    rtcpFb.feedbackType = tokens[1]
                    rtcpFb.feedbackSubtype = tokens[2]
                    rtcpFBs.add(rtcpFb)
                }
                else -> {
                }
            }
        }
        return rtcpFBs
    }

    /**
     * Parse media stream sources information
     *
     * @param mediaDescription
     */
    fun parseSources(mediaDescription: MediaDescription): ArrayList<SourcePacketExtension> {
        val sources = ArrayList<SourcePacketExtension>()
        // Lines are grouped by SSRC in a HashMap, so the resulting sources follow the map's
        // iteration order rather than the order in the SDP.
        val ssrcs = HashMap<String, ArrayList<String>>()
        for (ssrcLine in mediaDescription.getAttributes("ssrc")) {
            val tokens = ssrcLine.value.split(' ')
            if (ssrcs[tokens[0]] == null) {
                ssrcs[tokens[0]] = ArrayList()
            }
            // The whole attribute value, with the SSRC still in front, is stored and split again
            // below.
            ssrcs[tokens[0]]!!.add(ssrcLine.value)
        }
        for ((ssrc, valueList) in ssrcs) {
            val source = SourcePacketExtension()
            sources.add(source)
            source.ssrc = ssrc
            for (value in valueList) {
                val tokens = value.split(' ')
                if (tokens.isEmpty()) {
                    continue
                }
                // The text after the SSRC is rejoined, so "1234 msid:stream track" yields
                // "msid:stream track".
                val s = tokens.subList(1, tokens.size).joinToString(" ")
                val parameter = ParameterPacketExtension()
                // That text splits at ':' into name msid and value "stream track"; text with no
                // colon becomes a parameter with a name and no value.
                if (s.contains(':')) {
                    val vals = s.split(':')
                    if (vals.size < 2) {
                        continue
                    }
                    parameter.name = vals[0]
                    parameter.value = vals[1]
                } else {
                    parameter.name = s
                }
                source.addParameter(parameter)
            }
        }
        return sources
    }

    /**
     * Parse ssrc-group
     *
     * @param mediaDescription
     */
    fun parseSSRCGroups(mediaDescription: MediaDescription): ArrayList<SourceGroupPacketExtension> {
        val ssrcGroups = ArrayList<SourceGroupPacketExtension>()
        for (ssrcGroupAtt in mediaDescription.getAttributes("ssrc-group")) {
            // "FID 1111 2222" gives semantics FID and two member sources 1111 and 2222.
            val tokens =
                ssrcGroupAtt.value.split(' ')
            val group = SourceGroupPacketExtension()
            ssrcGroups.add(group)
            group.semantics = tokens[0]
            val sources = ArrayList<SourcePacketExtension>()
            for (i in 1 until tokens.size) {
                // Group members carry only their SSRC; their parameters stay on the separate
                // sources from parseSources.
                val source = SourcePacketExtension()
                source.ssrc =
                    tokens[i]
                sources.add(source)
            }
            group.addSources(sources)
        }
        return ssrcGroups
    }

    /**
     * Parse ext map
     *
     * @param mLine
     */
    private fun parseRTPHdrs(mLine: MediaDescription): ArrayList<RTPHdrExtPacketExtension> {
        val rtpHdrs = ArrayList<RTPHdrExtPacketExtension>()
        for (hdrAtt in mLine.getAttributes("extmap")) {
            val rtpHdr = RTPHdrExtPacketExtension()
            rtpHdrs.add(rtpHdr)
            // "3/recvonly urn:ietf:params:rtp-hdrext:ssrc-audio-level" gives id "3", direction
            // recvonly and the URI in token 1.
            val tokens = hdrAtt.value.split(' ')
            // Without a "/direction" suffix the extension is treated as sendrecv.
            var dir = "sendrecv" // default
            if (tokens[0].contains('/')) {
                val subKsi =
                    tokens[0].split('/')
                rtpHdr.id = subKsi[0]
                dir = subKsi[1]
            } else {
                rtpHdr.id = tokens[0]
            }
            // java.net.URI throws URISyntaxException when the token is not a valid URI, and that
            // aborts the whole conversion.
            rtpHdr.uri = URI(tokens[1])
            // recvonly maps to initiator, sendonly to responder, inactive to none and sendrecv to
            // both; any other direction word leaves senders unset.
            when (dir) {
                "recvonly" -> {
                    rtpHdr.senders = ContentPacketExtension.SendersEnum.initiator
                }
                "sendonly" -> {
                    rtpHdr.senders = ContentPacketExtension.SendersEnum.responder
                }
                "inactive" -> {
                    rtpHdr.senders = ContentPacketExtension.SendersEnum.none
                }
                "sendrecv" -> {
                    rtpHdr.senders = ContentPacketExtension.SendersEnum.both
                }
                else -> {
                }
            }
        }
        return rtpHdrs
    }

    /**
     *  Generate candidate IQ
     */
    fun candidateToJingle(
        sid: String, sdp: SessionDescription,
        action: JingleAction,
        initiator: Jid, to: Jid,
        creator: ContentPacketExtension.CreatorEnum,
        candidates: List<IceCandidate>
    ): JingleIQ {
        val jingleIQ = JingleIQ(action, sid)
        jingleIQ.initiator = initiator
        jingleIQ.to = to
        jingleIQ.type = IQ.Type.set
        // Produces one content per m-line, named as in parseContent, holding only an ICE transport
        // with credentials, fingerprints and candidates, with no RTP description.
        for (mediaDescription in sdp.mediaDescriptions) {
            val content = ContentPacketExtension()
            jingleIQ.addContent(content)

            when (mediaDescription.media.mediaType) {
                "audio", "video", "application" -> {
                    content.name = mediaDescription.media.mediaType
                    content.creator = creator
                }
                else -> {
                }
            }

            val midAtt =
                mediaDescription.getAttribute("mid")
            if (midAtt != null) {
                // Assign media explicit name
                content.name = midAtt.value
            }

            val iceTransport = IceUdpTransportPacketExtension()
            content.addChildExtension(iceTransport)

            val ufrag =
                mediaDescription.getAttribute("ice-ufrag")
            val password =
                mediaDescription.getAttribute("ice-pwd")
            if (ufrag != null && password != null) {
                iceTransport.ufrag = ufrag.value
                iceTransport.password = password.value
            }

            val fingerprint =
                mediaDescription.getAttributes("fingerprint")
            val setup =
                mediaDescription.getAttribute("setup")
            // As in parseTransport, the single setup role is copied onto every fingerprint.
            val dtlsSetup = setup?.value

            for (fingerprintAttribute in fingerprint) {
                val dtlsFingerprintPacketExtension =
                    DtlsFingerprintPacketExtension()
                val tokens = fingerprintAttribute.value.split(' ')
                dtlsFingerprintPacketExtension.hash = tokens[0]
                dtlsFingerprintPacketExtension.fingerprint = tokens[1]
                dtlsFingerprintPacketExtension.setup = dtlsSetup
                iceTransport.addChildExtension(dtlsFingerprintPacketExtension)
            }

            // Candidates are assigned by comparing sdpMid with the content name, so a content
            // whose name matches no candidate gets a transport with no candidates.
            val contentIceCandidates = candidates.filter {
                it.sdpMid == content.name
            }
            for (candidateJingle in contentIceCandidates) {
                val sdpLine = candidateJingle.sdp
                // Skip the "candidate:" prefix
                val tokens = sdpLine.substring(10).split(' ')
                if (tokens[6] != "typ") {
                    continue
                }

                val candidate = CandidatePacketExtension()
                // The candidate is attached first and filled in afterwards; the transport holds
                // the same object.
                iceTransport.addCandidate(candidate)
                candidate.foundation = tokens[0]
                candidate.component = tokens[1].toInt()
                candidate.protocol = tokens[2].lowercase(Locale.US)
                candidate.priority = tokens[3].toInt()
                candidate.ip = tokens[4]
                candidate.port = tokens[5].toInt()
                candidate.type = when (tokens[7]) {
                    "prflx" -> CandidatePacketExtension.CandidateType.prflx
                    "srflx" -> CandidatePacketExtension.CandidateType.srflx
                    "relay" -> CandidatePacketExtension.CandidateType.relay
                    else -> CandidatePacketExtension.CandidateType.host
                }
                // Same defaults as parseTransport: generation 0 unless a pair sets it, network
                // always 1, and a fresh random id.
                candidate.generation = 0
                for (i in 8 until tokens.size step 2) {
                    when (tokens[i]) {
                        "tcptype" -> candidate.tcpType = tokens[i + 1]
                        "raddr" -> candidate.relAddr = tokens[i + 1]
                        "rport" -> candidate.relPort = tokens[i + 1].toInt()
                        "generation" -> candidate.generation = tokens[i + 1].toInt()
                        else -> CbLog.d(TAG, "not translating ${tokens[i]}=${tokens[i + 1]}")
                    }
                }
                candidate.network = 1
                candidate.id = StringUtils.randomString(10)
            }
        }
        return jingleIQ
    }

    /**
     * Generate SDP text from a jingle IQ
     *
     * @param jingleIQ
     */
    fun fromJingle(jingleIQ: JingleIQ): String {
        // The output holds only an optional group line and the media sections; there are no
        // session-level v=, o= or s= lines.
        var jingleSDP = ""
        val groupPE =
            jingleIQ.getExtensionElement(
                "group",
                "urn:xmpp:jingle:apps:grouping:0"
            ) as GroupPacketExtension?
        groupPE?.also {
            // Rebuilds the session line from the grouping extension, for example "a=group:BUNDLE
            // audio video".
            jingleSDP += "a=group:" + groupPE.semantics
            for (content in groupPE.contents) {
                jingleSDP += " " + content.name
            }
            jingleSDP += "\r\n"
        }

        for (content in jingleIQ.contents) {
            jingleSDP += jingle2Media(content)
        }
        return jingleSDP
    }

    /**
     * Builds one media section from a content; when the content has no ICE-UDP transport the whole
     * body is skipped and an empty string is returned.
     */
    private fun jingle2Media(content: ContentPacketExtension): String {
        var sdp = ""

        val payloads = content.childExtensions
        // A content without an RTP description falls back to an empty one, so its media type and
        // payload list are whatever an empty description reports.
        val rtpDescriptionPacketExtension =
            payloads.firstOrNull {
                it.elementName == "description" && it.namespace == "urn:xmpp:jingle:apps:rtp:1"
            } as RtpDescriptionPacketExtension? ?: RtpDescriptionPacketExtension()

        val iceUdpTransportPacketExtension =
            payloads.firstOrNull {
                it.elementName == "transport" &&
                        it.namespace == "urn:xmpp:jingle:transports:ice-udp:1"
            }
                    as IceUdpTransportPacketExtension?

        iceUdpTransportPacketExtension?.run {
            val iceChilds = this.childExtensions
            // Find fingerprint
            val fingerprintPE =
                iceChilds.firstOrNull {
                    it.elementName == "fingerprint" &&
                            it.namespace == "urn:xmpp:jingle:apps:dtls:0"
                } as DtlsFingerprintPacketExtension?

            // Find sctpmap
            val sctpMapPE =
                iceChilds.firstOrNull {
                    it.elementName == "sctpmap" &&
                            it.namespace == "urn:xmpp:jingle:transports:dtls-sctp:1"
                } as SctpMapPacketExtension?

            if (sctpMapPE == null) {
                // Find encryption
                val dtlsPE =
                    rtpDescriptionPacketExtension.childExtensions.firstOrNull {
                        it.elementName == "encryption" &&
                                it.namespace == "urn:xmpp:jingle:apps:rtp:1"
                    } as EncryptionPacketExtension?

                val profile = if (fingerprintPE == null && dtlsPE == null) "RTP/AVPF" else "UDP/TLS/RTP/SAVPF"
                val payloadIds = rtpDescriptionPacketExtension.payloadTypes.map { it.id }
                sdp += "m=${rtpDescriptionPacketExtension.media} 1 $profile ${payloadIds.joinToString(" ")}\r\n"
                sdp += "c=IN IP4 0.0.0.0\r\n"
            } else {
                //  Port
                sdp += "m=application 1 DTLS/SCTP ${sctpMapPE.port}\r\n"
                sdp +=
                    "c=IN IP4 0.0.0.0\r\n"
                sdp +=
                    "a=sctpmap:${sctpMapPE.port} ${SctpMapPacketExtension.Protocol.WEBRTC_CHANNEL}"
                // The stream count is added only when it is positive, so a parsed sctpmap without
                // a count writes just the port and protocol.
                if (sctpMapPE.streams > 0) {
                    sdp += " ${sctpMapPE.streams}\r\n"
                } else {
                    sdp += "\r\n"
                }
            }

            // The a=rtcp line is written only for RTP sections, never for the SCTP case.
            if (sctpMapPE == null) {
                sdp += "a=rtcp:1 IN IP4 0.0.0.0\r\n"
            }

            // Candidate user name and password
            iceUdpTransportPacketExtension.ufrag?.let {
                sdp += "a=ice-ufrag:${iceUdpTransportPacketExtension.ufrag}\r\n"
            }

            iceUdpTransportPacketExtension.password?.let {
                sdp += "a=ice-pwd:${iceUdpTransportPacketExtension.password}\r\n"
            }

            // Only the first fingerprint of the transport is written, and a=setup only when that
            // fingerprint has a role.
            fingerprintPE?.also {
                sdp += "a=fingerprint:${fingerprintPE.hash} ${fingerprintPE.fingerprint}\r\n"
                fingerprintPE.setup?.also {
                    sdp += "a=setup:${fingerprintPE.setup}\r\n"
                }
            }

            val senders = content.senders
            // initiator becomes sendonly, responder recvonly, none inactive and both sendrecv; a
            // null senders value writes no direction line.
            when (senders) {
                ContentPacketExtension.SendersEnum.initiator -> sdp += "a=sendonly\r\n"
                ContentPacketExtension.SendersEnum.responder -> sdp += "a=recvonly\r\n"
                ContentPacketExtension.SendersEnum.none -> sdp += "a=inactive\r\n"
                ContentPacketExtension.SendersEnum.both -> sdp += "a=sendrecv\r\n"
                else -> {
                }
            }
            // a=mid
            sdp += "a=mid:${content.name}\r\n"

            // rtcp-mux is looked up by element name alone, without checking the namespace.
            val rtcpMuxPE =
                rtpDescriptionPacketExtension.childExtensions.firstOrNull { it.elementName == "rtcp-mux" }
            rtcpMuxPE?.also {
                sdp += "a=rtcp-mux\r\n"
            }

            // codec
            val ptPEs = rtpDescriptionPacketExtension.payloadTypes

            // a=rtpmap
            ptPEs.forEach { pt ->
                sdp += "a=rtpmap:${pt.id} ${pt.name}/${pt.clockrate}"
                // Channels are added only when they differ from 1: "a=rtpmap:111 opus/48000/2" but
                // "a=rtpmap:96 VP8/90000".
                if (pt.channels != 1) {
                    sdp += "/${pt.channels}\r\n"
                } else {
                    sdp += "\r\n"
                }

                val fmtpPEs = pt.parameters
                if (fmtpPEs.isNotEmpty()) {
                    sdp += "a=fmtp:${pt.id} "
                    // Named parameters become "name=value" and unnamed ones only their value,
                    // joined with "; "; parseParameters trims those leading spaces when reading
                    // them back.
                    val fmtps = fmtpPEs.map {
                        when {
                            !it.name.isNullOrEmpty() -> it.name + "=" + it.value
                            else -> it.value
                        }
                    }
                    sdp += fmtps.joinToString("; ")
                    sdp += "\r\n"
                }
                val fbtPEs = pt.rtcpFeedbackTypeList
                for (fbtPE in fbtPEs) {
                    // Each feedback entry gets its own line, for example "a=rtcp-fb:96 nack pli"
                    // or "a=rtcp-fb:96 goog-remb".
                    sdp += "a=rtcp-fb:${pt.id} ${fbtPE.feedbackType}"
                    if (fbtPE.feedbackSubtype != null) {
                        sdp += " ${fbtPE.feedbackSubtype}\r\n"
                    } else {
                        sdp += "\r\n"
                    }
                }
            }

            // a=extmap
            val extMaps =
                rtpDescriptionPacketExtension.extmapList
            // Extension lines are written as id and URI only, with no direction suffix.
            extMaps.forEach { ext ->
                sdp += "a=extmap:${ext.id} ${ext.uri}\r\n"
            }

            // Candidate
            iceUdpTransportPacketExtension.candidateList.forEach { cand ->
                sdp += "a=candidate:${cand.foundation}"
                sdp += " " + "${cand.component} ${cand.protocol}"
                sdp += " ${cand.priority} ${cand.ip}"
                sdp += " ${cand.port}" + " typ " + "${cand.type}"
                // raddr and rport are written only for srflx, prflx and relay candidates that have
                // a related address; host candidates never get them.
                if ((cand.type == CandidatePacketExtension.CandidateType.srflx
                            || cand.type == CandidatePacketExtension.CandidateType.prflx
                            || cand.type == CandidatePacketExtension.CandidateType.relay)
                    && cand.relAddr != null
                ) {
                    sdp += " raddr ${cand.relAddr}" +
                            " rport ${cand.relPort}"
                }
                // tcptype is written only for TCP candidates, and generation is written on every
                // line.
                if (cand.protocol?.lowercase(Locale.US) == "tcp") {
                    sdp += " tcptype ${cand.tcpType}"
                }
                sdp += " generation ${cand.generation}\r\n"
            }

            val ssrcGroupPEs =
                rtpDescriptionPacketExtension.getChildExtensionsOfType(SourceGroupPacketExtension::class.java)
            val ssrcPEs =
                rtpDescriptionPacketExtension.getChildExtensionsOfType(SourcePacketExtension::class.java)

            // The insertion-ordered set writes grouped sources in the order their groups list them
            // before the remaining sources.
            var ssrcPEvalidSet: MutableSet<SourcePacketExtension> = LinkedHashSet()

            // One line per group, for example "a=ssrc-group:FID 1111 2222", and each listed SSRC's
            // matching source objects are collected along the way.
            ssrcGroupPEs.forEach { ssrcGroup ->
                sdp += "a=ssrc-group:${ssrcGroup.semantics}"
                val groupSources = ssrcGroup.sources
                groupSources.forEach { ssrc ->
                    ssrcPEs.filter { it.ssrc == ssrc.ssrc }.also {
                        // cache the matching sources to write their parameters later
                        ssrcPEvalidSet.addAll(it)
                    }
                    // Add SSRC to sdp
                    sdp += " ${ssrc.ssrc}"
                }
                sdp += "\r\n"
            }

            // Then the sources that no group names; the set keeps each source once
            ssrcPEvalidSet.addAll(ssrcPEs)

            // Each parameter becomes its own "a=ssrc:SSRC name:value" line; a source without
            // parameters writes no line at all.
            ssrcPEvalidSet.forEach { ssrc ->
                ssrc.parameters.forEach { param ->
                    sdp += "a=ssrc:${ssrc.ssrc} ${param.name}:${param.value}\r\n"
                }
            }
        }
        return sdp

    }

    /**
     * Generate candidates SDPs from a jingle IQ
     *
     */
    fun candidatesFromJingle(iq: JingleIQ): List<String> {
        // Returns one candidate line per candidate across all contents in content order; contents
        // without an ICE-UDP transport add nothing.
        val list: MutableList<String> = ArrayList()
        for (content in iq.contents) {
            val transport = content.childExtensions.firstOrNull {
                it.elementName == "transport" &&
                        it.namespace == "urn:xmpp:jingle:transports:ice-udp:1"
            } as IceUdpTransportPacketExtension?
            if (transport != null) {
                for (candidate in transport.candidateList) {
                    list.add(candidateFromJingle(candidate))
                }
            }
        }
        return list
    }

    /**
     * Writes the same candidate line format as jingle2Media, including the "a=" prefix and the
     * trailing CRLF.
     */
    private fun candidateFromJingle(candidate: CandidatePacketExtension): String {
        var sdp = ""
        sdp += "a=candidate:${candidate.foundation}"
        sdp +=
            " ${candidate.component} ${candidate.protocol}"
        sdp +=
            " ${candidate.priority} ${candidate.ip}"
        sdp += " ${candidate.port}" + " typ " + "${candidate.type}"

        // As in jingle2Media, the related address and port are added only for srflx, prflx and
        // relay candidates that have a related address.
        if ((candidate.type == CandidatePacketExtension.CandidateType.srflx
                    || candidate.type == CandidatePacketExtension.CandidateType.prflx
                    || candidate.type == CandidatePacketExtension.CandidateType.relay)
            && candidate.relAddr != null
        ) {
            sdp += " raddr ${candidate.relAddr}" +
                    " rport ${candidate.relPort}"
        }
        if (candidate.protocol?.lowercase(Locale.US) == "tcp") {
            sdp += " tcptype ${candidate.tcpType}"
        }
        sdp +=
            " generation ${candidate.generation}\r\n"

        return sdp
    }

}
