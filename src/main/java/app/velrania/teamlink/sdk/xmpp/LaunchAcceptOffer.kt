/*
 * Starts offer acceptance in a new coroutine of the receiver scope and returns at once. The caller
 * learns the outcome only through the success or failure listener, and cancelling the scope also
 * cancels the acceptance.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.listener.RTCSetFailureListener
import app.velrania.teamlink.sdk.listener.RTCSetSuccessListener
import app.velrania.teamlink.sdk.track.CbLocalTrack
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchAcceptOffer(
    pc: JingleSessionPC,
    offerIQ: JingleIQ,
    tracks: List<CbLocalTrack>,
    success: RTCSetSuccessListener,
    failure: RTCSetFailureListener
) {
    launch {
        pc.acceptOfferSetup(offerIQ, tracks, success, failure)
    }
}
