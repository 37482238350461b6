/*
 * Models the jitmeet panelists element as a packet extension carrying text.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.velrania

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class PanelistPacketExtension : AbstractPacketExtension {

    constructor(): super(NAMESPACE, ELEMENT_NAME)

    /**
     * Runs the no-argument constructor first, then sets the text.
     */
    constructor(text: String): this() {
        this.setText(text)
    }

    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet"
        const val ELEMENT_NAME = "panelists"
    }
}
