/*
 * Carries the non-null meetingId of the room to delete.
 */
package app.velrania.teamlink.middleware.eventbus.event

class DeleteRoomEvent(val meetingId: String)
