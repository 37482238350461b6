package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import org.jivesoftware.smack.packet.IQ
import org.jxmpp.jid.EntityBareJid

/**
 * The focus conference request: asks the focus to allocate the conference of a MUC room. The
 * reply carries the same element with the focus JID.
 */
class ConferenceIQ : IQ(ELEMENT, NAMESPACE) {
    companion object {
        const val ELEMENT = "conference"
        const val NAMESPACE = "http://jitsi.org/protocol/focus"
    }

    /**
     * One name/value property of the request.
     */
    data class Property(val name: String, val value: String)

    var room: EntityBareJid? = null
    var machineUID: String? = null
    var focusJid: String? = null
    var ready: Boolean? = null
    val properties = mutableListOf<Property>()

    fun addProperty(property: Property) {
        properties.add(property)
    }

    override fun getIQChildElementBuilder(xml: IQChildElementXmlStringBuilder): IQChildElementXmlStringBuilder {
        xml.optAttribute("room", room)
        xml.optAttribute("machine-uid", machineUID)
        xml.optAttribute("focusjid", focusJid)
        ready?.let { xml.attribute("ready", it) }
        if (properties.isEmpty()) {
            xml.setEmptyElement()
            return xml
        }
        xml.rightAngleBracket()
        for (property in properties) {
            xml.halfOpenElement("property").attribute("name", property.name)
                .attribute("value", property.value).closeEmptyElement()
        }
        return xml
    }
}
