/*
 * Ends a session that has not already ended by sending a session-terminate set IQ to the remote
 * party without waiting for its reply, then has the jingle handler drop the session by sid.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleAction
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ
import org.jivesoftware.smack.packet.IQ

internal fun JingleSessionPC.terminateInner() {
    if (!assertNotEnded("terminate")) return

    val terminate = JingleIQ(JingleAction.SESSION_TERMINATE, sid).apply {
        initiator = initiatorJid
        to = remoteJid
        type = IQ.Type.set
    }

    CbLog.i(TAG, "Sending session-terminate")
    connection.sendIqRequestAsync(terminate)

    xMPP.jingleHandler!!.terminate(sid)
}
