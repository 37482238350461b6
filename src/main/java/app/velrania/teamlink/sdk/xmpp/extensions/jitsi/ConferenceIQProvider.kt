/*
 * Turns the focus's conference reply into a ConferenceIQ, and on construction registers parsers
 * for four jitsi extension elements with Smack's ProviderManager. parse reads room, machine-uid,
 * focusjid and ready from the opening element. It then walks the children, collecting each
 * property element, until the conference element closes. The registrations are global to the
 * ProviderManager, so they apply to every presence and Jingle source parsed after an instance is
 * built, not only to this IQ.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.DefaultPacketExtensionProvider
import org.jivesoftware.smack.packet.IqData
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.provider.IqProvider
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.xml.XmlPullParser
import org.jxmpp.jid.impl.JidCreate

/**
 * Parses the focus reply to a ConferenceIQ. Like JingleIQProvider, constructing it also registers
 * the jitsi elements the SDK reads from presences and Jingle sources.
 */
class ConferenceIQProvider : IqProvider<ConferenceIQ>() {
    /**
     * Registration happens in init, so these element providers exist only after an instance is
     * created; each further instance calls addExtensionProvider again with the same element name
     * and namespace.
     */
    init {
        ProviderManager.addExtensionProvider(
            AudioMutePacketExtension.ELEMENT_NAME, AudioMutePacketExtension.NAMESPACE,
            DefaultPacketExtensionProvider(AudioMutePacketExtension::class.java)
        )
        // VideoMutedPacketExtension and VideoTypePacketExtension share one namespace and differ
        // only in element name, so each needs its own registration.
        ProviderManager.addExtensionProvider(
            VideoMutedPacketExtension.ELEMENT_NAME, VideoMutedPacketExtension.NAMESPACE,
            DefaultPacketExtensionProvider(VideoMutedPacketExtension::class.java)
        )
        ProviderManager.addExtensionProvider(
            VideoTypePacketExtension.ELEMENT_NAME, VideoTypePacketExtension.NAMESPACE,
            DefaultPacketExtensionProvider(VideoTypePacketExtension::class.java)
        )
        ProviderManager.addExtensionProvider(
            SSRCInfoPacketExtension.ELEMENT_NAME, SSRCInfoPacketExtension.NAMESPACE,
            DefaultPacketExtensionProvider(SSRCInfoPacketExtension::class.java)
        )
    }

    override fun parse(
        parser: XmlPullParser,
        initialDepth: Int,
        iqData: IqData,
        xmlEnvironment: XmlEnvironment?
    ): ConferenceIQ {
        val iq = ConferenceIQ()
        // JidCreate.entityBareFrom throws when the text is not a bare entity JID, which aborts the
        // parse; an absent room leaves room null.
        parser.getAttributeValue("", "room")?.let { iq.room = JidCreate.entityBareFrom(it) }
        iq.machineUID = parser.getAttributeValue("", "machine-uid")
        iq.focusJid = parser.getAttributeValue("", "focusjid")
        // Kotlin's toBoolean gives true only for "true", ignoring case, so "yes" or "1" become
        // false; an absent attribute leaves ready null.
        iq.ready = parser.getAttributeValue("", "ready")?.toBoolean()
        // Example: <conference ready='true'><property name='a' value='b'/></conference> yields
        // ready true and one property, then returns at the closing conference tag.
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.Event.START_ELEMENT && parser.name == "property") {
                iq.addProperty(
                    ConferenceIQ.Property(
                        parser.getAttributeValue("", "name"),
                        parser.getAttributeValue("", "value")
                    )
                )
            } else if (event == XmlPullParser.Event.END_ELEMENT && parser.depth == initialDepth) {
                return iq
            }
        }
    }
}
