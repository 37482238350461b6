package app.velrania.teamlink.middleware.eventbus.event

/**
 * Field-less class whose type is the only information it carries.
 */
class MeetingEndedKnown
