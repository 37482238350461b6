/*
 * Pairs a wid string with a mutable ArrayList of IShape, held by reference.
 */
package app.velrania.teamlink.middleware.eventbus.event

import app.velrania.teamlink.middleware.model.IShape

class SyncShapesEvent(val wid: String, val shapes: ArrayList<IShape>)
