/*
 * Sends a sharing-heart-beat element whose text names what is being shared. With no text the type
 * reads as DESKTOP, so a heartbeat without a body is treated as desktop sharing.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class SharingHeartBeatCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var type: String
        get() = getText() ?: DESKTOP
        set(value) {
            setText(value)
        }

    companion object {
        const val ELEMENT_NAME = "sharing-heart-beat"
        const val DESKTOP = "desktop"
        const val WHITEBOARD = "whiteboard"
    }
}
