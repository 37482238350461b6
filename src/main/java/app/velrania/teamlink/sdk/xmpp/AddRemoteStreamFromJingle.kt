/*
 * Adds the remote streams described by a Jingle IQ unless the session has ended; true selects
 * adding over removing.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

internal suspend fun JingleSessionPC.addRemoteStreamFromJingle(jiq: JingleIQ) {
    if (!assertNotEnded("addRemoteStream")) {
        return
    }
    addOrRemoveRemoteStream(true, jiq)
}
