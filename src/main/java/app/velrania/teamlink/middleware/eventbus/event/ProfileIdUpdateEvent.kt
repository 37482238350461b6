package app.velrania.teamlink.middleware.eventbus.event

/**
 * Holds two read-only Strings, participantId and profileId, and is a type distinct from
 * ProfileIdEvent despite having identical fields.
 */
class ProfileIdUpdateEvent(val participantId: String, val profileId: String)
