package app.velrania.teamlink.middleware.eventbus.event

/**
 * Marker type without state, whose constructor takes no arguments.
 */
class LocalMediaMutedInSharingEvent
