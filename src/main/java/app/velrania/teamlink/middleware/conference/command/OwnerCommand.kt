package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * IQ packet extension that carries the conference ownership of a participant.
 */
class OwnerCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    /**
     * Ownership is kept as raw text, and no boolean conversion is done.
     */
    val isOwner: String?
        get() {
            return super.getAttributeAsString(IS_OWNER_ATTR_NAME)
        }

    /**
     * This is a plain function because isOwner is a read-only property.
     */
    fun setOwner(isOwner: String?) {
        super.setAttribute(IS_OWNER_ATTR_NAME, isOwner)
    }

    companion object {

        /**
         * The name of the element that contains the protocol specific data.
         */
        const val ELEMENT_NAME = "owner"

        /**
         * The name of the "isOwner" attribute which specifies the conference ownership.
         */
        const val IS_OWNER_ATTR_NAME = "isOwner"
    }
}
