/*
 * Runs terminateInner in a coroutine on the given scope and returns at once.
 */
package app.velrania.teamlink.sdk.xmpp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun JingleSessionPC.launchTerminate(scope: CoroutineScope) {
    scope.launch {
        terminateInner()
    }
}
