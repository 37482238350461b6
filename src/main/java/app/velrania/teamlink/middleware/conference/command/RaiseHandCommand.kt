package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * IQ packet extension used to raise or lower a participant's hand.
 */
class RaiseHandCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * The value is not checked against RAISE or LOWER, so any text set here is sent as is.
     */
    var type: String?
        get() {
            return super.getAttributeAsString(TYPE_ATTR_NAME)
        }
        set(type) {
            super.setAttribute(TYPE_ATTR_NAME, type)
        }

    companion object {

        /**
         * The name of the element that contains the protocol specific data.
         */
        const val ELEMENT_NAME = "raise-hand"

        /**
         * The name of the "type" attribute which specifies whether
         * the operation is raised hand or lower hand.
         */
        const val TYPE_ATTR_NAME = "type"

        /**
         * The value of the "type" attribute which means raised hand.
         */
        const val RAISE = "raise"

        /**
         * The value of the "type" attribute which means lower hand.
         */
        const val LOWER = "lower"
    }
}
