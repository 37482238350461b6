/*
 * Applies new audio and video send settings to a session that has not ended, and renegotiates an
 * active session when the peer connection reports a change.
 */
package app.velrania.teamlink.sdk.xmpp

internal suspend fun JingleSessionPC.setMediaTransferActiveInner(audioActive: Boolean, videoActive: Boolean) {
    if (!assertNotEnded("setMediaTransferActive")) return

    val isActive = state == JingleSessionState.ACTIVE

    // update WebRTC configs
    val audioUpdated = peerConnection.setAudioTransferActive(audioActive)

    if (localVideoActive != videoActive) {
        localVideoActive = videoActive

        if (isP2P && isActive) {
            // send content modify
            sendContentModify(localVideoActive)
        }
    }
    // Video flows only when both sides want it: local true with remote false passes false.
    val videoUpdate = peerConnection.setVideoTransferActive(localVideoActive && remoteVideoActive)

    // renegotiate if needed
    if (isActive && (audioUpdated || videoUpdate)) {
        renegotiate(null)
    }
}
