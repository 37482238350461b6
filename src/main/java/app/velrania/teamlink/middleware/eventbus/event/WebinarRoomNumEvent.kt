/*
 * Carries two Int counts, attendeesNum and panelistsNum, with no range check.
 */
package app.velrania.teamlink.middleware.eventbus.event

class WebinarRoomNumEvent(val attendeesNum:Int, val panelistsNum:Int)
