package app.velrania.teamlink.middleware.eventbus.event

/**
 * Marker class with no fields, so its type is the whole message.
 */
class RealNameRegistrationEvent
