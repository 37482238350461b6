package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds a single read-only flag named self, fixed at construction time.
 */
class KickedEvent(val self: Boolean)
