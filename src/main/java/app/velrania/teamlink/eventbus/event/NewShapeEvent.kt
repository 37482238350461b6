/*
 * Carries one IShape together with the wid it belongs to, in read-only fields.
 */
package app.velrania.teamlink.eventbus.event

import app.velrania.teamlink.middleware.model.IShape

class NewShapeEvent(
    val wid: String,
    val shape: IShape
)
