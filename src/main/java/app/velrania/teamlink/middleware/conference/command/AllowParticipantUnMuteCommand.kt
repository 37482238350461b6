/*
 * Models a namespace-less extension element carrying one Boolean allow attribute.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class AllowParticipantUnMuteCommand :
    AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * Reads false, never null, when the attribute is absent or is not "true" ignoring case.
     */
    var allow: Boolean?
        get() = java.lang.Boolean.valueOf(super.getAttributeAsString(ALLOW_ATTR_NAME))
        set(v) = super.setAttribute(ALLOW_ATTR_NAME, v)

    companion object {
        const val ELEMENT_NAME = "allow-participant-unmute"

        const val ALLOW_ATTR_NAME = "allow"
    }
}
