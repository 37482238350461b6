package app.velrania.teamlink.middleware.eventbus.event

/**
 * Marker class without data, so receivers can match only on its type.
 */
class ShareProfileEvent
