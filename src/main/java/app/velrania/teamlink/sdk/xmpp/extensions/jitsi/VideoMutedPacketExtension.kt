package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * Presence element telling whether the occupant's video is muted, as "true" or "false" text.
 */
class VideoMutedPacketExtension : AbstractPacketExtension(NAMESPACE, ELEMENT_NAME) {
    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet/video"
        const val ELEMENT_NAME = "videomuted"
    }

    /**
     * Null when the element carries no text.
     */
    var isVideoMuted: Boolean?
        get() = text?.trim()?.toBoolean()
        set(value) {
            text = value?.toString()
        }
}
