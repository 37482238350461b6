/*
 * Represents a view element whose text is a view-mode code and whose lgv attribute is a 0/1 flag.
 * Both accessors normalise their values, and the flag getter returns true only for "1", so an
 * absent attribute reads as false.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

// ViewMode: 0 -> auto, 1 -> gird, 2 -> split
class ViewCommand : AbstractPacketExtension(null, ELEMENT_NAME) {

    /**
     * An empty or missing text body reads as AUTO_VIEW, so an unset view never reports UNKNOWN.
     */
    var viewMode: String
        get() = {
            val viewMode = getText()
            if (viewMode != null && viewMode.isNotEmpty()) viewMode else AUTO_VIEW
        }()
        set(viewMode) {
            // Any other value, including SPLIT_VIEW and UNKNOWN, is stored as AUTO_VIEW; for
            // example, setting "2" writes "0".
            setText(if (viewMode != AUTO_VIEW && viewMode != GRID_VIEW) AUTO_VIEW else viewMode)
        }

    // "lgv" stands for "large grid view"
    var largeGridView: Boolean
        get() = super.getAttributeAsString(LARGE_GRID_VIEW_ATTR_NAME) == LARGE_GRID_VIEW_ENABLED
        set(isLgvEnabled) {
            if (isLgvEnabled) {
                super.setAttribute(LARGE_GRID_VIEW_ATTR_NAME, LARGE_GRID_VIEW_ENABLED)
            } else {
                super.setAttribute(LARGE_GRID_VIEW_ATTR_NAME, LARGE_GRID_VIEW_DISABLED)
            }
        }

    companion object {
        const val ELEMENT_NAME = "view"
        const val LARGE_GRID_VIEW_ATTR_NAME = "lgv"

        const val UNKNOWN = "-1"
        const val AUTO_VIEW = "0"
        const val GRID_VIEW = "1"
        const val SPLIT_VIEW = "2"
        const val LARGE_GRID_VIEW_DISABLED = "0"
        const val LARGE_GRID_VIEW_ENABLED = "1"
    }
}
