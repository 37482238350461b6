package app.velrania.teamlink.sdk.xmpp.extensions.jitsi

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

/**
 * Presence element naming the kind of video sent (camera or desktop) as its text.
 */
class VideoTypePacketExtension : AbstractPacketExtension(NAMESPACE, ELEMENT_NAME) {
    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet/video"
        const val ELEMENT_NAME = "videoType"
    }
}
