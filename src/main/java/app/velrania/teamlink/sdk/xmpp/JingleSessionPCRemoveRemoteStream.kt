/*
 * Removes the remote streams described by a Jingle IQ in a child coroutine of the given scope,
 * unless the session has ended.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun JingleSessionPC.launchRemoveRemoteStream(iq: JingleIQ, scope: CoroutineScope) {
    scope.launch {
        launch {
            if (!assertNotEnded("removeRemoteStream")) {
                return@launch
            }
            // Passing false selects removal in the shared add-or-remove path.
            addOrRemoveRemoteStream(false, iq)
        }
    }
}
