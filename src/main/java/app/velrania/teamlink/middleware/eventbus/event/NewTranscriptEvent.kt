package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.TranscriptModel

/**
 * Wraps one non-null TranscriptModel, which is stored as the read-only property message.
 */
class NewTranscriptEvent(
    val message: TranscriptModel
)
