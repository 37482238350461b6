/*
 * Event with a breakout room's id and name, and whether automatic.
 */
package app.velrania.teamlink.middleware.eventbus.event

class BreakoutRoomMovedEvent(val id: String, val name: String, val automatically: Boolean)
