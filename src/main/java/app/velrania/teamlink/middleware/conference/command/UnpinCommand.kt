/*
 * Models an unpin element carrying nullable to and from attributes, each passed directly through
 * the base attribute accessors. They are attributes of this child element and are set separately
 * from each other.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class UnpinCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    var to: String?
        get() {
            return super.getAttributeAsString(TO_ATTR_NAME)
        }
        set(to) {
            super.setAttribute(TO_ATTR_NAME, to)
        }

    var from: String?
        get() {
            return super.getAttributeAsString(FROM_ATTR_NAME)
        }
        set(from) {
            super.setAttribute(FROM_ATTR_NAME, from)
        }

    companion object {
        const val ELEMENT_NAME = "unpin"

        // Attributes
        const val TO_ATTR_NAME = "to"
        const val FROM_ATTR_NAME = "from"
    }
}
