/*
 * Swaps a local track on the peer connection in a child coroutine. It resets the recvonly SSRC
 * when video is added or removed, then renegotiates and reports SSRC changes by comparing the
 * local description from before and after.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.track.CbLocalTrack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.webrtc.PeerConnection

internal fun JingleSessionPC.launchReplaceTrack(
    oldTrack: CbLocalTrack?,
    newTrack: CbLocalTrack?,
    scope: CoroutineScope,
) {
    scope.launch {
        launch {
            if (!assertNotEnded("replaceTrack")) return@launch

            // A closed connection is left untouched, and nothing is renegotiated.
            if (peerConnection.signalingState == PeerConnection.SignalingState.CLOSED) return@launch

            if (oldTrack == null && newTrack?.isVideoTrack == true) {
                // A video track is being added: drop the recvonly SSRC
                peerConnection.clearRecvonlySSRC()
            } else if (oldTrack?.isVideoTrack == true && newTrack == null) {
                // The video track is being removed: recreate the recvonly SSRC
                peerConnection.clearRecvonlySSRC()
                peerConnection.generateRecvonlySSRC()
            }
            peerConnection.replaceTrack(oldTrack, newTrack)

            // This is read before renegotiation so that the SSRC update can compare it with the
            // new description.
            val oldLocalDesc = peerConnection.localDescription

            // When renegotiate returns false, no SSRC update is sent.
            if (renegotiate(null)) {
                val newLocalDesc = peerConnection.localDescription
                if (oldLocalDesc != null && newLocalDesc != null) {
                    notifyMySSRCUpdate(oldLocalDesc, newLocalDesc)
                }
            }
        }
    }
}
