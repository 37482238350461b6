package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds one read-only Int, code, and no range is enforced on it here.
 */
class RecordErrorEvent(
    val code: Int
)
