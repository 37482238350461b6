package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds a single read-only id String that is allowed to be null.
 */
class ShareDeviceInEvent(val id: String?)
