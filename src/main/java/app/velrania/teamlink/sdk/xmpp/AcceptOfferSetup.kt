/*
 * Accepts an incoming Jingle offer: after the not-ended check, the offer and local tracks run
 * through the offer/answer cycle, and session-accept is sent only if that cycle succeeds.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.listener.RTCSetFailureListener
import app.velrania.teamlink.sdk.listener.RTCSetSuccessListener
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

internal suspend fun JingleSessionPC.acceptOfferSetup(
    offerIQ: JingleIQ,
    tracks: List<CbLocalTrack>,
    success: RTCSetSuccessListener,
    failure: RTCSetFailureListener
) {
    if (!assertNotEnded("acceptOffer")) {
        return
    }

    // Apply the remote offer and create the local answer
    if (setOfferAnswerCycle(offerIQ, tracks)) {
        // Only this call receives the listeners, so a failed cycle reports to neither of them.
        sendSessionAccept(success, failure)
    }
}
