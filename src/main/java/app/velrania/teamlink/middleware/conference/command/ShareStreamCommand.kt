/*
 * Wraps a share-stream element with one nullable attribute, mainStreamClientId, exposed as
 * mainStreamId. The getter and setter go straight to the base attribute accessors, so null on read
 * means the attribute is absent.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class ShareStreamCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var mainStreamId: String?
        get() {
            return super.getAttributeAsString(MAIN_STREAM_CLIENT_ID_ATTR_NAME)
        }
        set(mainStreamId) {
            super.setAttribute(MAIN_STREAM_CLIENT_ID_ATTR_NAME, mainStreamId)
        }

    companion object {
        const val ELEMENT_NAME = "share-stream"

        // Attributes
        const val MAIN_STREAM_CLIENT_ID_ATTR_NAME = "mainStreamClientId"
    }
}
