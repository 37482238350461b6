package app.velrania.teamlink.middleware.eventbus.event

/**
 * Marker class with neither fields nor any behaviour of its own.
 */
class MeetingReconnecting
