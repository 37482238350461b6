package app.velrania.teamlink.middleware.eventbus.event

/**
 * Pairs two non-null Strings, participantId and profileId, and both are read-only.
 */
class ProfileIdEvent(val participantId: String, val profileId: String)
