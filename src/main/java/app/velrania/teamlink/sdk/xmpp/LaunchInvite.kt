/*
 * Launches the invite in the receiver scope and returns immediately without the Job, so the caller
 * cannot await the offer.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.track.CbLocalTrack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchInvite(
    pc: JingleSessionPC,
    localTracks: List<CbLocalTrack>
) {
    launch {
        pc.inviteWithTracks(localTracks)
    }
}
