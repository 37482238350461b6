package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * IQ packet extension with the "profile-id" element.
 */
class ProfileCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    /**
     * Declares only the element name and sets or reads no attributes of its own.
     */
    companion object {

        /**
         * The name of the element that contains the protocol specific data.
         */
        const val ELEMENT_NAME = "profile-id"
    }
}
