/*
 * Handles a Jingle content-modify request in a child coroutine of the given scope. It reads the
 * senders of the first content named video, and it renegotiates only when updating the remote
 * video state reports a change.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.CbLog
import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun JingleSessionPC.launchModifyContents(iq: JingleIQ, scope: CoroutineScope) {
    scope.launch {
        launch {
            if (!assertNotEnded("modifyContents")) return@launch

            // Senders of the first content named "video"
            val videoSendersStr = iq.contents.firstOrNull { it.name == "video" }?.senders
            val videoSenders = videoSendersStr
            // When there is no video content or no senders attribute, the error is logged and the
            // request is dropped without renegotiating.
            if (videoSenders == null) {
                CbLog.e(TAG, "failed to parse video senders attribute in content-modify action")
                return@launch
            }

            if (!assertNotEnded("content-modify")) return@launch

            if (modifyRemoteVideoActive(videoSenders)) {
                renegotiate(null)
            }
        }
    }
}
