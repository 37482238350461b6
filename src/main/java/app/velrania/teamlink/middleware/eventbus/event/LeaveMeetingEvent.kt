package app.velrania.teamlink.middleware.eventbus.event

/**
 * Empty class with nothing to read, so receivers act on its type.
 */
class LeaveMeetingEvent
