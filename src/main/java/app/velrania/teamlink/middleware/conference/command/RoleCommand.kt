/*
 * Represents a role element with one role attribute that shares the element's name; the companion
 * constants list the role strings callers put in it.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class RoleCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    var role: String?
        get() = super.getAttributeAsString(ROLE_ATTR_NAME)
        set(role) {
            super.setAttribute(ROLE_ATTR_NAME, role)
        }

    companion object {
        const val ELEMENT_NAME = "role"
        const val ROLE_ATTR_NAME = "role"

        /**
         * These are values for the role attribute; the property is a free string, so nothing
         * limits it to them.
         */
        const val OWNER = "owner"
        const val CO_HOST = "co-host"
        const val HOST = "host"
        const val ATTENDEES = "attendees"
        const val PANELISTS = "panelists"
        const val PARTICIPANT = "participant"
        const val BREAKOUT_ROOM_PRESENTER = "breakoutRoomPresenter"
    }
}
