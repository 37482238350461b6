package app.velrania.teamlink.sdk.xmpp.extensions.velrania

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * A message element carrying a JSON text, beside cbsys and panelists in the same namespace.
 */
class JsonMessagePacketExtension : AbstractPacketExtension {

    constructor() : super(NAMESPACE, ELEMENT_NAME)

    constructor(text: String) : this() {
        this.setText(text)
    }

    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet"
        const val ELEMENT_NAME = "json-message"
    }
}
