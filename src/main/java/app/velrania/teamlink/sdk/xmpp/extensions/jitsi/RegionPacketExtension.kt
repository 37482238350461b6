package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * Presence element with the region of the occupant's deployment, used for remote statistics.
 */
class RegionPacketExtension : AbstractPacketExtension(NAMESPACE, ELEMENT_NAME) {
    companion object {
        const val NAMESPACE = "http://jitsi.org/jitsi-meet"
        const val ELEMENT_NAME = "region"
    }

    var id: String?
        get() = getAttributeAsString("id")
        set(value) {
            setAttribute("id", value)
        }
}
