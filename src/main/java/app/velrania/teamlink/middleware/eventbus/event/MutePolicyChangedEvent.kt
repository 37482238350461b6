package app.velrania.teamlink.middleware.eventbus.event

/**
 * Empty marker class that is meaningful solely through its type.
 */
class MutePolicyChangedEvent
