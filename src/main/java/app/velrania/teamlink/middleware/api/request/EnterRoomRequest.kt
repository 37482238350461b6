/*
 * Data class holding the attendee name, plus an optional password and role key, for entering a
 * room.
 */
package app.velrania.teamlink.middleware.api.request

data class EnterRoomRequest(
    val password: String?,
    val attendeeName: String,
    val roleKey: String? = null
)
