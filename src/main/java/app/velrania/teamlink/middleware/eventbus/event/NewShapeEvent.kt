package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.IShape

/**
 * Pairs a non-null String wid with a non-null IShape, and both are read-only.
 */
class NewShapeEvent(
    val wid: String,
    val shape: IShape
)
