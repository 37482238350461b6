/*
 * Pairs an EntryCheckFailed reason with a requestID that may be null.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.EntryCheckFailed

class ConferenceFailed(
    val type: EntryCheckFailed,
    val requestID: String?
)
