/*
 * Carries a use-my-layout element whose value is its text body, read back as an empty string when
 * no text is present.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class UseMyLayoutCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var value: String
        get() = getText() ?: ""
        set(value) {
            setText(value)
        }

    companion object {
        const val ELEMENT_NAME = "use-my-layout"
    }
}
