package app.velrania.teamlink.middleware.eventbus.event

/**
 * Stateless type, and as a plain class its equality falls back to identity.
 */
class MeetingRoomChangedEvent
