/*
 * Feeds the ICE candidates carried in a Jingle IQ into the peer connection, skipping empty
 * entries, unless the session has already ended.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.rtc.sdp.SDPUtils
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import org.webrtc.IceCandidate

internal suspend fun JingleSessionPC.addIceCandidatesFromJingle(jiq: JingleIQ) {
    if (!assertNotEnded("addIceCandidate")) {
        return
    }
    val candidates = SDPUtils.candidatesFromJingle(jiq)
    candidates.forEach { c ->
        if (c.isNotEmpty()) {
            // Strips the SDP line framing, so "a=candidate:1 1 udp ...\r\n" becomes "candidate:1 1
            // udp ...".
            val cleaned = c.replace("\r\n", "").replace("a=", "")
            peerConnection.addIceCandidate(IceCandidate("", 0, cleaned))
        }
    }
}
