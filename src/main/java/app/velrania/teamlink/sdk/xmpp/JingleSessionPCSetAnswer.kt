/*
 * Applies a remote Jingle answer through the offer/answer cycle in a child coroutine of the given
 * scope, unless the session has ended.
 */
package app.velrania.teamlink.sdk.xmpp

import app.velrania.teamlink.sdk.xmpp.extensions.jingle.JingleIQ

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun JingleSessionPC.launchSetAnswer(answer: JingleIQ, scope: CoroutineScope) {
    scope.launch {
        launch {
            if (!assertNotEnded("setAnswer")) return@launch
            setOfferAnswerCycle(answer)
        }
    }
}
