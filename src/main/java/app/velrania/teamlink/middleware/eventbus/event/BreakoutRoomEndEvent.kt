/*
 * Carries a Long delay; the code sets no unit and no range.
 */
package app.velrania.teamlink.middleware.eventbus.event

class BreakoutRoomEndEvent(val delay: Long)
