/*
 * Launches remote stream addition in the receiver scope and returns before the stream has been
 * added.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchAddRemoteStream(
    pc: JingleSessionPC,
    jiq: JingleIQ
) {
    launch {
        pc.addRemoteStreamFromJingle(jiq)
    }
}
