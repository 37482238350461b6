package app.velrania.teamlink.sdk.xmpp.extensions.jingle

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * A name and value pair kept as XML attributes, with no namespace of its own. JingleIQProvider
 * registers it under two parent namespaces.
 */
class ParameterPacketExtension : AbstractPacketExtension(null, ELEMENT_NAME) {
    companion object {
        const val ELEMENT_NAME = "parameter"
        /**
         * The name XML attribute name.
         */
        const val NAME_ATTR_NAME = "name"

        /**
         * The value XML attribute name.
         */
        const val VALUE_ATTR_NAME = "value"
    }

    /**
     * The name of the parameter
     */
    var name: String?
        get() = super.getAttributeAsString(NAME_ATTR_NAME)

        set(name) {
            super.setAttribute(NAME_ATTR_NAME, name)
        }

    /**
     * The value of the parameter
     */
    var value: String?
        get() = super.getAttributeAsString(VALUE_ATTR_NAME)

        set(value) {
            super.setAttribute(VALUE_ATTR_NAME, value)
        }
}
