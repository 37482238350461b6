/*
 * Holds the ssrc-info child that names the owner of a source as a JID in the owner attribute.
 * setOwner stores the JID, and getOwner parses the attribute text back with JidCreate.from, which
 * throws when the text is not a valid JID.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate

/**
 * Child of a Jingle source naming the occupant that owns the SSRC.
 */
class SSRCInfoPacketExtension : AbstractPacketExtension(NAMESPACE, ELEMENT_NAME) {
    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet"
        const val ELEMENT_NAME = "ssrc-info"
        const val OWNER_ATTR_NAME = "owner"
    }

    fun getOwner(): Jid = JidCreate.from(getAttributeAsString(OWNER_ATTR_NAME))

    fun setOwner(owner: Jid) {
        setAttribute(OWNER_ATTR_NAME, owner)
    }
}
