package app.velrania.teamlink.middleware.eventbus.event

/**
 * Empty marker that carries no detail beyond the class itself.
 */
class MeetingError
