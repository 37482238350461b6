/*
 * Runs candidate addition in a new coroutine of the receiver scope; the Job is not returned, so
 * callers cannot wait for it.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchAddIceCandidates(
    pc: JingleSessionPC,
    jiq: JingleIQ
) {
    launch {
        pc.addIceCandidatesFromJingle(jiq)
    }
}
