/*
 * Pairs a wid with an ArrayList of IShape; the reference is fixed, but the list stays mutable.
 */
package app.velrania.teamlink.eventbus.event

import app.velrania.teamlink.middleware.model.IShape

class SyncShapesEvent(
    val wid: String,
    val shapes: ArrayList<IShape>
)
