package app.velrania.teamlink.middleware.eventbus.event

/**
 * Marker class with no state, so only its type conveys meaning.
 */
class JumpToOtherAppEvent
