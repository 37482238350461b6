/*
 * Carries a single read-only flag telling whether the room was joined.
 */
package app.velrania.teamlink.middleware.eventbus.event

class AttendeeRoomJoinedEvent(val isJoined : Boolean)
