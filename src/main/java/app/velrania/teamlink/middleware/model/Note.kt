package app.velrania.teamlink.middleware.model

/**
 * Equality covers all three fields, so a changed lastModified gives an unequal Note.
 */
data class Note(
    val meetingName: String,
    val filename: String,
    val lastModified: Long
)
