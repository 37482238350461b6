/*
 * Models an XMPP packet extension element named "set-chat-policy". It stores its permission in the
 * extension's attribute map, and the companion object lists the allowed permission values.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class ChatPolicyCommand : AbstractPacketExtension(null, ELEMENT_NAME) {
    companion object {
        const val ELEMENT_NAME = "set-chat-policy"
        const val PERMISSION_ATTR_NAME = "permission"
        const val ALL = "all"
        const val HOST = "host"
        const val PUBLIC = "public"
        const val PANELISTS = "panelists"
        const val FORBIDDEN = "forbidden"
    }

    /**
     * Has no backing field; each read and write goes straight to the "permission" attribute.
     */
    var permission: String?
        set(value) {
            super.setAttribute(PERMISSION_ATTR_NAME, value)
        }
        get() {
            return super.getAttributeAsString(PERMISSION_ATTR_NAME)
        }
}
