/*
 * Turns a Jingle IQ's XML into a JingleIQ object, and registers parsers for the child elements
 * that a Jingle session description carries. The init block maps each element name and namespace
 * pair to a DefaultPacketExtensionProvider for the class it builds, in Smack's global
 * ProviderManager. parse reads the root attributes, then walks the child events until the closing
 * jingle tag. Along the way it sends content, group and all other elements to their own parsers.
 * The registrations run only when an instance is constructed.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jingle

import app.velrania.teamlink.sdk.xmpp.extensions.DefaultPacketExtensionProvider
import java.io.IOException
import org.jivesoftware.smack.packet.IqData
import org.jivesoftware.smack.packet.XmlElement
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.parsing.SmackParsingException
import org.jivesoftware.smack.provider.IqProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.util.PacketParserUtils
import org.jivesoftware.smack.xml.XmlPullParser
import org.jivesoftware.smack.xml.XmlPullParserException
import org.jxmpp.jid.impl.JidCreate

/*
 * Provider for parsing Jingle IQs
 */
class JingleIQProvider : IqProvider<JingleIQ>() {
    /**
     * ProviderManager is static and global, so each new instance registers the same name and
     * namespace pairs again.
     */
    init {
        ProviderManager.addExtensionProvider(
        /* elementName */
            "candidate",
            /* namespace */
            "urn:xmpp:jingle:transports:ice-udp:1",
            DefaultPacketExtensionProvider(CandidatePacketExtension::class.java)
        )
        ProviderManager.addExtensionProvider(
        /* elementName */
            "fingerprint",
            /* namespace */
            "urn:xmpp:jingle:apps:dtls:0",
            DefaultPacketExtensionProvider(DtlsFingerprintPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "group",
            "urn:xmpp:jingle:apps:grouping:0",
            DefaultPacketExtensionProvider(GroupPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "transport",
            "urn:xmpp:jingle:transports:ice-udp:1",
            DefaultPacketExtensionProvider(IceUdpTransportPacketExtension::class.java)
        )

        // The parameter element is registered under both the RTP namespace and the ssma namespace.
        // A parameter inside a payload-type and one inside a source element therefore both become
        // ParameterPacketExtension.
        ProviderManager.addExtensionProvider(
            ParameterPacketExtension.ELEMENT_NAME,
            "urn:xmpp:jingle:apps:rtp:1",
            DefaultPacketExtensionProvider(ParameterPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            ParameterPacketExtension.ELEMENT_NAME,
            SourcePacketExtension.NAMESPACE,
            DefaultPacketExtensionProvider(ParameterPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "payload-type",
            "urn:xmpp:jingle:apps:rtp:1",
            DefaultPacketExtensionProvider(PayloadTypePacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "rtcp-fb",
            "urn:xmpp:jingle:apps:rtp:rtcp-fb:0",
            DefaultPacketExtensionProvider(RtcpFbPacketExtension::class.java)
        )

        // rtcp-mux is registered under both the ice-udp and RTP namespaces, because it may sit in
        // a transport or in a description.
        ProviderManager.addExtensionProvider(
            RtcpmuxPacketExtension.ELEMENT_NAME,
            "urn:xmpp:jingle:transports:ice-udp:1",
            DefaultPacketExtensionProvider(RtcpmuxPacketExtension::class.java)
        )
        ProviderManager.addExtensionProvider(
            RtcpmuxPacketExtension.ELEMENT_NAME,
            "urn:xmpp:jingle:apps:rtp:1",
            DefaultPacketExtensionProvider(RtcpmuxPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "description",
            "urn:xmpp:jingle:apps:rtp:1",
            DefaultPacketExtensionProvider(RtpDescriptionPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "rtp-hdrext",
            "urn:xmpp:jingle:apps:rtp:rtp-hdrext:0",
            DefaultPacketExtensionProvider(RTPHdrExtPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "sctpmap",
            "urn:xmpp:jingle:transports:dtls-sctp:1",
            DefaultPacketExtensionProvider(SctpMapPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "ssrc-group",
            "urn:xmpp:jingle:apps:rtp:ssma:0",
            DefaultPacketExtensionProvider(SourceGroupPacketExtension::class.java)
        )

        // Unlike most entries, this one takes its name and namespace from the class's own
        // constants.
        ProviderManager.addExtensionProvider(
            SourcePacketExtension.ELEMENT_NAME,
            SourcePacketExtension.NAMESPACE,
            DefaultPacketExtensionProvider(SourcePacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "encryption",
            "urn:xmpp:jingle:apps:rtp:1",
            DefaultPacketExtensionProvider(EncryptionPacketExtension::class.java)
        )

        ProviderManager.addExtensionProvider(
            "crypto",
            "urn:xmpp:jingle:apps:rtp:1",
            DefaultPacketExtensionProvider(CryptoPacketExtension::class.java)
        )
    }

    @Throws(IOException::class, SmackParsingException::class, XmlPullParserException::class)
    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        iqData: IqData,
        xmlEnvironment: XmlEnvironment
    ): JingleIQ {
        // Only attributes in the empty namespace are read, so a prefixed attribute would not be
        // found.
        val action = JingleAction.parseString(parser.getAttributeValue("", "action"))
        val initiator: String? = parser.getAttributeValue("", "initiator")
        val responder: String? = parser.getAttributeValue("", "responder")
        val sid: String? = parser.getAttributeValue("", "sid")

        // The sid attribute is required: if it is absent, the !! throws a NullPointerException and
        // parsing stops.
        val jingle = JingleIQ(action, sid!!)
        // initiator and responder are optional and stay unset when absent; JidCreate.from throws
        // on a malformed JID string.
        if (initiator != null) {
            jingle.initiator = JidCreate.from(initiator)
        }

        if (responder != null) {
            jingle.responder = JidCreate.from(responder)
        }

        var done = false
        // One provider instance is reused for every content child of this IQ.
        val contentProvider = DefaultPacketExtensionProvider(ContentPacketExtension::class.java)
        while (!done) {
            val eventType = parser.next()
            // The name is read on every event, but it is compared only when the event is a start
            // or end element.
            val elementName = parser.name

            if (eventType == XmlPullParser.Event.START_ELEMENT) {
                if ("content" == elementName) {
                    // The provider consumes the whole content subtree, so the loop resumes after
                    // its end tag.
                    jingle.addContent(contentProvider.parse(parser) as ContentPacketExtension)
                } else if ("group" == elementName) {
                    // group is parsed by its own static method here rather than through the
                    // provider registered in init.
                    jingle.addExtension(GroupPacketExtension.parseExtension(parser) as XmlElement)
                } else {
                    // Any other child is looked up in the ProviderManager registry, using an empty
                    // XML environment instead of the one passed in.
                    PacketParserUtils.addExtensionElement(jingle, parser, XmlEnvironment.EMPTY)
                }
            }

            // Because child parsers consume their own end tags, the first jingle end tag seen here
            // closes the IQ. For example, with <jingle><content>…</content></jingle>, the content
            // start consumes everything through </content>, and the next event, </jingle>, ends
            // the loop.
            if (eventType == XmlPullParser.Event.END_ELEMENT && "jingle" == parser.name) {
                done = true
            }
        }

        return jingle
    }
}
