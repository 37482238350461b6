package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds one read-only Boolean, isMain, which is set at construction.
 */
class ShareDeviceLeftEvent(val isMain: Boolean)
