/*
 * Wraps a single TranscriptModel message in one read-only field.
 */
package app.velrania.teamlink.eventbus.event

import app.velrania.teamlink.middleware.model.TranscriptModel

class NewTranscriptEvent(
    val message: TranscriptModel
)
