/*
 * Carries wid and a mutable ArrayList of shape ids, stored as passed, so sender and receivers
 * share that list.
 */
package app.velrania.teamlink.middleware.eventbus.event

import java.util.ArrayList

class DeleteShapesEvent(val wid: String, val shapeIds: ArrayList<String>)
