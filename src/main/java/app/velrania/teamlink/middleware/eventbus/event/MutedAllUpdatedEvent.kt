package app.velrania.teamlink.middleware.eventbus.event

/**
 * Wraps a single read-only Boolean, mutedAll, which is fixed at construction.
 */
class MutedAllUpdatedEvent(val mutedAll: Boolean)
