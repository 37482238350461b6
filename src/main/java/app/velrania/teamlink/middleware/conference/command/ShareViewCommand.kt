/*
 * Describes a share-view element whose type, mode, large and small attributes are plain strings on
 * the base extension. type and mode read back as empty strings when absent, while largeIds and
 * smallIds stay nullable, so callers must handle both styles. The companion groups the type values
 * (update, end) and the mode values (grid, auto, carousel).
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class ShareViewCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    /**
     * Reads as an empty string, not null, when no type attribute exists; a comparison with
     * SHARE_VIEW_ACTION_UPDATE or SHARE_VIEW_ACTION_END is then simply false.
     */
    var type: String
        get() {
            return super.getAttributeAsString(TYPE_ATTR_NAME) ?: ""
        }
        set(type) {
            super.setAttribute(TYPE_ATTR_NAME, type)
        }

    var mode: String
        get() {
            return super.getAttributeAsString(MODE_ATTR_NAME) ?: ""
        }
        set(mode) {
            super.setAttribute(MODE_ATTR_NAME, mode)
        }

    var largeIds: String?
        get() {
            return super.getAttributeAsString(LARGE_IDS_ATTR_NAME)
        }
        set(mainStreamId) {
            super.setAttribute(LARGE_IDS_ATTR_NAME, mainStreamId)
        }

    var smallIds: String?
        get() {
            return super.getAttributeAsString(SMALL_IDS_ATTR_NAME)
        }
        set(smallIds) {
            super.setAttribute(SMALL_IDS_ATTR_NAME, smallIds)
        }

    companion object {
        const val ELEMENT_NAME = "share-view"

        // Attributes
        const val TYPE_ATTR_NAME = "type"
        const val MODE_ATTR_NAME = "mode"
        const val LARGE_IDS_ATTR_NAME = "large"
        const val SMALL_IDS_ATTR_NAME = "small"

        // Attribute:Type
        const val SHARE_VIEW_ACTION_UPDATE = "update"
        const val SHARE_VIEW_ACTION_END = "end"

        // Attribute: Mode
        const val SHARE_VIEW_MODE_GRID = "gridView"
        const val SHARE_VIEW_MODE_AUTO = "autoView"
        const val SHARE_VIEW_MODE_CAROUSEL = "carouselView"
    }
}
