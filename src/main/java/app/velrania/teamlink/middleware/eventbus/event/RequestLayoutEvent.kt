package app.velrania.teamlink.middleware.eventbus.event

/**
 * Field-less marker where the type itself is the only signal.
 */
class RequestLayoutEvent
