package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds one read-only Boolean, coHost, supplied at construction.
 */
class HostChangedEvent(val coHost: Boolean)
