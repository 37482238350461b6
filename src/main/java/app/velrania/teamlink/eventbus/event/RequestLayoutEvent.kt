package app.velrania.teamlink.eventbus.event

/**
 * Has no payload, and each instance is a distinct object because equality is by identity.
 */
class RequestLayoutEvent(
)
