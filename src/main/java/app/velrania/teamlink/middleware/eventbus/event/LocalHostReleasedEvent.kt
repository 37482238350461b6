package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds nothing, so handlers can tell it apart only by its class.
 */
class LocalHostReleasedEvent
