/*
 * Models the jitmeet cbsys element as a packet extension carrying text.
 */
package app.velrania.teamlink.sdk.xmpp.extensions.velrania

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class SysPacketExtension : AbstractPacketExtension {

    constructor() : super(NAMESPACE, ELEMENT_NAME)

    constructor(text: String) : this() {
        this.setText(text)
    }

    companion object {
        /**
         * Shared with the json-message registration in VelraniaProvider.
         */
        const val NAMESPACE = "http://jitsi.org/jitmeet"
        const val ELEMENT_NAME = "cbsys"
    }
}
