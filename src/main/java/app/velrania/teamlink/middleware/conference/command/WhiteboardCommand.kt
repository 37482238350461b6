/*
 * Maps a whiteboard element's attributes to typed properties: active and editable as booleans,
 * width and height as ints, and id and type as strings. The booleans are parsed with Kotlin's
 * toBoolean, so only a case-insensitive "true" gives true, and an absent attribute gives false.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class WhiteboardCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var active: Boolean
        get() = super.getAttributeAsString(ACTIVE_ATTR_NAME).toBoolean()
        set(active) {
            super.setAttribute(ACTIVE_ATTR_NAME, active)
        }

    /**
     * Unlike type, id reads as an empty string when the attribute is absent.
     */
    var id: String
        get() = super.getAttributeAsString(ID_ATTR_NAME) ?: ""
        set(id) {
            super.setAttribute(ID_ATTR_NAME, id)
        }

    /**
     * type has no default, so reading it before the attribute is set throws a NullPointerException
     * from the !! assertion.
     */
    var type: String
        get() = super.getAttributeAsString(TYPE_ATTR_NAME)!!
        set(type) {
            super.setAttribute(TYPE_ATTR_NAME, type)
        }

    /**
     * Parsed by the base getAttributeAsInt, which decides the result for a missing or non-numeric
     * attribute.
     */
    var width: Int
        get() = super.getAttributeAsInt(WIDTH_ATTR_NAME)
        set(width) {
            super.setAttribute(WIDTH_ATTR_NAME, width)
        }

    var height: Int
        get() = super.getAttributeAsInt(HEIGHT_ATTR_NAME)
        set(height) {
            super.setAttribute(HEIGHT_ATTR_NAME, height)
        }

    var editable: Boolean
        get() = super.getAttributeAsString(EDITABLE_ATTR_NAME).toBoolean()
        set(editable) {
            super.setAttribute(EDITABLE_ATTR_NAME, editable)
        }

    companion object {
        const val ELEMENT_NAME = "whiteboard"

        // Attributes
        const val ACTIVE_ATTR_NAME = "active"
        const val ANNOTATION = "annotation"
        const val ID_ATTR_NAME = "id"
        const val TYPE_ATTR_NAME = "type"
        const val WIDTH_ATTR_NAME = "width"
        const val HEIGHT_ATTR_NAME = "height"
        const val EDITABLE_ATTR_NAME = "editable"

        //Whiteboard Type
        const val WHITEBOARD = "whiteboard"
    }
}
