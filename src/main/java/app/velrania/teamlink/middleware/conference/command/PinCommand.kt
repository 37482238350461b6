/*
 * Defines the "pin" XMPP packet extension with a null namespace, carrying "to" and "from"
 * attributes that its two properties read and write through the base class.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class PinCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * These are attributes of the pin element itself, separate from the addressing of any
     * enclosing packet.
     */
    var to: String?
        get() {
            return super.getAttributeAsString(TO_ATTR_NAME)
        }
        set(jid) {
            super.setAttribute(TO_ATTR_NAME, jid)
        }

    var from: String?
        get() {
            return super.getAttributeAsString(FROM_ATTR_NAME)
        }
        set(jid) {
            super.setAttribute(FROM_ATTR_NAME, jid)
        }

    companion object {
        const val ELEMENT_NAME = "pin"

        const val TO_ATTR_NAME = "to"

        const val FROM_ATTR_NAME = "from"
    }
}
