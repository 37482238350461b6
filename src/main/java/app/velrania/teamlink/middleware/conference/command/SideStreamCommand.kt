/*
 * Models a side-stream element holding the nullable mainStreamParticipantId attribute, exposed as
 * mainStreamId. The property name differs from the wire attribute name, so code that reads the raw
 * element must use MAIN_STREAM_ID_ATTR_NAME.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class SideStreamCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var mainStreamId: String?
        get() {
            return super.getAttributeAsString(MAIN_STREAM_ID_ATTR_NAME)
        }
        set(mainStreamId) {
            super.setAttribute(MAIN_STREAM_ID_ATTR_NAME, mainStreamId)
        }

    companion object {
        const val ELEMENT_NAME = "side-stream"

        // Attributes
        const val MAIN_STREAM_ID_ATTR_NAME = "mainStreamParticipantId"
    }
}
