/*
 * Holds a transfer element whose only data is the nullable transferClientId attribute, read and
 * written directly through the base extension. A null read means no transfer id was set.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class TransferCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var transferClientId: String?
        get() {
            return super.getAttributeAsString(TRANSFER_CLIENT_ID_ATTR_NAME)
        }
        set(mainStreamId) {
            super.setAttribute(TRANSFER_CLIENT_ID_ATTR_NAME, mainStreamId)
        }

    companion object {
        const val ELEMENT_NAME = "transfer"

        // Attributes
        const val TRANSFER_CLIENT_ID_ATTR_NAME = "transferClientId"
    }
}
