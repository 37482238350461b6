package app.velrania.teamlink.middleware.eventbus.event

/**
 * Carries no data, so only the class identifies what it means.
 */
class MuteOnEntry
