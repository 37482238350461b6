package app.velrania.teamlink.middleware.eventbus.event

/**
 * Empty marker whose type alone distinguishes it from other types.
 */
class LocalHostGrantedEvent
