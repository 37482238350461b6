package app.velrania.teamlink.middleware.eventbus.event

/**
 * Carries no state, so only its class can be matched.
 */
class RejectJoinEvent
