package app.velrania.teamlink.sdk.xmpp.extensions.jingle

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * Represents the RTCP-MUX XML extension of a Jingle description or
 * transport.
 */
class RtcpmuxPacketExtension : AbstractPacketExtension(null, ELEMENT_NAME) {
    /**
     * The class defines no attributes or children, so only the element name is used.
     */
    companion object {
        const val ELEMENT_NAME = "rtcp-mux"
    }
}
