/*
 * Starts an outgoing session: local tracks are added, an offer is created and set as the local
 * description, and session-initiate then carries that description.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.track.CbLocalTrack

internal suspend fun JingleSessionPC.inviteWithTracks(localTracks: List<CbLocalTrack>) {
    if (!assertNotEnded("invite")) {
        return
    }

    // Add local tracks before creating the offer
    localTracks.forEach { cbLocalTrack ->
        peerConnection.addTrack(cbLocalTrack)
    }

    val result = peerConnection.createOffer()
    if (!result.isSuccess) {
        // A failed offer ends the invite quietly, with no message sent and no error raised here.
        return
    }

    val type = result.type!!
    val sdpDescription = result.sdp!!

    val localSet = peerConnection.setLocalDescription(type, sdpDescription)
    if (localSet) {
        // Sends the description the peer connection now holds, not the created offer text itself.
        sendSessionInitiate(peerConnection.localDescription!!)
    }
}
