package app.velrania.teamlink.sdk.xmpp.extensions.jingle

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/*
 * Packet extension for SSRCs
 */
class SourcePacketExtension : AbstractPacketExtension(
    NAMESPACE, ELEMENT_NAME
) {
    companion object {
        const val NAMESPACE = "urn:xmpp:jingle:apps:rtp:ssma:0"
        const val ELEMENT_NAME = "source"
        /**
         * The name for SSRC XML attribute name.
         */
        const val SSRC_ATTR_NAME = "ssrc"
    }

    /**
     * The SSRC of this source
     */
    var ssrc: String?
        get() = getAttributeAsString(SSRC_ATTR_NAME)

        set(value) {
            // The SSRC is stored and returned as a string and is never parsed as a number.
            setAttribute(SSRC_ATTR_NAME, value)
        }

    /**
     * Get parameter value corresponding to the parameter name
     *
     * @param name name of parameter
     * @return the value
     */
    fun getParameter(name: String): String? {
        // This is a linear scan: the first parameter with a matching name wins, and the result is
        // null when none matches.
        for (param in parameters) {
            if (name == param.name)
                return param.value
        }
        return null
    }

    /**
     * Get the parameters of this source.
     */
    val parameters: List<ParameterPacketExtension>
        get() = getChildExtensionsOfType(ParameterPacketExtension::class.java)

    /**
     * Duplicate names are not rejected. getParameter then returns the earliest one added.
     */
    fun addParameter(parameter: ParameterPacketExtension) {
        addChildExtension(parameter)
    }
}
