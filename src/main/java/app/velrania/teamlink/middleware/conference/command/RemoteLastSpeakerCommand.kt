/*
 * Carries a remote-last-speaker element whose payload is its text body; reading with no text gives
 * an empty string rather than null.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class RemoteLastSpeakerCommand : AbstractPacketExtension(null, ELEMENT_NAME)
{
    var value: String
        get() = getText() ?: ""
        set(value) {
            setText(value)
        }

    companion object {
        const val ELEMENT_NAME = "remote-last-speaker"
    }
}
