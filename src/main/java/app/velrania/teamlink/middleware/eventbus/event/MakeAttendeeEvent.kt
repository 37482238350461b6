package app.velrania.teamlink.middleware.eventbus.event

/**
 * Wraps one non-null String, attendeeEntercheckPassword, which is fixed at construction.
 */
class MakeAttendeeEvent(val attendeeEntercheckPassword: String)
