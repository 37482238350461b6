/*
 * Carries the wid string that names which shapes to clear.
 */
package app.velrania.teamlink.middleware.eventbus.event

class ClearShapesEvent(val wid: String)
