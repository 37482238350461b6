/*
 * Starts setMediaTransferActiveInner in a new coroutine on the given scope and returns at once,
 * without handing back the Job.
 */
package app.velrania.teamlink.sdk.xmpp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun JingleSessionPC.launchSetMediaTransferActive(
    scope: CoroutineScope,
    audioActive: Boolean,
    videoActive: Boolean
) {
    scope.launch {
        setMediaTransferActiveInner(audioActive, videoActive)
    }
}
