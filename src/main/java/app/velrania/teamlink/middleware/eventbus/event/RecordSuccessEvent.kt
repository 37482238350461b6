package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds one non-null String, fileName, which is fixed at construction.
 */
class RecordSuccessEvent(
    val fileName: String
)
