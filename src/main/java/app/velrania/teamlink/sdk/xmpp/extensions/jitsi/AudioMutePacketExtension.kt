package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * Presence element telling whether the occupant's audio is muted, as "true" or "false" text.
 */
class AudioMutePacketExtension : AbstractPacketExtension(NAMESPACE, ELEMENT_NAME) {
    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet/audio"
        const val ELEMENT_NAME = "audiomuted"
    }

    /**
     * Null when the element carries no text.
     */
    var isAudioMuted: Boolean?
        get() = text?.trim()?.toBoolean()
        set(value) {
            text = value?.toString()
        }
}
