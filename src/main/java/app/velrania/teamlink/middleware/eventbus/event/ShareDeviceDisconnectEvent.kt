package app.velrania.teamlink.middleware.eventbus.event

/**
 * Empty class with no fields that is identified only by its type.
 */
class ShareDeviceDisconnectEvent
