/*
 * Defines a spotlightOnly element with no namespace and no accessors for attributes or text.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class SpotlightOnlyCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    companion object {
        const val ELEMENT_NAME = "spotlightOnly"
    }
}
