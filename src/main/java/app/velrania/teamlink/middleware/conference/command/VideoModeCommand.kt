/*
 * Declares a videoMode element in NAMESPACE, unlike the other commands here, which pass null.
 * QUALITY and SMOOTH are string constants kept with it.
 */
package app.velrania.teamlink.middleware.conference.command

import app.velrania.teamlink.sdk.xmpp.extensions.AbstractPacketExtension

class VideoModeCommand : AbstractPacketExtension(NAMESPACE, ELEMENT_NAME) {
    companion object {
        const val NAMESPACE = "http://jitsi.org/jitmeet/video"
        const val ELEMENT_NAME = "videoMode"
        const val QUALITY = "quality"
        const val SMOOTH = "smooth"
    }
}
